/*
 * Records a slow query through a stored procedure. saveLog skips and returns false when the
 * elapsed time is below the configured threshold. Otherwise it passes the method name, the SQL
 * text and the time, and returns true even if the call throws, after printing the message.
 */
package zalradex.db.client;

import java.sql.Date;
import java.sql.Types;

import zalradex.db.comm.Direction;
import zalradex.db.server.procBean;
import zalradex.fun.dateBean;
import zalradex.fun.ejbContext;

public class sqllogbean {
  public sqllogbean() {

  }


  public boolean saveLog(String pool,String smethod,String ssql,long nsearchtime) {

    if (nsearchtime<ejbContext.gl_logSqlMinMs) //耗时低于阈值的查询不记录
    {
      return false;
    }

    procBean proc = new procBean();
    try {

      // A null pool falls back to a fixed default data source name.
      if (pool ==null) {
        pool="tchdb";
      }
      proc.setDataSource(pool);
      proc.setProcName("tc_tools.proc_t_log_searchsql");

      proc.initParams(10);
      long nuserid=0;
      Date dsearchdate =dateBean.strToSqlDate("");

      // The INOUT number is passed as 0, and its returned value is not read.
      proc.addParam("lvnno",nuserid,Types.BIGINT,Direction.INOUT);
      proc.addParam("lvsmethod",smethod,Types.VARCHAR,Direction.IN);
      proc.addParam("lvssql",ssql,Types.VARCHAR,Direction.IN);
      proc.addParam("lvnuserid",nuserid,Types.BIGINT,Direction.IN);
      proc.addParam("lvsuserlogin","TCHEJB",Types.VARCHAR,Direction.IN);
      proc.addParam("lvdsearchdate",dsearchdate,Types.DATE,Direction.IN);
      proc.addParam("lvnsearchtime",nsearchtime,Types.BIGINT,Direction.IN);

      proc.addParam("lv_ProcMode","PMINSERT",Types.VARCHAR,Direction.IN);

      proc.executeProc();

    } catch (Exception e) {

      System.out.println("保存sql查询日志失败,出错信息："+e.getMessage());
      return true;
    } finally {
      proc.closeProc();
    }
    return true;

  }
}
