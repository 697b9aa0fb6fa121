/*
 * Tests storedProcBean calling the procedure t_ejb_calc, mostly through the deployed proc EJB. The
 * calc helpers build a bean with its parameters added in a chosen order; after executeProc,
 * getReturnParams holds just the OUT and INOUT values, which assertResult checks. The procedure is
 * created once per class, the second deployed container is kept for the session test, and restore
 * puts the static log, server and cluster settings back after each test.
 */
package zalradex.db.client;

import static org.junit.Assert.*;

import java.sql.Types;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.ibm.ejs.container.EJSContainer;

import example.Start;
import zalradex.db.comm.Direction;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.ejb.EjbTestDb;
import zalradex.db.ejb.procEjbHome;
import zalradex.fun.ejbContext;

/** storedProcBean as a JSP page uses it: JNDI lookup of procEjbBean, narrow, create, wrapper, bean. */
public class storedProcBeanEjbTest {

    /**
     * Container at index 1 of Start.deploy(); its remote home is what the session attribute should
     * hold.
     */
    EJSContainer proc;

    @BeforeClass
    public static void data() throws Exception {
        // Creates the procedure once for all tests; none of them changes it.
        EjbTestDb.calc();
    }

    @Before
    public void deploy() throws Exception {
        proc = Start.deploy()[1];
    }

    @After
    public void restore() {
        // Both setLogParam and the server switches change these statics for the whole JVM, so each
        // test puts them back.
        ejbContext.appServer = "WEBSPHERE";
        ejbContext.isCluster = true;
        ejbContext.isLogSql = false;
        ejbContext.isLogError = false;
        ejbContext.gl_logSqlMinMs = 1000;
        ejbContext.gl_logErrorMinNlevel = 0;
        ejbContext.gl_retrunRowNum = 3000;
    }

    /** t_ejb_calc(name, n, OUT greet, INOUT acc=10), its parameters added in the order given. */
    static storedProcBean calc(long n, String... order) throws Exception {
        storedProcBean sp = new storedProcBean();
        sp.setProcName("t_ejb_calc");
        for (String p : order) {
            // Each name adds only its own parameter, so the order of names is the order of
            // addParam calls; the OUT value starts as null.
            if (p.equals("p_name")) sp.addParam("p_name", "张三", Types.VARCHAR, Direction.IN);
            if (p.equals("p_n")) sp.addParam("p_n", n, Types.BIGINT, Direction.IN);
            if (p.equals("p_greet")) sp.addParam("p_greet", null, Types.VARCHAR, Direction.OUT);
            if (p.equals("p_acc")) sp.addParam("p_acc", 10L, Types.BIGINT, Direction.INOUT);
        }
        return sp;
    }

    static storedProcBean calc(long n) throws Exception {
        return calc(n, "p_name", "p_n", "p_greet", "p_acc");
    }

    static void assertResult(sqlEjbParams r, long acc) {
        // Two values come back, p_greet and p_acc; the IN parameters are not returned.
        assertEquals(2, r.getCount());
        assertEquals("你好 张三", r.getSqlParamByName("p_greet").getString());
        // p_acc is 10 + 2 × n: 20 for n = 5 and 24 for n = 7.
        assertEquals(acc, r.getSqlParamByName("p_acc").getBigDecimal().longValue());
    }

    @Test
    public void executeProcThroughProcEjbBean() throws Exception {
        storedProcBean sp = calc(5);
        sp.executeProc();
        assertResult(sp.getReturnParams(), 20);

        // added out of order, put in the procedure's order by setOrderParamStr
        storedProcBean so = calc(7, "p_acc", "p_greet", "p_n", "p_name");
        // The parameters were added backwards; this list gives the order the call uses.
        so.setOrderParamStr("p_name,p_n,p_greet,p_acc");
        so.executeProc();
        assertResult(so.getReturnParams(), 24);

        // Return values passed on as ext fields of the success JSON.
        so.ard_JsonAddExtField("greet", so.getReturnParams().getSqlParamByName("p_greet").getString());
        so.ard_JsonAddExtField("acc", so.getReturnParams().getSqlParamByName("p_acc").getString());
        JSONObject json = JSONObject.fromObject(so.ard_JsonForSuccess());
        assertEquals("0", json.getJSONArray("sta").getJSONObject(0).getString("cod"));
        assertEquals("你好 张三", json.getJSONArray("ext").getJSONObject(0).getString("greet"));
        assertEquals("24", json.getJSONArray("ext").getJSONObject(0).getString("acc"));
        // JSON text with a quote or a backslash, in an ext value and an error description
        so.ard_JsonAddExtField("dir", "C:\\\"x\"");
        json = JSONObject.fromObject(so.ard_JsonForSuccess());
        assertEquals("C:\\\"x\"", json.getJSONArray("ext").getJSONObject(0).getString("dir"));
        json = JSONObject.fromObject(so.ard_JsonForError("1", "a \"b\""));
        assertEquals("a \"b\"", json.getJSONArray("sta").getJSONObject(0).getString("des"));
    }

    @Test
    public void failingProcedure() throws Exception {
        // A negative p_n makes the procedure signal an error.
        storedProcBean sp = calc(-1);
        // Without debug info the caller sees a fixed message; with it, the database's message
        // appears and the procedure name ends the text.
        sp.setOutDebugInfo(false);
        try {
            sp.executeProc();
            fail();
        } catch (Exception e) {
            assertEquals("调用executeProc方法异常", e.getMessage());
        }
        sp.setOutDebugInfo(true);
        try {
            sp.executeProc();
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("执行存储过程出错："));
            assertTrue(e.getMessage().contains("t_ejb_calc: p_n < 0"));
            assertTrue(e.getMessage().endsWith("t_ejb_calc"));
        }
    }

    @Test
    public void setLogParamThroughTheEjb() throws Exception {
        ejbContext.isLogSql = true;
        ejbContext.gl_logSqlMinMs = 1234;
        ejbContext.gl_logErrorMinNlevel = 5;
        ejbContext.gl_retrunRowNum = 77;
        // The no-argument form passes on the current ejbContext values, so after the call they
        // read the same.
        assertTrue(new storedProcBean().setLogParam());
        assertTrue(ejbContext.isLogSql);
        assertFalse(ejbContext.isLogError);
        assertEquals(1234, ejbContext.gl_logSqlMinMs);
        assertEquals(5, ejbContext.gl_logErrorMinNlevel);
        assertEquals(77, ejbContext.gl_retrunRowNum);

        // the bean sets each setting from its own argument
        procEjbHome home = (procEjbHome) PortableRemoteObject.narrow(new InitialContext().lookup("procEjbBean"),
                procEjbHome.class);
        // Called straight on the EJB, each argument sets its own static field.
        assertTrue(home.create().setLogParam(false, true, 11, 22, 33));
        assertFalse(ejbContext.isLogSql);
        assertTrue(ejbContext.isLogError);
        assertEquals(11, ejbContext.gl_logSqlMinMs);
        assertEquals(22, ejbContext.gl_logErrorMinNlevel);
        assertEquals(33, ejbContext.gl_retrunRowNum);
    }

    @Test
    public void inProcessForms() throws Exception {
        storedProcBean sp = calc(5);
        // executeProc_New must give the same result as executeProc.
        sp.executeProc_New();
        assertResult(sp.getReturnParams(), 20);

        // The same result is expected with appServer set to TOMCAT.
        ejbContext.appServer = "TOMCAT";
        sp = calc(5);
        sp.executeProc();
        assertResult(sp.getReturnParams(), 20);
    }

    @Test
    public void homeKeptInTheSession() throws Exception {
        // Off cluster, setJNDI_BufferSession keeps the looked-up home in the session under
        // storedProcBeanJNDI.
        ejbContext.isCluster = false;
        MockHttpSession hs = new MockHttpSession();
        new storedProcBean().setJNDI_BufferSession(hs);
        assertSame(proc.getRemoteHome(), hs.getAttribute("storedProcBeanJNDI"));

        // Once unbound, only a bean given the session can reach the EJB; the finally block rebinds
        // so later tests can still find it.
        new InitialContext().unbind("procEjbBean");
        try {
            storedProcBean sp = calc(5);
            sp.setJNDI_BufferSession(hs);
            sp.executeProc();
            assertResult(sp.getReturnParams(), 20);
            try {
                calc(5).executeProc();
                fail("without the session the lookup fails");
            } catch (Exception e) {
                // The message is the JNDI name followed directly by the procedure name.
                assertEquals("procEjbBeant_ejb_calc", e.getMessage());
            }
        } finally {
            new InitialContext().rebind("procEjbBean", proc.getRemoteHome());
        }
    }
}
