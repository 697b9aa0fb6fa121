/*
 * Home bean for the query bean that hands out client references. create returns a remote wrapper
 * and create_Local a local one, each built by EJSHome from a null argument. On any failure both
 * methods call createFailure before the exception leaves. CreateException and RemoteException are
 * rethrown as they are, and anything else is wrapped in CreateFailureException.
 */
package zalradex.db.ejb;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessqueryEjbBeanHomeBean_09315a04
    extends EJSHome

{
  public EJSStatelessqueryEjbBeanHomeBean_09315a04()
    throws RemoteException
  {
    super();
  }

  public queryEjbRemote create()
    throws CreateException,
           RemoteException
  {
    BeanO beanO = null;
    Object result = null;
    // Set in every catch so that the finally block runs createFailure only on failure; a
    // successful return leaves it false.
    boolean caughtThrowable = false;

    try {
      return (queryEjbRemote) super.createWrapper(null);
    }
    catch (CreateException ex) {
      caughtThrowable = true;
      throw ex;
    }
    catch(java.rmi.RemoteException ex) {
      caughtThrowable = true;
      throw ex;
    }
    catch (Throwable th) {
      caughtThrowable = true;
      throw new CreateFailureException(th);
    }
    finally {
      // based on caughtThrowable, call createFailure here, if needed.
      if (caughtThrowable) {
        super.createFailure(beanO);
      }
    }
  }

  public queryEjbBeanLocal create_Local()
    throws CreateException,
           RemoteException
  {
    BeanO beanO = null;
    Object result = null;
    boolean caughtThrowable = false;

    try {
      // Same failure handling as create, but the wrapper comes from createWrapper_Local.
      return (queryEjbBeanLocal) super.createWrapper_Local(null);
    }
    catch (CreateException ex) {
      caughtThrowable = true;
      throw ex;
    }
    catch(java.rmi.RemoteException ex) {
      caughtThrowable = true;
      throw ex;
    }
    catch (Throwable th) {
      caughtThrowable = true;
      throw new CreateFailureException(th);
    }
    finally {
      // based on caughtThrowable, call createFailure here, if needed.
      if (caughtThrowable) {
        super.createFailure(beanO);
      }
    }
  }
}
