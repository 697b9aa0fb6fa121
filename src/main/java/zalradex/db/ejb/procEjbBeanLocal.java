/*
 * Local EJB contract for running a named stored procedure on a named data source and for setting
 * logging options.
 */
package zalradex.db.ejb;

import javax.ejb.EJBLocalObject;

import zalradex.db.comm.sqlEjbParams;

public interface procEjbBeanLocal extends EJBLocalObject
{
	
	public sqlEjbParams executeProc(String sDataSource ,String procName,sqlEjbParams params );
	public boolean setLogParam(boolean isLogSql,boolean isLogError,int logSqlMinMs,int logErrorMinNlevel,int retrunRowNum);
}
