package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/**
 * Stand-in for WebSphere's EJB container (com.ibm.ejs.container): base of the generated remote
 * wrappers (homes and beans). The container sets itself in at deployment or create.
 */
public class EJSWrapper {
    protected EJSContainer container;

    public EJBHome getEJBHome() throws RemoteException {
        return (EJBHome) container.remoteHome;
    }

    public Handle getHandle() throws RemoteException {
        final EJBObject self = (EJBObject) this;
        return new Handle() {
            public EJBObject getEJBObject() { return self; }
        };
    }

    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("a session bean has no primary key");
    }

    public boolean isIdentical(EJBObject other) throws RemoteException {
        return other == this;
    }

    public void remove() throws RemoteException, RemoveException {
        container.remove(this);
    }
}
