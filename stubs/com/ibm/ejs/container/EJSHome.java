/*
 * createWrapper and createWrapper_Local ignore beanId and always have the container make a new
 * wrapper with its own bean instance, not one drawn from a pool.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * Stand-in for WebSphere's EJB container (com.ibm.ejs.container): base of the generated home
 * beans. create hands out a new wrapper of the bean's generated class from the container that
 * deployed this home.
 */
public class EJSHome {
    EJSContainer container;

    public EJSHome() throws RemoteException {
    }

    public EJSWrapper createWrapper(Object beanId) throws CreateException, RemoteException {
        return (EJSWrapper) container.createWrapper(false);
    }

    public EJSLocalWrapper createWrapper_Local(Object beanId) throws CreateException, RemoteException {
        return (EJSLocalWrapper) container.createWrapper(true);
    }

    public void createFailure(BeanO beanO) {
        // nothing was registered for a create that failed
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        final EJSContainer c = container;
        return new EJBMetaData() {
            public EJBHome getEJBHome() { return (EJBHome) c.remoteHome; }
            public Class getHomeInterfaceClass() { return c.remoteHome.getClass().getInterfaces()[0]; }
            public Class getRemoteInterfaceClass() { return c.remoteBeanClass.getInterfaces()[0]; }
            public Class getPrimaryKeyClass() { return null; }
            public boolean isSession() { return true; }
            public boolean isStatelessSession() { return true; }
        };
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        final EJBHome home = (EJBHome) container.remoteHome;
        return new HomeHandle() {
            public EJBHome getEJBHome() { return home; }
        };
    }

    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        throw new RemoveException("a session bean has no primary key");
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        handle.getEJBObject().remove();
    }
}
