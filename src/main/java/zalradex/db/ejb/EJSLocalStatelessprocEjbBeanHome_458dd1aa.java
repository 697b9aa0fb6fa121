/*
 * Local home wrapper that routes create and remove through the EJB container. Each method borrows
 * an EJSDeployedSupport from the container and calls preInvoke with its own method index to get
 * the home bean. It then invokes the matching bean method, always calls postInvoke with the same
 * index, and finally hands the support object back. Checked EJB exceptions are recorded and
 * rethrown. Every other failure is passed to setUncheckedLocalException and not rethrown here, so
 * if that call returns, create yields null.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

public class EJSLocalStatelessprocEjbBeanHome_458dd1aa extends EJSLocalWrapper implements procEjbBeanLocalHome {

    public zalradex.db.ejb.procEjbBeanLocal create() throws javax.ejb.CreateException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.ejb.procEjbBeanLocal ___EJS_result = null;

        try {
            // The argument array is built only when doesJaccNeedsEJBArguments reports true;
            // otherwise preInvoke receives null.
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            // Index 0 identifies create to the container and must be repeated in postInvoke below;
            // remove uses 1.
            ___EJS_result = ((EJSStatelessprocEjbBeanHomeBean_458dd1aa)container.preInvoke(this, 0, s, args)).create_Local();

        } catch (javax.ejb.CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            // The nested finally returns the support object to the container even if postInvoke
            // throws.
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
                // The primary key is passed through unchanged as the single array element,
                // matching the one-argument remove.
                args = new Object[1];
                args[0] = __primaryKey;
            }
            ((EJSStatelessprocEjbBeanHomeBean_458dd1aa)container.preInvoke(this, 1, s, args)).remove(__primaryKey);

        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (javax.ejb.EJBException ex) {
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
