package com.ibm.ejs.container;

/**
 * Stand-in for WebSphere's EJB container (com.ibm.ejs.container): the per-call record a wrapper
 * gets from the container. It keeps the exceptions the wrapper reports; the wrapper itself
 * decides what reaches its caller.
 */
public class EJSDeployedSupport {
    Throwable uncheckedException;
    Exception checkedException;

    public void setUncheckedException(Throwable th) {
        uncheckedException = th;
    }

    public void setUncheckedLocalException(Throwable th) {
        uncheckedException = th;
    }

    public void setCheckedException(Exception ex) {
        checkedException = ex;
    }
}
