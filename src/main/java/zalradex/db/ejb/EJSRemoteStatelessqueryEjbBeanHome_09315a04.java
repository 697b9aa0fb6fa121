/*
 * Remote home wrapper for the query bean. Each client call on the home passes through the
 * container to the home bean that preInvoke returns, and that home bean does the real work.
 * getEJBMetaData, getHomeHandle, create and the two remove overloads carry indexes 0 through 4 in
 * that order, and each method passes its own index to both preInvoke and postInvoke. Every method
 * borrows a support object at the start and returns it in a nested finally, after postInvoke.
 * CreateException and RemoveException are recorded with setCheckedException and rethrown
 * unchanged; any other throwable is recorded as unchecked and wrapped in a RemoteException.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessqueryEjbBeanHome_09315a04
    extends EJSWrapper
    implements queryEjbHome
{
  //--------------------------------------------------------------------------
  //| Default constructor.
  //--------------------------------------------------------------------------

  public EJSRemoteStatelessqueryEjbBeanHome_09315a04()
    throws RemoteException
  {
  }

  //--------------------------------------------------------------------------
  //| Fetch and return the per-call EJSDeployedSupport from the container.
  //--------------------------------------------------------------------------

  public EJSDeployedSupport getDeployedSupport()
  {
    // getDeployedSupport and putDeployedSupport wrap the container's borrow and return calls. The
    // methods below make those container calls directly instead.
    return container.getEJSDeployedSupport(this);
  }

  public void putDeployedSupport(EJSDeployedSupport s)
  {
    container.putEJSDeployedSupport(s);
  }

  //--------------------------------------------------------------------------
  //| getEJBMetaData()
  //|
  //| The EJSHome wrapper for getEJBMetaData().  Preinvoke and postinvoke
  //| are called and the call is delegated to the bean.
  //| 
  //| Exceptions caught:
  //|
  //| o java.rmi.RemoteException - setUncheckedException is called to log
  //|   the exception, but the exception is not re-thrown.
  //|
  //| o Throwable - setUncheckedException is called to log the exception,
  //|   and java.rmi.RemoteException is thrown.
  //--------------------------------------------------------------------------

  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    EJBMetaData ret = null;

    EJSDeployedSupport s =
      container.getEJSDeployedSupport(this);

    Object[] args = null;

    try {
        // For a method with no parameters the array is empty. It is created only when the
        // container reports that it needs the arguments, so in every other case preInvoke receives
        // null.
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[0];
        }
        // preInvoke returns the object to call, cast here to the home bean class. Index 0 must
        // match the postInvoke call in the finally block.
        ret = ((zalradex.db.ejb.EJSStatelessqueryEjbBeanHomeBean_09315a04) container.preInvoke(
                                                                                      this,
                                                                                      0,
                                                                                      s,
                                                                                      args)).getEJBMetaData();
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 0, s);
        } finally {
            // The nested finally returns the support object even if postInvoke throws, so no
            // borrowed object is left with the container.
            container.putEJSDeployedSupport(s);
        }
    }

    return ret;
  }

  //--------------------------------------------------------------------------
  //| getHomeHandle()
  //|
  //| See comments on getEJBMetaData() above.
  //--------------------------------------------------------------------------

  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    HomeHandle ret = null;

    EJSDeployedSupport s =
      container.getEJSDeployedSupport(this);

    Object[] args = null;

    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[0];
        }
        // Index 1 identifies getHomeHandle to the container, and postInvoke below uses the same
        // value.
        ret = ((zalradex.db.ejb.EJSStatelessqueryEjbBeanHomeBean_09315a04) container.preInvoke(
                                                                                      this,
                                                                                      1,
                                                                                      s,
                                                                                      args)).getHomeHandle();
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 1, s);
        } finally {
            container.putEJSDeployedSupport(s);
        }
    }

    return ret;
  }

  public queryEjbRemote create()
    throws CreateException,
           RemoteException
  {
    queryEjbRemote ret = null;

    EJSDeployedSupport s =
      container.getEJSDeployedSupport(this);

    Object[] args = null;

    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[0];
        }
        // Index 2 is create. The home bean's create hands back the remote reference that this
        // method returns to the client.
        ret = ((zalradex.db.ejb.EJSStatelessqueryEjbBeanHomeBean_09315a04) container.preInvoke(
                                                                                      this,
                                                                                      2,
                                                                                      s,
                                                                                      args)).create();
    } catch (javax.ejb.CreateException ex) {
        // CreateException is part of create's declared contract. It is therefore recorded as a
        // checked exception and passed to the caller as it is, without wrapping.
        s.setCheckedException(ex);
        throw ex;
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        // This catch must come after the CreateException and RemoteException catches, because Java
        // rejects a catch for a subclass placed after a catch for Throwable.
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 2, s);
        } finally {
            container.putEJSDeployedSupport(s);
        }
    }

    return ret;
  }

  //--------------------------------------------------------------------------
  //| remove(Object primaryKey)
  //|
  //| See comments on getEJBMetaData() above.
  //--------------------------------------------------------------------------

  public void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport s =
      container.getEJSDeployedSupport(this);

    Object[] args = null;

    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[1];
            // The key goes into the argument array unchanged. Index 3 separates this overload from
            // remove(Handle), which uses 4.
            args[0] = primaryKey;
        }
        ((zalradex.db.ejb.EJSStatelessqueryEjbBeanHomeBean_09315a04) container.preInvoke(
                                                                                  this,
                                                                                  3,
                                                                                  s,
                                                                                  args)).remove(primaryKey);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (RemoveException ex) {
        // RemoveException is a declared checked failure. It is recorded as checked and reaches the
        // client unwrapped, unlike other throwables.
        s.setCheckedException(ex);
        throw ex;
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            // Same index 3 as the preInvoke call above; the two values must stay equal if methods
            // are reordered or added.
            container.postInvoke(this, 3, s);
        } finally {
            container.putEJSDeployedSupport(s);
        }
    }
  }

  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport s =
      container.getEJSDeployedSupport(this);

    Object[] args = null;

    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[1];
            // The handle is passed to authorization exactly as the client supplied it.
            args[0] = handle;
        }
        ((zalradex.db.ejb.EJSStatelessqueryEjbBeanHomeBean_09315a04) container.preInvoke(
                                                                                  this,
                                                                                  4,
                                                                                  s,
                                                                                  args)).remove(handle);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (RemoveException ex) {
        // As in the primary-key overload, RemoveException is recorded as checked and rethrown
        // unchanged.
        s.setCheckedException(ex);
        throw ex;
    } catch (Throwable th) {
        s.setUncheckedException(th);
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            // Index 4 here must match the preInvoke call for remove(Handle) above.
            container.postInvoke(this, 4, s);
        } finally {
            container.putEJSDeployedSupport(s);
        }
    }
  }
}
