/*
 * Local EJB contract for the query service. Every method takes a data source name, SQL text and a
 * parameter set. executeSqL returns nothing. The others return a pageRowSet, either unpaged or
 * windowed by start index, page size, total size and pack size.
 */
package zalradex.db.ejb;

import javax.ejb.EJBLocalObject;

import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;

public interface queryEjbBeanLocal extends EJBLocalObject
{
	public void executeSqL(String dsName,String strSql,sqlEjbParams params);
	public pageRowSet getRowSetByParamNoPage(String dsName,java.lang.String sqlstr,sqlEjbParams params) ;
	public pageRowSet getRowSetByParamNoPage_GetRow(String dsName,java.lang.String sqlstr,sqlEjbParams params);
	public pageRowSet getRowSetByParam(String dsName,java.lang.String sqlstr,sqlEjbParams params,int startIndex,int pgsize,int totalsize, int packSize);

	public pageRowSet getRowSetByParam_ByCutResultSet(String dsName,java.lang.String sqlstr,sqlEjbParams params,int startIndex,int pgsize,int totalsize, int packSize);
	
	/**
	 * Takes the same paging arguments as getRowSetByParam plus a fromPos argument.
	 */
	public pageRowSet getRowSetByParamFormPos(String dsName,java.lang.String sqlstr,sqlEjbParams params,int startIndex,int pgsize,int totalsize, int packSize, int fromPos);
	
}
