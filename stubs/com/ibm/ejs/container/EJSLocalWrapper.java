package com.ibm.ejs.container;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

/**
 * Stand-in for WebSphere's EJB container (com.ibm.ejs.container): base of the generated local
 * wrappers (homes and beans).
 */
public class EJSLocalWrapper {
    protected EJSContainer container;

    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return (EJBLocalHome) container.localHome;
    }

    public Object getPrimaryKey() throws EJBException {
        throw new EJBException("a session bean has no primary key");
    }

    /**
     * Reference test only, though the EJB rules deem all objects of one stateless home identical.
     */
    public boolean isIdentical(EJBLocalObject other) throws EJBException {
        return other == this;
    }

    public void remove() throws RemoveException, EJBException {
        container.remove(this);
    }
}
