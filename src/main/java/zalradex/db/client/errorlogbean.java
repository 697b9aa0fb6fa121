package zalradex.db.client;

import java.sql.Date;

import zalradex.db.server.procBean;
import zalradex.fun.dateBean;
import zalradex.fun.ejbContext;

public class errorlogbean {
  public errorlogbean() {

  }


  public boolean saveLog(String pool,String smethod,String ssql,long nErrorLevel) {

    boolean bResult = false;
    // Only levels strictly above gl_logErrorMinNlevel are written. Other levels return false
    // without touching the database.
    if (nErrorLevel>ejbContext.gl_logErrorMinNlevel) //不高于最低记录级别的错误不记录
    {
    } else{
      return bResult;
    }

    procBean proc = new procBean();
    try {

      // A null pool falls back to "tchdb".
      if (pool ==null) {
        pool="tchdb";
      }
      proc.setDataSource(pool);
      proc.setProcName("tc_tools.PROC_t_log_DbError");

      proc.initParams(8);
      long nuserid=0;
      Date dsearchdate =dateBean.strToSqlDate("");

      proc.addParam("lvnno",nuserid,-5,2);
      proc.addParam("lvsmethod",smethod,12,0);
      proc.addParam("lvserror",ssql,12,0);
      proc.addParam("lvnuserid",nuserid,-5,0);
      proc.addParam("lvsuserlogin","TCHEJB",12,0);
      proc.addParam("lvderrordate",dsearchdate,91,0);
      proc.addParam("nErrorLevel",nErrorLevel,-5,0);

      proc.addParam("lv_ProcMode","PMINSERT",12,0);

      proc.executeProc();

    } catch (Exception e) {
      // The failure is only printed and true is still returned. True means an attempt was made,
      // not that a row was written.
      System.out.println("保存异常日志出错,出错信息："+e.getMessage());
      return true;
    } finally {
      proc.closeProc();
      proc = null;
    }
    return true;

  }
}
