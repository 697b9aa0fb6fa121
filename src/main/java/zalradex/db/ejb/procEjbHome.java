/*
 * Remote home interface whose create call returns the remote stored-procedure bean.
 */
package zalradex.db.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface procEjbHome extends EJBHome
{
	procEjbRemote create() throws CreateException,RemoteException;
}
