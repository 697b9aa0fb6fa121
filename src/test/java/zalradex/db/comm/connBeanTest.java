/*
 * Tests connBean's ways of getting a connection (JNDI data source for each app server, a Proxool
 * alias, a JDBC url) and its query, update, single-value and cleanup helpers. Each test rebuilds
 * t_db_conn with two rows and reads the connection settings from example/jndi/tchdb.properties.
 * The fields save the static server and Proxool settings so restore can put them back.
 */
package zalradex.db.comm;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.logicalcobwebs.proxool.ProxoolFacade;
import org.logicalcobwebs.proxool.configuration.PropertyConfigurator;

import zalradex.db.TestDb;
import zalradex.fun.ejbContext;

public class connBeanTest {
    /**
     * Read when the test instance is built, before any test changes it.
     */
    private final String appServer = ejbContext.appServer;
    private final boolean proxool = ejbContext.gl_proxool;
    private Properties ds;

    @Before
    public void setUp() throws Exception {
        TestDb.exec("create or replace table t_db_conn (id NUMBER(5) primary key, name VARCHAR2(20))");
        TestDb.exec("insert into t_db_conn values (?, ?), (?, ?)", 1, "甲", 2, "乙");
        ds = new Properties();
        try (FileInputStream in = new FileInputStream("example/jndi/tchdb.properties")) {
            ds.load(in);
        }
    }

    @After
    public void restore() {
        ejbContext.appServer = appServer;
        ejbContext.gl_proxool = proxool;
    }

    @Test
    public void dataSourceByJndiForEachServer() throws Exception {
        // Each of the three server names must lead to the same data source.
        for (String server : new String[] {"WEBSPHERE", "TOMCAT", "JBOSS"}) {
            ejbContext.appServer = server;
            connBean c = new connBean();
            assertTrue(server, c.getConnection());
            assertEquals(server, "乙", c.getValue("t_db_conn", "name", "id=2"));
            c.cleanup();
        }
        connBean c = new connBean();
        c.setDataSource("t_db_nosuch");
        boolean[] ok = {true};
        // For a name with no binding getConnection returns false, and the printed text TestDb.out
        // captures begins with the naming error.
        String out = TestDb.out(() -> ok[0] = c.getConnection());
        assertTrue(out, out.startsWith("Naming JNDI异常") && !ok[0]);
        // with no connection an update fails as a failed update
        assertFalse(c.executeUpdate("update t_db_conn set name='丙' where id=2"));
    }

    @Test
    public void proxoolAlias() throws Exception {
        // as a web app's proxool.properties would register it
        Properties p = new Properties();
        // Registers a pool named proxool_tchdb with the settings of the same data source.
        p.setProperty("jdbc-0.proxool.alias", "proxool_tchdb");
        p.setProperty("jdbc-0.proxool.driver-class", ds.getProperty("driver"));
        p.setProperty("jdbc-0.proxool.driver-url", ds.getProperty("url"));
        p.setProperty("jdbc-0.user", ds.getProperty("user"));
        p.setProperty("jdbc-0.password", ds.getProperty("password"));
        PropertyConfigurator.configure(p);
        try {
            // With Proxool on, a new connBean connects through the alias rather than JNDI.
            ejbContext.gl_proxool = true;
            connBean c = new connBean();
            assertTrue(c.getConnection());
            ResultSet rs = c.executeQuery("select name from t_db_conn where id=1");
            assertTrue(rs.next());
            assertEquals("甲", rs.getString(1));
            c.cleanup();
            c.setDataSource("t_db_nosuch");
            boolean[] ok = {true};
            String out = TestDb.out(() -> ok[0] = c.getConnection());
            assertTrue(out, out.startsWith("Proxool连接数据库失败") && !ok[0]);
        } finally {
            // Removes the pool so it does not outlive this test.
            ProxoolFacade.removeConnectionPool("proxool_tchdb");
        }
    }

    @Test
    public void jdbcUrl() throws Exception {
        String url = ds.getProperty("url"), user = ds.getProperty("user"), pw = ds.getProperty("password");
        connBean c = new connBean();
        assertTrue(c.getConnection(url, user, pw));
        assertEquals("甲", c.getValue("t_db_conn", "name", "id=1"));
        c.cleanup();
        // The four-argument form names the driver class explicitly.
        assertTrue(c.getConnection(url, user, pw, ds.getProperty("driver")));
        assertEquals(1L, ((Number) c.getValue("t_db_conn", "count(*)", "name='乙'")).longValue());
        c.cleanup();
        boolean[] ok = {true};
        // Port 1 is expected to refuse the connection, so the call fails and returns false.
        String out = TestDb.out(() -> ok[0] = c.getConnection("jdbc:mariadb://127.0.0.1:1/ga98", user, pw,
                ds.getProperty("driver")));
        assertTrue(out, out.startsWith("JDBC连接数据库失败：") && !ok[0]);
    }

    @Test
    public void queryUpdateValueCleanup() throws Exception {
        connBean c = new connBean();
        ResultSet rs = c.executeQuery("select id, name from t_db_conn order by id");
        assertTrue(rs.next());
        assertEquals("甲", rs.getString("name"));
        // true only when a row changes: id 3 does not exist and t_db_nosuch fails, both giving
        // false.
        assertTrue(c.executeUpdate("update t_db_conn set name='丙' where id=2"));
        assertFalse(c.executeUpdate("update t_db_conn set name='丙' where id=3"));
        assertFalse(c.executeUpdate("update t_db_nosuch set name='丙'"));
        assertEquals("丙", c.getValue("t_db_conn", "name", "id=2"));
        // A missing row gives "" rather than null.
        assertEquals("", c.getValue("t_db_conn", "name", "id=3"));
        Connection conn = c.getConn();
        // cleanup closes the connection and clears it from the bean.
        c.cleanup();
        assertNull(c.getConn());
        assertTrue(conn.isClosed());
        // The update is seen through a separate connection, so it was committed.
        assertEquals("丙", TestDb.one("select name from t_db_conn where id=?", 2));
    }
}
