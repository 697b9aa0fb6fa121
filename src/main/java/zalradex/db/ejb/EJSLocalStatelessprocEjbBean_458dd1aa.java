/*
 * Local business-interface wrapper for procEjbBean that forwards setLogParam (method index 0) and
 * executeProc (index 1) through the container's preInvoke/postInvoke bracket. Each call uses a
 * borrowed EJSDeployedSupport that is always returned in the innermost finally. Any exception from
 * the bean or from preInvoke goes to setUncheckedLocalException and is not rethrown by this code.
 * So when that call returns, the caller gets the initial default, false or null.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import zalradex.db.comm.sqlEjbParams;

public class EJSLocalStatelessprocEjbBean_458dd1aa extends EJSLocalWrapper implements procEjbBeanLocal {

    public boolean setLogParam(boolean param1, boolean param2, int param3, int param4, int param5) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        boolean ___EJS_result = false;

        try {
            // When the container needs the arguments, the primitives are boxed in declaration
            // order; for example, setLogParam(true, false, 1, 2, 3) gives [TRUE, FALSE, 1, 2, 3].
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[5];
                args[0] = new Boolean(param1);
                args[1] = new Boolean(param2);
                args[2] = new Integer(param3);
                args[3] = new Integer(param4);
                args[4] = new Integer(param5);
            }
            ___EJS_result = ((procEjbBean)container.preInvoke(this, 0, s, args)).setLogParam(param1, param2, param3, param4, param5);

        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                // postInvoke must use the same index as preInvoke. A RemoteException from it is
                // recorded rather than thrown, since these local methods declare none.
                container.postInvoke(this, 0, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    public sqlEjbParams executeProc(java.lang.String param1, java.lang.String param2, sqlEjbParams param3) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        sqlEjbParams ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[3];
                args[0] = param1;
                args[1] = param2;
                args[2] = param3;
            }
            ___EJS_result = ((procEjbBean)container.preInvoke(this, 1, s, args)).executeProc(param1, param2, param3);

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

        return ___EJS_result;
    }

}
