/*
 * Local home wrapper for queryEjbBean that turns create and remove into container-bracketed calls
 * on the home bean. An EJSDeployedSupport is borrowed, and preInvoke is given the method index (0
 * for create, 1 for remove) and returns the home bean. The call is then made, and postInvoke with
 * that index, plus the return of the support object, follow in nested finally blocks. create goes
 * to create_Local, so the caller receives the local interface.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

public class EJSLocalStatelessqueryEjbBeanHome_09315a04 extends EJSLocalWrapper implements queryEjbBeanLocalHome {

    public zalradex.db.ejb.queryEjbBeanLocal create() throws javax.ejb.CreateException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.ejb.queryEjbBeanLocal ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            ___EJS_result = ((EJSStatelessqueryEjbBeanHomeBean_09315a04)container.preInvoke(this, 0, s, args)).create_Local();

        } catch (javax.ejb.CreateException ex) {
            // CreateException is a declared checked exception, so it is recorded as checked and
            // rethrown unchanged to the caller.
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 0, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    public void remove(Object __primaryKey) throws javax.ejb.RemoveException, javax.ejb.EJBException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[1];
                args[0] = __primaryKey;
            }
            ((EJSStatelessqueryEjbBeanHomeBean_09315a04)container.preInvoke(this, 1, s, args)).remove(__primaryKey);

        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (javax.ejb.EJBException ex) {
            // EJBException is handled exactly like the generic Throwable branch below: it is
            // passed to setUncheckedLocalException with no rethrow here.
            s.setUncheckedLocalException(ex);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
