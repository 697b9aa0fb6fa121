/*
 * Remote-interface wrapper for the query bean. It forwards six operations to the queryEjbBean
 * instance that preInvoke returns, with indexes 0 to 5 given in declaration order. Five of them
 * return a pageRowSet and executeSqL returns nothing. Each call borrows a support object,
 * delegates between preInvoke and postInvoke using its own index in both, and returns the support
 * object in a nested finally. A RemoteException is recorded as unchecked; any other throwable is
 * recorded and wrapped in a RemoteException that keeps the original as its cause.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;

public class EJSRemoteStatelessqueryEjbBean_09315a04
    extends EJSWrapper
    implements queryEjbRemote
{
  //--------------------------------------------------------------------------
  //| Default constructor.
  //--------------------------------------------------------------------------

  public EJSRemoteStatelessqueryEjbBean_09315a04()
    throws RemoteException
  {
  }

  //--------------------------------------------------------------------------
  //| Fetch and return the per-call EJSDeployedSupport from the container.
  //--------------------------------------------------------------------------

  public EJSDeployedSupport getDeployedSupport()
  {
    // Borrows the per-call support object from the inherited container. Each method below takes it
    // first, before anything that could throw.
    return container.getEJSDeployedSupport(this);
  }

  public void putDeployedSupport(EJSDeployedSupport s)
  {
    // Must run once for each getDeployedSupport. Every method below does this in its innermost
    // finally, so it runs even when postInvoke fails.
    container.putEJSDeployedSupport(s);
  }

  //--------------------------------------------------------------------------
  //| Wrapper code for all methods called on a Remote Client's reference
  //| to the Remote interface.
  //|
  //--------------------------------------------------------------------------

  public pageRowSet getRowSetByParam(String sDataSource,String sql,sqlEjbParams param,int startIndex,int pSize,int totalsize,int packSize)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    pageRowSet result = null;
    Object[] args = null;
    try {
        // The seven entries follow the parameter order, and the int paging values are boxed. The
        // array exists only when the container asks for arguments for authorization; otherwise
        // null is passed.
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[7];
            args[0]  = sDataSource;
            args[1]  = sql;
            args[2]  = param;
            args[3]  = new Integer(startIndex);
            args[4]  = new Integer(pSize);
            args[5]  = new Integer(totalsize);
            args[6]  = new Integer(packSize);
        }
        // Index 0 tells the container which method is being invoked, and the same 0 goes to
        // postInvoke in the finally block.
        result = ((queryEjbBean) container.preInvoke(this,
                                                 0,
                                                 s,
                                                 args)).getRowSetByParam(sDataSource,sql,param,startIndex,pSize,totalsize,packSize);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        // Wrapping keeps the original throwable as the cause, while the client sees only the
        // RemoteException that the interface declares.
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 0, s);
        } finally {
            // The support object is handed back even if postInvoke throws.
            putDeployedSupport(s);
        }
    }
    return result;
  }
  /**
   * Takes the same arguments as getRowSetByParam plus fromPos, which becomes the eighth array
   * entry. The container sees this call as index 1.
   */
  public pageRowSet getRowSetByParamFormPos(String sDataSource,String sql,sqlEjbParams param,int startIndex,int pageSize,int totalsize,int packSize,int fromPos)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    pageRowSet result = null;
    Object[] args = null;
    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[8];
            args[0]  = sDataSource;
            args[1]  = sql;
            args[2]  = param;
            args[3]  = new Integer(startIndex);
            args[4]  = new Integer(pageSize);
            args[5]  = new Integer(totalsize);
            args[6]  = new Integer(packSize);
            args[7]  = new Integer(fromPos);
        }
        result = ((queryEjbBean) container.preInvoke(this,
                                                 1,
                                                 s,
                                                 args)).getRowSetByParamFormPos(sDataSource,sql,param,startIndex,pageSize,totalsize,packSize,fromPos);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 1, s);
        } finally {
            putDeployedSupport(s);
        }
    }
    return result;
  }
  /**
   * The three-argument methods need no boxing, because every parameter is already an object.
   */
  public pageRowSet getRowSetByParamNoPage(String sDataSource,String sql,sqlEjbParams param)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    pageRowSet result = null;
    Object[] args = null;
    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[3];
            args[0]  = sDataSource;
            args[1]  = sql;
            args[2]  = param;
        }
        // Index 2 for both preInvoke and postInvoke.
        result = ((queryEjbBean) container.preInvoke(this,
                                                 2,
                                                 s,
                                                 args)).getRowSetByParamNoPage(sDataSource,sql,param);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 2, s);
        } finally {
            putDeployedSupport(s);
        }
    }
    return result;
  }
  /**
   * Same shape as getRowSetByParamNoPage, but it is invoked as index 3 and calls the bean's
   * _GetRow method.
   */
  public pageRowSet getRowSetByParamNoPage_GetRow(String sDataSource,String sql,sqlEjbParams param)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    pageRowSet result = null;
    Object[] args = null;
    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[3];
            args[0]  = sDataSource;
            args[1]  = sql;
            args[2]  = param;
        }
        result = ((queryEjbBean) container.preInvoke(this,
                                                 3,
                                                 s,
                                                 args)).getRowSetByParamNoPage_GetRow(sDataSource,sql,param);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 3, s);
        } finally {
            putDeployedSupport(s);
        }
    }
    return result;
  }
  /**
   * Same parameter list as getRowSetByParam, but it uses index 4 and calls a different bean
   * method. Keep the indexes distinct when adding methods.
   */
  public pageRowSet getRowSetByParam_ByCutResultSet(String sDataSource,String sql,sqlEjbParams param,int startIndex,int pageSize,int totalsize,int packSize)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    pageRowSet result = null;
    Object[] args = null;
    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[7];
            args[0]  = sDataSource;
            args[1]  = sql;
            args[2]  = param;
            args[3]  = new Integer(startIndex);
            args[4]  = new Integer(pageSize);
            args[5]  = new Integer(totalsize);
            args[6]  = new Integer(packSize);
        }
        result = ((queryEjbBean) container.preInvoke(this,
                                                 4,
                                                 s,
                                                 args)).getRowSetByParam_ByCutResultSet(sDataSource,sql,param,startIndex,pageSize,totalsize,packSize);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 4, s);
        } finally {
            putDeployedSupport(s);
        }
    }
    return result;
  }
  /**
   * Has no return value. Otherwise it follows the same order as the other methods: borrow the
   * support object, preInvoke with index 5, delegate, postInvoke, then return the support object.
   */
  public void executeSqL(String sDataSource,String sql,sqlEjbParams param)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    Object[] args = null;
    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[3];
            args[0]  = sDataSource;
            args[1]  = sql;
            args[2]  = param;
        }
        ((queryEjbBean) container.preInvoke(this,
                                                 5,
                                                 s,
                                                 args)).executeSqL(sDataSource,sql,param);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            // Index 5 must match the preInvoke call above.
            container.postInvoke(this, 5, s);
        } finally {
            putDeployedSupport(s);
        }
    }
  }


}
