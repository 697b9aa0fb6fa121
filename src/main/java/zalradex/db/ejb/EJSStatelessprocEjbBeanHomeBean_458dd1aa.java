package zalradex.db.ejb;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Home bean for procEjbBean. create and create_Local return the wrapper produced by createWrapper
 * or createWrapper_Local.
 */
public class EJSStatelessprocEjbBeanHomeBean_458dd1aa
    extends EJSHome

{
  public EJSStatelessprocEjbBeanHomeBean_458dd1aa()
    throws RemoteException
  {
    super();
  }

  //--------------------------------------------------------------------------
  //| Get a remote interface reference wrapper for this bean.
  //|
  //| On any failure createFailure is called; CreateExceptions and
  //| RemoteExceptions are re-thrown as they are, all other throwables
  //| are wrapped in a CreateFailureException.
  //--------------------------------------------------------------------------

  public procEjbRemote create()
    throws CreateException,
           RemoteException
  {
    BeanO beanO = null;
    Object result = null;
    // Only the catch blocks set this flag. A successful return leaves it false, so the finally
    // block skips createFailure.
    boolean caughtThrowable = false;

    try {
      return (procEjbRemote) super.createWrapper(null);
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
      // Throwables other than CreateException and RemoteException are wrapped in
      // CreateFailureException.
      throw new CreateFailureException(th);
    }
    finally {
      // based on caughtThrowable, call createFailure here, if needed.
      if (caughtThrowable) {
        // beanO is never assigned in this method, so createFailure always receives null here.
        super.createFailure(beanO);
      }
    }
  }

  /**
   * Local-view counterpart of create(). It uses createWrapper_Local with identical failure
   * handling.
   */
  public procEjbBeanLocal create_Local()
    throws CreateException,
           RemoteException
  {
    BeanO beanO = null;
    Object result = null;
    boolean caughtThrowable = false;

    try {
      return (procEjbBeanLocal) super.createWrapper_Local(null);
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
