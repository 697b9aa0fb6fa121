package zalradex.db.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface procEjbBeanLocalHome extends EJBLocalHome {

    /**
     * Creates a default instance of the session bean.
     *
     * @throws CreateException on error
     */
    public procEjbBeanLocal create() throws CreateException;
}
