/*
 * Remote counterpart of the local query interface: it has the same six methods with the same
 * arguments, each declaring RemoteException. executeSqL returns nothing. The other five return a
 * pageRowSet, either unpaged or windowed by start index, page size, total size and pack size, and
 * one of them also takes a starting position.
 */
package zalradex.db.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;

public interface queryEjbRemote extends EJBObject
{
	public void executeSqL(String dsName,String strSql,sqlEjbParams params) throws RemoteException;
	public pageRowSet getRowSetByParamNoPage(String dsName,java.lang.String sqlstr,sqlEjbParams params) throws RemoteException;
	public pageRowSet getRowSetByParamNoPage_GetRow(String dsName,java.lang.String sqlstr,sqlEjbParams params) throws RemoteException;
	public pageRowSet getRowSetByParam(String dsName,java.lang.String sqlstr,sqlEjbParams params,int startIndex,int pgsize,int totalsize, int packSize) throws RemoteException;

	public pageRowSet getRowSetByParam_ByCutResultSet(String dsName,java.lang.String sqlstr,sqlEjbParams params,int startIndex,int pgsize,int totalsize, int packSize) throws RemoteException;
	
	public pageRowSet getRowSetByParamFormPos(String dsName,java.lang.String sqlstr,sqlEjbParams params,int startIndex,int pgsize,int totalsize, int packSize, int fromPos) throws RemoteException;
}
