/*
 * Remote home wrapper for procEjbBean that exposes metadata, the home handle, create and two forms
 * of remove, forwarding each to the home bean through the container with method indexes 0 to 4.
 * Every call borrows an EJSDeployedSupport, brackets the bean call with preInvoke and postInvoke,
 * and returns the support object in an inner finally. Unlike the local wrappers, unexpected
 * failures are recorded with setUncheckedException and rethrown as RemoteException. A
 * RemoteException from postInvoke is not caught, so it propagates after the support object is
 * returned.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

public class EJSRemoteStatelessprocEjbBeanHome_458dd1aa extends EJSWrapper implements procEjbHome {

    public EJSRemoteStatelessprocEjbBeanHome_458dd1aa() throws java.rmi.RemoteException {
        super();
    }

    /**
     * Lets callers borrow and return a support object directly; each get is meant to be paired
     * with a put, as the wrapper methods here do in their finally blocks.
     */
    public EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(EJSDeployedSupport s) {
        container.putEJSDeployedSupport(s);
    }

    public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        javax.ejb.EJBMetaData ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            ___EJS_result = ((EJSStatelessprocEjbBeanHomeBean_458dd1aa)container.preInvoke(this, 0, s, args)).getEJBMetaData();

        } catch (java.rmi.RemoteException ex) {
            // A RemoteException from preInvoke or the bean is recorded but not rethrown here, so
            // if setUncheckedException returns, the metadata result stays null.
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            // Any other Throwable is recorded and wrapped with the original as its cause, so a
            // RuntimeException from the bean reaches the remote caller as a RemoteException.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 0, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        javax.ejb.HomeHandle ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            ___EJS_result = ((EJSStatelessprocEjbBeanHomeBean_458dd1aa)container.preInvoke(this, 1, s, args)).getHomeHandle();

        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    public zalradex.db.ejb.procEjbRemote create() throws javax.ejb.CreateException, java.rmi.RemoteException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.ejb.procEjbRemote ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            // Remote create calls create on the home bean, not create_Local, so the result is the
            // remote interface procEjbRemote.
            ___EJS_result = ((EJSStatelessprocEjbBeanHomeBean_458dd1aa)container.preInvoke(this, 2, s, args)).create();

        } catch (javax.ejb.CreateException ex) {
            // A CreateException is checked and declared, so it is recorded as checked and rethrown
            // as is instead of being wrapped.
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 2, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    public void remove(Object __primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[1];
                args[0] = __primaryKey;
            }
            ((EJSStatelessprocEjbBeanHomeBean_458dd1aa)container.preInvoke(this, 3, s, args)).remove(__primaryKey);

        } catch (java.rmi.RemoteException ex) {
            // The RemoteException and RemoveException clauses cover unrelated types, so their
            // order does not change which one runs.
            s.setUncheckedException(ex);
        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 3, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    /**
     * This overload removes by Handle. It shares the primary-key form's bracket but uses index 4,
     * which postInvoke below must repeat.
     */
    public void remove(javax.ejb.Handle param1) throws java.rmi.RemoteException, javax.ejb.RemoveException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[1];
                args[0] = param1;
            }
            ((EJSStatelessprocEjbBeanHomeBean_458dd1aa)container.preInvoke(this, 4, s, args)).remove(param1);

        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 4, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
