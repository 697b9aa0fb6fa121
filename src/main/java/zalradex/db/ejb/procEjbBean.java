/*
 * A stateless session bean with two calls: executeProc runs a named stored procedure on a data
 * source through a new procBean for each call and returns the parameters it gives back, and
 * setLogParam stores logging settings in static ejbContext fields.
 */
package zalradex.db.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import zalradex.db.comm.sqlEjbParams;
import zalradex.db.server.procBean;
import zalradex.fun.ejbContext;

public class procEjbBean implements SessionBean
{
    SessionContext sessionContext;

    public void ejbCreate() throws CreateException
    {
    }

    public void ejbRemove()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    public sqlEjbParams executeProc(String sDataSource,String procName,sqlEjbParams params)
    {
        sqlEjbParams reParams = null;
        procBean proc = new procBean();
        proc.setDataSource(sDataSource);
        try
        {
            proc.setProcName(procName);
            proc.setProcParams(params);
            // Any Exception from setting up or running the procedure becomes an EJBException
            // carrying only its message text; the cause and its stack trace are not passed on.
            reParams = proc.executeProc();
        }
        catch (Exception E)
        {
            throw new EJBException(E.getMessage());
        }
        finally
        {
            // Runs on success and on failure, so the procBean is closed before the result is
            // returned or the exception leaves.
            proc.closeProc();
            proc = null;
        }
        return reParams;
    }

    public boolean setLogParam(boolean isLogSql,boolean isLogError,int logSqlMinMs,int logErrorMinNlevel,int retrunRowNum)
    {
        // These are static fields, so one call changes the settings for every bean instance in the
        // same JVM; the method returns true in every case.
        ejbContext.isLogSql = isLogSql;
        ejbContext.isLogError = isLogError;
        ejbContext.gl_logSqlMinMs = logSqlMinMs;
        ejbContext.gl_logErrorMinNlevel = logErrorMinNlevel;
        ejbContext.gl_retrunRowNum = retrunRowNum;
        return true;
    }
}
