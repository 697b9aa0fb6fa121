/*
 * Writes one database error record through a stored procedure when the error level is above the
 * configured minimum. saveLog returns false for levels it skips and true otherwise, including when
 * the call throws; in that case the message is only printed to standard output.
 */
package zalradex.db.client;

import java.sql.Date;
import java.sql.Types;

import zalradex.db.comm.Direction;
import zalradex.db.server.procBean;
import zalradex.fun.dateBean;
import zalradex.fun.ejbContext;

public class errorlogbean {
  public errorlogbean() {

  }


  public boolean saveLog(String pool,String smethod,String ssql,long nErrorLevel) {

    boolean bResult = false;
    if (nErrorLevel>ejbContext.gl_logErrorMinNlevel) //不高于最低记录级别的错误不记录
    {
    } else{
      return bResult;
    }

    procBean proc = new procBean();
    try {

      // A null pool falls back to a fixed default data source name.
      if (pool ==null) {
        pool="tchdb";
      }
      proc.setDataSource(pool);
      proc.setProcName("tc_tools.PROC_t_log_DbError");

      proc.initParams(8);
      long nuserid=0;
      Date dsearchdate =dateBean.strToSqlDate("");

      proc.addParam("lvnno",nuserid,Types.BIGINT,Direction.INOUT);
      proc.addParam("lvsmethod",smethod,Types.VARCHAR,Direction.IN);
      proc.addParam("lvserror",ssql,Types.VARCHAR,Direction.IN);
      proc.addParam("lvnuserid",nuserid,Types.BIGINT,Direction.IN);
      proc.addParam("lvsuserlogin","TCHEJB",Types.VARCHAR,Direction.IN);
      proc.addParam("lvderrordate",dsearchdate,Types.DATE,Direction.IN);
      proc.addParam("nErrorLevel",nErrorLevel,Types.BIGINT,Direction.IN);

      proc.addParam("lv_ProcMode","PMINSERT",Types.VARCHAR,Direction.IN);

      proc.executeProc();

    } catch (Exception e) {
      System.out.println("保存异常日志出错,出错信息："+e.getMessage());
      return true;
    } finally {
      // Closing in finally releases the procedure on both the success and the failure path.
      proc.closeProc();
      proc = null;
    }
    return true;

  }
}
