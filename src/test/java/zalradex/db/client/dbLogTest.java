/*
 * Checks that queryBean writes rows into the tc_tools log tables. A failing call whose level is
 * above the minimum writes to t_log_dberror, and a query taking at least the minimum time writes
 * to t_log_searchsql. The four ejbContext logging statics are captured when each test's instance
 * is built and restored after the test. Rows are picked by nno above the maximum read beforehand,
 * so log rows from earlier runs don't count.
 */
package zalradex.db.client;

import static org.junit.Assert.*;

import java.sql.Types;

import org.junit.After;
import org.junit.Test;

import zalradex.db.TestDb;
import zalradex.db.server.queryBean;
import zalradex.fun.ejbContext;

/** errorlogbean and sqllogbean as queryBean calls them, into the tc_tools log tables. */
public class dbLogTest {
    private final boolean logError = ejbContext.isLogError, logSql = ejbContext.isLogSql;
    private final int minLevel = ejbContext.gl_logErrorMinNlevel, minMs = ejbContext.gl_logSqlMinMs;

    @After
    public void restore() {
        ejbContext.isLogError = logError;
        ejbContext.isLogSql = logSql;
        ejbContext.gl_logErrorMinNlevel = minLevel;
        ejbContext.gl_logSqlMinMs = minMs;
    }

    /**
     * Each query carries an :id parameter bound to 1, and the logged SQL shows it as '?'.
     */
    private static queryBean query(String sql) {
        queryBean q = new queryBean();
        q.addSQL(sql);
        q.addParam("id", 1, Types.INTEGER);
        return q;
    }

    @Test
    public void failingStatementLeavesErrorRow() throws Exception {
        ejbContext.isLogError = true;
        // With a minimum of 1, only the execSQL failure should leave a row.
        ejbContext.gl_logErrorMinNlevel = 1;
        Object before = TestDb.one("select nvl(max(nno), 0) from tc_tools.t_log_dberror");
        queryBean q = query("select id from t_db_nolog where id=:id");
        try {
            q.openSQL(); // level 1: not above the minimum, not logged
            fail();
        } catch (Exception e) {
        }
        try {
            q.execSQL(); // level 2
            fail();
        } catch (Exception e) {
        }
        q.closeQuery();
        // Columns are compared as one list string; the last column is a LIKE test on serror, 1
        // when the message matches the execSQL text with its placeholder.
        assertEquals("[[执行SQL, 2, 0, TCHEJB, PMINSERT, 1]]", TestDb.rows("select smethod, nerrorlevel, nuserid,"
                + " suserlogin, sprocmode, serror like ? from tc_tools.t_log_dberror where nno>? and serror like ?",
                "queryBean.execSQL查询SQL出错：%t_db_nolog' doesn't exist SQl:select id from t_db_nolog where id=?",
                before, "%t_db_nolog%").toString());
    }

    @Test
    public void queryLeavesSearchRow() throws Exception {
        ejbContext.isLogSql = true;
        // A minimum of 0 ms logs each query, however fast it runs.
        ejbContext.gl_logSqlMinMs = 0;
        // The table exists but stays empty, so openSQL finds no rows yet still writes a log row.
        TestDb.exec("create or replace table t_db_log (id NUMBER(5))");
        Object before = TestDb.one("select nvl(max(nno), 0) from tc_tools.t_log_searchsql");
        queryBean q = query("select id from t_db_log where id>:id");
        assertFalse(q.openSQL().next());
        q.closeQuery();
        assertEquals("[[openSQL, TCHEJB, PMINSERT]]", TestDb.rows("select smethod, suserlogin, sprocmode"
                + " from tc_tools.t_log_searchsql where nno>? and ssql=? and nsearchtime>=0", before,
                "select id from t_db_log where id>?").toString());
    }
}
