/*
 * Forwards six queryEjbBean operations from the local interface to the bean through the container;
 * five return a pageRowSet and executeSqL returns nothing. Each method borrows an
 * EJSDeployedSupport and lets preInvoke resolve the bean for a fixed method index, 0 to 5 in
 * declaration order. It calls the same-named bean method with the arguments unchanged, then runs
 * postInvoke with that index and returns the support object in nested finally blocks. Failures go
 * to setUncheckedLocalException and are not rethrown by this code, so if that returns, the caller
 * sees null.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import zalradex.db.comm.sqlEjbParams;

public class EJSLocalStatelessqueryEjbBean_09315a04 extends EJSLocalWrapper implements queryEjbBeanLocal {

    /**
     * Passes the two strings, the sqlEjbParams object and four ints straight to the bean; nothing
     * here checks or changes the ints. Index 0 ties this call to its postInvoke.
     */
    public zalradex.db.comm.pageRowSet getRowSetByParam(java.lang.String param1, java.lang.String param2, sqlEjbParams param3, int param4, int param5, int param6, int param7) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.comm.pageRowSet ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // The array length matches the parameter count, seven here, with each int boxed as
                // an Integer in parameter order; for example, ints 1, 20, 0, 0 become args[3] to
                // args[6] = 1, 20, 0, 0.
                args = new Object[7];
                args[0] = param1;
                args[1] = param2;
                args[2] = param3;
                args[3] = new Integer(param4);
                args[4] = new Integer(param5);
                args[5] = new Integer(param6);
                args[6] = new Integer(param7);
            }
            // The bean instance comes from preInvoke, so no call reaches the bean unless preInvoke
            // returns normally. If it throws, the catch blocks run and postInvoke still follows.
            ___EJS_result = ((queryEjbBean)container.preInvoke(this, 0, s, args)).getRowSetByParam(param1, param2, param3, param4, param5, param6, param7);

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

    /**
     * Same shape as getRowSetByParam with an eighth int, so the argument array grows to eight
     * entries and the method index is 1.
     */
    public zalradex.db.comm.pageRowSet getRowSetByParamFormPos(java.lang.String param1, java.lang.String param2, sqlEjbParams param3, int param4, int param5, int param6, int param7, int param8) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.comm.pageRowSet ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[8];
                args[0] = param1;
                args[1] = param2;
                args[2] = param3;
                args[3] = new Integer(param4);
                args[4] = new Integer(param5);
                args[5] = new Integer(param6);
                args[6] = new Integer(param7);
                args[7] = new Integer(param8);
            }
            ___EJS_result = ((queryEjbBean)container.preInvoke(this, 1, s, args)).getRowSetByParamFormPos(param1, param2, param3, param4, param5, param6, param7, param8);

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

    /**
     * The no-page variants take only the two strings and the params object, so their argument
     * arrays hold three references and need no boxing. This one uses index 2 and the next uses 3.
     */
    public zalradex.db.comm.pageRowSet getRowSetByParamNoPage(java.lang.String param1, java.lang.String param2, sqlEjbParams param3) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.comm.pageRowSet ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[3];
                args[0] = param1;
                args[1] = param2;
                args[2] = param3;
            }
            ___EJS_result = ((queryEjbBean)container.preInvoke(this, 2, s, args)).getRowSetByParamNoPage(param1, param2, param3);

        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 2, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    public zalradex.db.comm.pageRowSet getRowSetByParamNoPage_GetRow(java.lang.String param1, java.lang.String param2, sqlEjbParams param3) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.comm.pageRowSet ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[3];
                args[0] = param1;
                args[1] = param2;
                args[2] = param3;
            }
            ___EJS_result = ((queryEjbBean)container.preInvoke(this, 3, s, args)).getRowSetByParamNoPage_GetRow(param1, param2, param3);

        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 3, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    /**
     * Takes the same seven arguments as getRowSetByParam but is a separate bean method with index
     * 4, so preInvoke and postInvoke must both use 4.
     */
    public zalradex.db.comm.pageRowSet getRowSetByParam_ByCutResultSet(java.lang.String param1, java.lang.String param2, sqlEjbParams param3, int param4, int param5, int param6, int param7) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        zalradex.db.comm.pageRowSet ___EJS_result = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[7];
                args[0] = param1;
                args[1] = param2;
                args[2] = param3;
                args[3] = new Integer(param4);
                args[4] = new Integer(param5);
                args[5] = new Integer(param6);
                args[6] = new Integer(param7);
            }
            ___EJS_result = ((queryEjbBean)container.preInvoke(this, 4, s, args)).getRowSetByParam_ByCutResultSet(param1, param2, param3, param4, param5, param6, param7);

        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 4, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }

        return ___EJS_result;
    }

    /**
     * Returns nothing, so a failure recorded by setUncheckedLocalException leaves no result to
     * check; the caller only learns of it if that call throws.
     */
    public void executeSqL(java.lang.String param1, java.lang.String param2, sqlEjbParams param3) {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[3];
                args[0] = param1;
                args[1] = param2;
                args[2] = param3;
            }
            ((queryEjbBean)container.preInvoke(this, 5, s, args)).executeSqL(param1, param2, param3);

        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                // Index 5 must match the preInvoke above. A RemoteException from postInvoke is
                // recorded, and the inner finally still returns the support object.
                container.postInvoke(this, 5, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
