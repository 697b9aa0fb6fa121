package zalradex.db.ejb;

import javax.ejb.EJBLocalObject;

import zalradex.db.comm.sqlEjbParams;

public interface procEjbBeanLocal extends EJBLocalObject
{
	
	public sqlEjbParams executeProc(String procName ,String ownerName,sqlEjbParams Params );
	public boolean setLogParam(boolean dbSaveSearch,boolean dbDebug,int dbOption,int fileSaveSearch,int fileOption);
}
