package zalradex.db.client;

import java.sql.Date;

import zalradex.db.server.procBean;
import zalradex.fun.dateBean;
import zalradex.fun.ejbContext;

public class sqllogbean {
  public sqllogbean() {

  }


  public boolean saveLog(String pool,String smethod,String ssql,long nsearchtime) {

    // Times below gl_logSqlMinMs return false unlogged. A time equal to the threshold is logged.
    if (nsearchtime<ejbContext.gl_logSqlMinMs) //耗时低于阈值的查询不记录
    {
      return false;
    }

    procBean proc = new procBean();
    try {

      if (pool ==null) {
        pool="tchdb";
      }
      proc.setDataSource(pool);
      proc.setProcName("tc_tools.proc_t_log_searchsql");

      proc.initParams(10);
      long nuserid=0;
      Date dsearchdate =dateBean.strToSqlDate("");

      proc.addParam("lvnno",nuserid,-5,2);
      proc.addParam("lvsmethod",smethod,12,0);
      proc.addParam("lvssql",ssql,12,0);
      proc.addParam("lvnuserid",nuserid,-5,0);
      proc.addParam("lvsuserlogin","TCHEJB",12,0);
      proc.addParam("lvdsearchdate",dsearchdate,91,0);
      proc.addParam("lvnsearchtime",nsearchtime,-5,0);

      proc.addParam("lv_ProcMode","PMINSERT",12,0);

      proc.executeProc();

    } catch (Exception e) {

      // Like errorlogbean, a failure is printed and true is still returned.
      System.out.println("保存sql查询日志失败,出错信息："+e.getMessage());
      return true;
    } finally {
      proc.closeProc();
    }
    return true;

  }
}
