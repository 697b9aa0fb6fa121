/*
 * Remote home interface whose create call returns the remote query bean.
 */
package zalradex.db.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface queryEjbHome extends EJBHome
{
	queryEjbRemote create() throws CreateException,RemoteException;
	
}
