package zalradex.db.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface queryEjbBeanLocalHome extends EJBLocalHome {

    /**
     * Creates a default instance of the session bean.
     *
     * @throws CreateException on error
     */
    public queryEjbBeanLocal create() throws CreateException;

	
	
}
