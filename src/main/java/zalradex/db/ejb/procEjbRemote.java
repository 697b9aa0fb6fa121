package zalradex.db.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import zalradex.db.comm.sqlEjbParams;

public interface procEjbRemote extends EJBObject
{
	
	public sqlEjbParams executeProc(String procName ,String ownerName,sqlEjbParams Params )
		throws RemoteException;
	public boolean setLogParam(boolean dbSaveSearch,boolean dbDebug,int dbOption,int fileSaveSearch,int fileOption)
		throws RemoteException;
}
