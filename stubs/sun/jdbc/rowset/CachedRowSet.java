package sun.jdbc.rowset;

import java.sql.SQLException;

/**
 * Stand-in for the JDK 1.x sun.jdbc.rowset.CachedRowSet, gone from the JDK: it hands on to the
 * JDK's own com.sun.rowset.CachedRowSetImpl.
 */
public class CachedRowSet extends com.sun.rowset.CachedRowSetImpl {
    public CachedRowSet() throws SQLException {
        super();
    }
}
