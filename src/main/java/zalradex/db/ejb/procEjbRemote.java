/*
 * Remote counterpart of the local procedure interface: it has the same two calls, and each
 * declares RemoteException as remote EJB methods must.
 */
package zalradex.db.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import zalradex.db.comm.sqlEjbParams;

public interface procEjbRemote extends EJBObject
{
	
	public sqlEjbParams executeProc(String sDataSource ,String procName,sqlEjbParams params )
		throws RemoteException;
	public boolean setLogParam(boolean isLogSql,boolean isLogError,int logSqlMinMs,int logErrorMinNlevel,int retrunRowNum)
		throws RemoteException;
}
