/*
 * Checks that the query and procedure beans answer remote calls over RMI-IIOP. Each test deploys
 * both beans with EJSContainer.deploy and gives each container the server ORB. It then writes a
 * remote object's Tie reference as an IOR string and resolves that string on a client ORB.
 * generatedStubsInStaticMode does this in a child JVM that starts on this class's main, runs
 * staticStubs and reports only through its exit code. homesInDynamicMode does it inside the test
 * JVM. Both paths call fill before asserting on t_iiop_row and t_iiop_count, and both destroy
 * their ORBs in finally blocks.
 */
package zalradex.db.ejb;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.junit.Test;
import org.omg.CORBA.ORB;

import com.ibm.ejs.container.EJSContainer;

import zalradex.db.TestDb;
import zalradex.db.comm.Direction;
import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;
import zalradex.fun.ejbContext;

/**
 * Remote calls over RMI-IIOP, GlassFish ORB on 127.0.0.1, the beans deployed on the
 * container stand-in and tied to the server ORB by its setORB hook. The generated stubs are only
 * used when com.sun.corba.ee.ORBUseDynamicStub=false is set before the ORB classes load, so that
 * part runs in a JVM of its own (main below); the homes have no generated stub and are reached
 * through the ORB's dynamic stubs in the test JVM (the default mode).
 */
public class IiopTest {

    /** Static mode, in a child JVM: the remote and the local-optimised branches of the stubs. */
    @Test
    public void generatedStubsInStaticMode() throws Exception {
        // The child's combined stdout and stderr go to this file, so its trace can be read after
        // the run and is quoted by the final assertion.
        File log = new File("target/iiop-static-stubs.log");
        // The child uses this JVM's own java binary and class path. The dynamic-stub property goes
        // on the command line so it is set before any ORB class loads, and naming this class as
        // the main class makes the child run main below.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
                + "java", "--add-exports", "java.sql.rowset/com.sun.rowset=ALL-UNNAMED",
                "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
                "-Dcom.sun.corba.ee.ORBUseDynamicStub=false", "-cp", System.getProperty("java.class.path"),
                IiopTest.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
        // A child still running after two minutes is killed and the test fails, instead of
        // blocking the build.
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            fail("the child JVM hung, see " + log);
        }
        // Exit code 0 means staticStubs finished; on any other code the whole log text becomes the
        // failure message.
        assertEquals(new String(Files.readAllBytes(log.toPath())), 0, p.exitValue());
    }

    /**
     * Entry point of the child JVM: any Throwable, assertion errors included, is printed to the
     * redirected output and becomes exit code 1.
     */
    public static void main(String[] args) {
        try {
            staticStubs();
            // System.exit ends the JVM even while threads that are not daemons are still running.
            System.exit(0);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    static void staticStubs() throws Exception {
        // Only the server ORB allows local optimisation, which decides which branch the stubs take
        // in the loop below.
        ORB server = orb(true), client = orb(false);
        try {
            EJSContainer qc = deployQuery(), pc = deployProc();
            // Each container gets the server ORB before any IOR is made from its objects.
            qc.setORB(server);
            pc.setORB(server);
            // create() on the remote home gives a remote bean wrapper, and its Tie's reference on
            // the server ORB is written out as an IOR.
            String qIor = ior(server, ((queryEjbHome) qc.getRemoteHome()).create());
            String pIor = ior(server, ((procEjbHome) pc.getRemoteHome()).create());
            // Both ORBs resolve the same two IORs, so calls runs twice, once per ORB.
            for (ORB orb : new ORB[] { client, server }) {
                Object q = PortableRemoteObject.narrow(orb.string_to_object(qIor), queryEjbRemote.class);
                Object p = PortableRemoteObject.narrow(orb.string_to_object(pIor), procEjbRemote.class);
                // With dynamic stubs turned off, narrow returns the generated stub classes.
                assertEquals(_queryEjbRemote_Stub.class, q.getClass());
                assertEquals(_procEjbRemote_Stub.class, p.getClass());
                // Util.isLocal is true only for stubs made by the server ORB, so one pass covers
                // the local branch and the other the remote one.
                assertEquals(orb == server, Util.isLocal((Stub) q));
                assertEquals(orb == server, Util.isLocal((Stub) p));
                calls((queryEjbRemote) q, (procEjbRemote) p);
            }
        } finally {
            // Both ORBs are destroyed even when an assertion failed, before main exits.
            client.destroy();
            server.destroy();
        }
    }

    /**
     * Runs one fixed sequence through the stub pair it gets. fill comes first because the previous
     * pass inserted row 6, which would shift the counts.
     */
    static void calls(queryEjbRemote q, procEjbRemote p) throws Exception {
        fill();
        sqlEjbParams ps = new sqlEjbParams();
        ps.addParam("minid", 1, Types.INTEGER);
        // With id > 1 the matches are ids 2 to 5, a total of 4; the page returned holds 2 of them,
        // starting at id 2, name b.
        pageRowSet rs = q.getRowSetByParamFormPos("tchdb", "select id,name from t_iiop_row where id > ?", ps,
                1, 2, 0, 200, -1);
        assertEquals(4, rs.getTotalSize());
        assertEquals(2, rs.size());
        assertTrue(rs.next());
        assertEquals("b", rs.getString("name"));

        ps = new sqlEjbParams();
        ps.addParam("id", 6, Types.INTEGER);
        ps.addParam("name", "f", Types.VARCHAR);
        // The row is inserted through the bean and read back over a separate connection, so it is
        // committed by the time the call returns.
        q.executeSqL("tchdb", "insert into t_iiop_row (id,name) values (?,?)", ps);
        assertEquals("f", nameOf(6));

        ps = new sqlEjbParams();
        ps.addParam("p_min", 1, Types.INTEGER, 0, Direction.IN);
        ps.addParam("p_cnt", null, Types.INTEGER, 0, Direction.OUT);
        // After the insert there are six rows, and those above p_min 1 are ids 2 to 6, so the OUT
        // parameter reads 5.
        assertEquals("5", p.executeProc("tchdb", "ga98.t_iiop_count", ps).getSqlParamByName("p_cnt").getString());

        // The bean runs in this JVM, so setLogParam changes these ejbContext statics here. They
        // are saved first and restored in finally so later tests keep their values.
        boolean logSql = ejbContext.isLogSql, logError = ejbContext.isLogError;
        int sqlMs = ejbContext.gl_logSqlMinMs, errLevel = ejbContext.gl_logErrorMinNlevel, rows = ejbContext.gl_retrunRowNum;
        try {
            assertTrue(p.setLogParam(true, true, 1234, 5, 77));
            assertTrue(ejbContext.isLogSql && ejbContext.isLogError);
            assertArrayEquals(new int[] { 1234, 5, 77 },
                    new int[] { ejbContext.gl_logSqlMinMs, ejbContext.gl_logErrorMinNlevel, ejbContext.gl_retrunRowNum });
        } finally {
            ejbContext.isLogSql = logSql;
            ejbContext.isLogError = logError;
            ejbContext.gl_logSqlMinMs = sqlMs;
            ejbContext.gl_logErrorMinNlevel = errLevel;
            ejbContext.gl_retrunRowNum = rows;
        }

        try {
            // t_iiop_missing does not exist, so the insert fails on the server and reaches the
            // caller as a RemoteException whose message still names the table.
            q.executeSqL("tchdb", "insert into t_iiop_missing (id) values (?)", ps);
            fail("no exception");
        } catch (RemoteException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("t_iiop_missing"));
        }
    }

    /** Dynamic mode (this JVM): homes narrowed through the home Ties, create(), then the beans. */
    @Test
    public void homesInDynamicMode() throws Exception {
        // Neither ORB uses local optimisation, and dynamic stubs are the default in this JVM, so
        // the homes need no generated stub.
        ORB server = orb(false), client = orb(false);
        try {
            EJSContainer qc = deployQuery(), pc = deployProc();
            qc.setORB(server);
            pc.setORB(server);
            // Here the remote home itself is turned into an IOR; the client narrows it to the home
            // interface, and create() on it returns a bean reference over IIOP.
            queryEjbHome qh = (queryEjbHome) PortableRemoteObject.narrow(
                    client.string_to_object(ior(server, (Remote) qc.getRemoteHome())), queryEjbHome.class);
            procEjbHome ph = (procEjbHome) PortableRemoteObject.narrow(
                    client.string_to_object(ior(server, (Remote) pc.getRemoteHome())), procEjbHome.class);
            fill();
            sqlEjbParams ps = new sqlEjbParams();
            ps.addParam("id", 3, Types.INTEGER);
            // fill names row 3 c.
            pageRowSet rs = qh.create().getRowSetByParamNoPage("tchdb", "select name from t_iiop_row where id = ?", ps);
            assertTrue(rs.next());
            assertEquals("c", rs.getString(1));
            ps = new sqlEjbParams();
            ps.addParam("p_min", 3, Types.INTEGER, 0, Direction.IN);
            ps.addParam("p_cnt", null, Types.INTEGER, 0, Direction.OUT);
            // The rows above 3 are ids 4 and 5, so the count is 2.
            assertEquals("2", ph.create().executeProc("tchdb", "ga98.t_iiop_count", ps).getSqlParamByName("p_cnt").getString());
        } finally {
            client.destroy();
            server.destroy();
        }
    }

    /**
     * Builds an ORB on the loopback host; port 0 lets the system pick a free port so two ORBs can
     * run side by side, and MBean registration is off.
     */
    static ORB orb(boolean localOptimization) {
        Properties props = new Properties();
        props.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        props.setProperty("com.sun.corba.ee.ORBServerPort", "0");
        props.setProperty("com.sun.corba.ee.ORBRegisterMBeans", "false");
        if (localOptimization) {
            // Only staticStubs asks for this, and only for its server ORB.
            props.setProperty("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
        }
        return ORB.init(new String[0], props);
    }

    static String ior(ORB orb, Remote wrapper) {
        // Util.getTie gives null for an object with no registered Tie, so the wrapper must be one
        // its container has tied.
        return orb.object_to_string(Util.getTie(wrapper).thisObject());
    }

    static EJSContainer deployQuery() throws Exception {
        // Passes to deploy, in this order: the home bean, remote and local home wrappers, remote
        // and local bean wrappers, then the bean class. deployProc follows the same order for the
        // procedure bean.
        return EJSContainer.deploy(EJSStatelessqueryEjbBeanHomeBean_09315a04.class,
                EJSRemoteStatelessqueryEjbBeanHome_09315a04.class, EJSLocalStatelessqueryEjbBeanHome_09315a04.class,
                EJSRemoteStatelessqueryEjbBean_09315a04.class, EJSLocalStatelessqueryEjbBean_09315a04.class,
                queryEjbBean.class);
    }

    static EJSContainer deployProc() throws Exception {
        return EJSContainer.deploy(EJSStatelessprocEjbBeanHomeBean_458dd1aa.class,
                EJSRemoteStatelessprocEjbBeanHome_458dd1aa.class, EJSLocalStatelessprocEjbBeanHome_458dd1aa.class,
                EJSRemoteStatelessprocEjbBean_458dd1aa.class, EJSLocalStatelessprocEjbBean_458dd1aa.class,
                procEjbBean.class);
    }

    /** Rows 1..5 named a..e in t_iiop_row, and the procedure counting the rows above p_min. */
    static void fill() throws Exception {
        // Every call leaves exactly five rows, so each test and each pass of calls starts from the
        // same counts.
        try (Connection c = TestDb.conn(); Statement st = c.createStatement()) {
            // The table survives between runs but is emptied each time.
            st.execute("create table if not exists t_iiop_row (id int primary key, name varchar(20))");
            st.execute("delete from t_iiop_row");
            st.execute("create or replace procedure t_iiop_count(p_min IN INT, p_cnt OUT INT) AS BEGIN "
                    + "SELECT COUNT(*) INTO p_cnt FROM t_iiop_row WHERE id > p_min; END;");
            try (PreparedStatement ins = c.prepareStatement("insert into t_iiop_row (id,name) values (?,?)")) {
                for (int i = 1; i <= 5; i++) {
                    ins.setInt(1, i);
                    // Row i gets the letter 'a' + i - 1, so id 1 is a, id 3 is c and id 5 is e.
                    ins.setString(2, String.valueOf((char) ('a' + i - 1)));
                    ins.executeUpdate();
                }
            }
        }
    }

    /**
     * Reads one name over its own connection; returns null when no row has that id.
     */
    static String nameOf(int id) throws Exception {
        try (Connection c = TestDb.conn(); PreparedStatement st = c.prepareStatement("select name from t_iiop_row where id = ?")) {
            st.setInt(1, id);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
