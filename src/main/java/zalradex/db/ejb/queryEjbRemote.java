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
	public pageRowSet getRowSetByParam(String dsName,java.lang.String sqlstr,sqlEjbParams params,int curpage,int pgsize,int cols, int rows) throws RemoteException;

	public pageRowSet getRowSetByParam_ByCutResultSet(String dsName,java.lang.String sqlstr,sqlEjbParams params,int curpage,int pgsize,int cols, int rows) throws RemoteException;
	
	public pageRowSet getRowSetByParamFormPos(String dsName,java.lang.String sqlstr,sqlEjbParams params,int curpage,int pgsize,int cols, int rows, int maxpage) throws RemoteException;
}
