/*
 * Holds a single deployed stateless session bean and keeps one bean instance per wrapper, each
 * made and ejbCreate'd when that wrapper is created; preInvoke only looks that instance up and
 * does no transaction or security work, and postInvoke and putEJSDeployedSupport have empty
 * bodies.
 */
package com.ibm.ejs.container;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;

/**
 * Stand-in for WebSphere's EJB container (com.ibm.ejs.container.EJSContainer). It is not the
 * container: it holds one deployed stateless session bean and does only what the generated
 * wrappers ask of it. preInvoke hands a home wrapper the home bean and a bean wrapper its own
 * bean instance (given its SessionContext and ejbCreate'd once at create). deploy is the one way
 * a start deploys a bean; setORB is the hook that ties the remote wrappers to an ORB for IIOP.
 */
public class EJSContainer {
    EJSHome homeBean;
    Object remoteHome;
    Object localHome;
    Class remoteBeanClass;
    Class localBeanClass;
    Class beanClass;
    ORB orb;
    private final Map<Object, SessionBean> beans = new ConcurrentHashMap<Object, SessionBean>();

    public static EJSContainer deploy(Class homeBeanClass, Class remoteHomeClass, Class localHomeClass,
            Class remoteBeanClass, Class localBeanClass, Class beanClass) throws Exception {
        EJSContainer c = new EJSContainer();
        c.homeBean = (EJSHome) homeBeanClass.getDeclaredConstructor().newInstance();
        c.homeBean.container = c;
        c.remoteHome = c.wire(remoteHomeClass);
        c.localHome = c.wire(localHomeClass);
        c.remoteBeanClass = remoteBeanClass;
        c.localBeanClass = localBeanClass;
        c.beanClass = beanClass;
        return c;
    }

    public Object getRemoteHome() {
        return remoteHome;
    }

    public Object getLocalHome() {
        return localHome;
    }

    /** Ties the remote home, and every remote wrapper created from now on, to orb. */
    public void setORB(ORB orb) throws Exception {
        this.orb = orb;
        tie(remoteHome);
    }

    private Object wire(Class wrapperClass) throws Exception {
        Object w = wrapperClass.getDeclaredConstructor().newInstance();
        if (w instanceof EJSWrapper) {
            ((EJSWrapper) w).container = this;
        } else {
            ((EJSLocalWrapper) w).container = this;
        }
        return w;
    }

    private void tie(Object wrapper) throws Exception {
        Class c = wrapper.getClass();
        String name = c.getPackage().getName() + "._" + c.getSimpleName() + "_Tie";
        Tie tie = (Tie) Class.forName(name).getDeclaredConstructor().newInstance();
        tie.setTarget((java.rmi.Remote) wrapper);
        Util.registerTarget(tie, (java.rmi.Remote) wrapper);
        tie.orb(orb);
    }

    Object createWrapper(boolean local) throws CreateException, RemoteException {
        try {
            Object w = wire(local ? localBeanClass : remoteBeanClass);
            SessionBean bean = (SessionBean) beanClass.getDeclaredConstructor().newInstance();
            bean.setSessionContext(sessionContext(w));
            beanClass.getMethod("ejbCreate").invoke(bean);
            beans.put(w, bean);
            if (!local && orb != null) {
                tie(w);
            }
            return w;
        } catch (java.lang.reflect.InvocationTargetException ex) {
            if (ex.getCause() instanceof CreateException) {
                throw (CreateException) ex.getCause();
            }
            throw new RemoteException("ejbCreate failed", ex.getCause());
        } catch (Exception ex) {
            throw new RemoteException("create failed", ex);
        }
    }

    private SessionContext sessionContext(final Object wrapper) {
        return (SessionContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { SessionContext.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getEJBObject":
                    case "getEJBLocalObject":
                        return wrapper;
                    case "getEJBHome":
                        return remoteHome;
                    case "getEJBLocalHome":
                        return localHome;
                    case "toString":
                        return "SessionContext of " + beanClass.getName();
                    default:
                        // Any other SessionContext call, such as getCallerPrincipal or
                        // isCallerInRole, throws here, although an EJB container serves those
                        // during business methods.
                        throw new IllegalStateException(method.getName() + " is not served by this container");
                    }
                });
    }

    void remove(Object wrapper) {
        SessionBean bean = beans.remove(wrapper);
        if (bean != null) {
            try {
                bean.ejbRemove();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public Object preInvoke(Object wrapper, int methodId, EJSDeployedSupport s, Object[] args)
            throws RemoteException {
        if (wrapper == remoteHome || wrapper == localHome) {
            return homeBean;
        }
        SessionBean bean = beans.get(wrapper);
        if (bean == null) {
            throw new java.rmi.NoSuchObjectException("the bean was removed");
        }
        return bean;
    }

    /**
     * Empty body: nothing is done after a call, and the exceptions kept in EJSDeployedSupport are
     * never read here.
     */
    public void postInvoke(Object wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
    }

    public EJSDeployedSupport getEJSDeployedSupport(Object wrapper) {
        return new EJSDeployedSupport();
    }

    public void putEJSDeployedSupport(EJSDeployedSupport s) {
    }

    /**
     * Fixed false for every wrapper, whatever the security setup.
     */
    public boolean doesJaccNeedsEJBArguments(Object wrapper) {
        return false;
    }
}
