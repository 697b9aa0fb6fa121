/*
 * Calls a stored procedure through procBean. setUp replaces ga98.t_db_proc, which joins p_in with
 * the hex of the BLOB p_img into p_out and doubles p_io. One test checks parameter modes and
 * ordering, the other the failure path and its error log row. The ejbContext log statics are
 * captured when each test instance is built and restored after each test.
 */
package zalradex.db.server;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalradex.db.TestDb;
import zalradex.db.comm.sqlEjbParams;
import zalradex.fun.ejbContext;

public class procBeanTest {
    /**
     * Field initialisers run for each test instance, before setUp, so they capture the values in
     * force before a test changes them.
     */
    private final boolean logError = ejbContext.isLogError;
    private final int minLevel = ejbContext.gl_logErrorMinNlevel;

    @Before
    public void setUp() throws Exception {
        TestDb.exec("CREATE OR REPLACE PROCEDURE ga98.t_db_proc(p_in IN VARCHAR2, p_img IN BLOB,"
                + " p_out OUT VARCHAR2, p_io IN OUT NUMBER) AS BEGIN"
                + " p_out := p_in || ':' || HEX(p_img); p_io := p_io * 2; END;");
    }

    @After
    public void restore() {
        ejbContext.isLogError = logError;
        ejbContext.gl_logErrorMinNlevel = minLevel;
    }

    /**
     * Four bytes sent as MIME Base64, which the procedure reads back as hex 007F80FF.
     */
    private static final String IMG = Base64.getMimeEncoder().encodeToString(new byte[] {0, 0x7f, (byte) 0x80, -1});

    @Test
    public void inOutInoutParams() throws Exception {
        procBean p = new procBean();
        p.setProcName("ga98.t_db_proc");
        p.addParam("p_in", "张三", Types.VARCHAR, 0);
        p.addParam("p_img", IMG, Types.BLOB, 0);
        p.addParam("p_out", null, Types.VARCHAR, 1);
        p.addParam("p_io", new BigDecimal("10.25"), Types.DECIMAL, 2, 2);
        sqlEjbParams r = p.executeProc();
        // The returned set holds only the two parameters that come back, p_out and p_io.
        assertSame(r, p.getReturnParams());
        assertEquals(2, r.getCount());
        assertEquals("张三:007F80FF", p.getString("p_out"));
        // 10.25 doubled is 20.5; compareTo ignores any difference in scale.
        assertEquals(0, new BigDecimal("20.5").compareTo(p.getBigDecimal("p_io")));
        p.closeProc();

        // added out of order, put in the order named; p_img named but not added goes in as NULL
        p = new procBean();
        p.setProcName("ga98.t_db_proc");
        p.addParam("p_io", new BigDecimal("3"), Types.DECIMAL, 2, 2);
        p.addParam("p_out", null, Types.VARCHAR, 1);
        p.addParam("p_in", "李四", Types.VARCHAR, 0);
        p.setOrderParamStr("P_IN,p_img,p_out,P_IO");
        p.executeProc();
        // The NULL blob adds nothing after the colon, and 3 doubled gives 6.
        assertEquals("李四:", p.getString("p_out"));
        assertEquals(0, new BigDecimal(6).compareTo(p.getBigDecimal("p_io")));
        p.closeProc();
    }

    @Test
    public void failingCallThrowsAndIsLogged() throws Exception {
        ejbContext.isLogError = true;
        ejbContext.gl_logErrorMinNlevel = 0;
        // The highest log number before the call limits the search below to rows written after it.
        Object before = TestDb.one("select nvl(max(nno), 0) from tc_tools.t_log_dberror");
        procBean p = new procBean();
        p.setProcName("ga98.t_db_nosuch");
        p.addParam("p_in", "x", Types.VARCHAR, 0);
        try {
            p.executeProc();
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("执行存储过程出错："));
        } finally {
            p.closeProc();
        }
        // One row is expected: the method text, level 3, and the user and mode columns procBean
        // writes for a failed call.
        assertEquals("[[执行存储过程, 3, TCHEJB, PMINSERT]]", TestDb.rows("select smethod, nerrorlevel,"
                + " suserlogin, sprocmode from tc_tools.t_log_dberror where nno>? and serror like ?",
                before, "ga98.t_db_nosuch%").toString());
    }
}
