/*
 * Remote-interface wrapper that routes each client call to setLogParam or executeProc through the
 * EJB container. For each call it borrows a per-call support object, asks preInvoke for the bean
 * instance, delegates to it, then always runs postInvoke and hands the support object back. Each
 * method uses a fixed index, 0 for setLogParam and 1 for executeProc, and passes that same index
 * to both preInvoke and postInvoke so the container can pair the two calls.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import zalradex.db.comm.sqlEjbParams;

public class EJSRemoteStatelessprocEjbBean_458dd1aa
    extends EJSWrapper
    implements procEjbRemote
{
  //--------------------------------------------------------------------------
  //| Default constructor.
  //--------------------------------------------------------------------------

  public EJSRemoteStatelessprocEjbBean_458dd1aa()
    throws RemoteException
  {
  }

  //--------------------------------------------------------------------------
  //| Fetch and return the per-call EJSDeployedSupport from the container.
  //--------------------------------------------------------------------------

  public EJSDeployedSupport getDeployedSupport()
  {
    // container is inherited from EJSWrapper. The object returned here must be given back through
    // putDeployedSupport once the call finishes.
    return container.getEJSDeployedSupport(this);
  }

  public void putDeployedSupport(EJSDeployedSupport s)
  {
    container.putEJSDeployedSupport(s);
  }

  public boolean setLogParam(boolean para1,boolean para2,int para3,int para4,int para5)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();
    boolean  ret  = false;
    Object[] args = null;
    try {
        // The argument array is built only when the container reports that authorization needs the
        // call arguments; otherwise preInvoke receives null. The booleans and ints are boxed so
        // they fit in Object[].
        if (container.doesJaccNeedsEJBArguments(this)) {
             args = new Object[5];
             args[0]  = new Boolean(para1);
             args[1]  = new Boolean(para2);
             args[2]  = new Integer(para3);
             args[3]  = new Integer(para4);
             args[4]  = new Integer(para5);
        }
        ret = ((procEjbBean) container.preInvoke(this,
                                                 0,
                                                 s,
                                                 args)).setLogParam(para1,para2,para3,para4,para5);
    } catch (java.rmi.RemoteException ex) {
        s.setUncheckedException(ex);
    } catch (Throwable th) {
        s.setUncheckedException(th);
        // Any other throwable is recorded on the support object and rethrown as a RemoteException
        // whose cause is the original, so remote clients see only the declared exception type.
        throw new java.rmi.RemoteException("bean method raised unchecked exception", th);
    } finally {
        try {
            container.postInvoke(this, 0, s);
        } finally {
            // The nested finally gives the support object back even when postInvoke itself throws.
            putDeployedSupport(s);
        }
    }
    return ret;
  }

  public sqlEjbParams executeProc(String sDataSource, String procName, sqlEjbParams param)
    throws RemoteException
  {
    EJSDeployedSupport s = getDeployedSupport();

    Object[] args = null;

    sqlEjbParams ret = null;

    try {
        if (container.doesJaccNeedsEJBArguments(this)) {
            args = new Object[3];
            args[0]  = sDataSource;
            args[1]  = procName;
            args[2]  = param;
        }

        ret = ((procEjbBean) container.preInvoke(this,
                                                 1,
                                                 s,
                                                 args)).executeProc(sDataSource,procName,param);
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

    return ret;
  }


}
