/*
 * Runs pageQueryBean and storedProcBean calls through the web service client against a local db
 * service. The table ga98.t_ws_person and two procedures are created once for the whole class. The
 * rows include a null date and a name holding &, quotes and <, to check that values survive the
 * XML. Queries return a pageRowSet, statements return OK or the database message, and procedures
 * fill getReturnParams or throw with the reply text.
 */
package zalradex.db.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zalradex.db.TestDb.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dbservice.DbServiceStandIn;
import zalradex.db.comm.Direction;
import zalradex.db.comm.pageRowSet;

/** The ...ByWebService calls through Axis to the dbService stand-in. */
public class WebServiceTest {
    /**
     * Shared by all the tests: started once in setUp and stopped in tearDown.
     */
    private static DbServiceStandIn service;
    private static String url;

    @BeforeClass
    public static void setUp() throws Exception {
        // The data is set up with plain JDBC from TestDb.conn, so the code under test plays no
        // part in preparing it.
        try (Connection c = conn(); Statement st = c.createStatement()) {
            st.execute("drop table if exists ga98.t_ws_person");
            st.execute("create table ga98.t_ws_person(id number(10), name varchar2(40), born date)");
            st.execute("insert into ga98.t_ws_person values(1, '张红', timestamp'2001-09-19 08:30:00'),"
                    + "(2, '张三', timestamp'1999-05-01 00:00:00'), (3, 'Li', timestamp'2003-03-03 00:00:00'),"
                    + "(4, '张明', timestamp'2010-12-31 23:59:59'), (5, 'R&D \"A\" <1>', null)");
            // Each procedure takes one IN value and returns in its OUT parameter the other column
            // of the matching row.
            st.execute("create or replace procedure ga98.t_ws_name_of(p_id IN NUMBER, p_name OUT VARCHAR2)"
                    + " AS BEGIN SELECT name INTO p_name FROM ga98.t_ws_person WHERE id = p_id; END;");
            st.execute("create or replace procedure ga98.t_ws_id_of(p_name IN VARCHAR2, p_id OUT NUMBER)"
                    + " AS BEGIN SELECT id INTO p_id FROM ga98.t_ws_person WHERE name = p_name; END;");
        }
        // Port 0 takes a free port, and getUrl gives the endpoint that every call here uses.
        service = new DbServiceStandIn(0);
        url = service.getUrl();
    }

    @AfterClass
    public static void tearDown() {
        service.stop();
    }

    @Test
    public void openSqlByWebServiceReturnsRowsWithDateAndText() throws Exception {
        pageQueryBean q = new pageQueryBean();
        // Of the five rows, two match both the date bound and the name prefix, and order by id
        // fixes which of them comes first.
        q.addSQL("select id, name, born from ga98.t_ws_person where born > :born and name like :name order by id");
        q.addParam("born", Timestamp.valueOf("2000-01-01 00:00:00"), Types.TIMESTAMP);
        q.addParam("name", "张%", Types.VARCHAR);
        pageRowSet rs = q.openSqlByWebService(q.getSQL(), url);
        assertTrue(rs.next());
        assertEquals("1", rs.getString("id"));
        assertEquals("张红", rs.getString("name"));
        // The timestamp keeps its time of day through the service.
        assertEquals(Timestamp.valueOf("2001-09-19 08:30:00"), rs.getTimestamp("born"));
        assertTrue(rs.next());
        assertEquals("张明", rs.getString("name"));
        assertEquals(Timestamp.valueOf("2010-12-31 23:59:59"), rs.getTimestamp("born"));
        assertFalse(rs.next());

        // a value with &, < and " goes as XML text
        q = new pageQueryBean();
        q.addSQL("select id from ga98.t_ws_person where name = :name");
        q.addParam("name", "R&D \"A\" <1>", Types.VARCHAR);
        rs = q.openSqlByWebService(q.getSQL(), url);
        assertTrue(rs.next());
        assertEquals("5", rs.getString("id"));
    }

    @Test
    public void execSqlByWebServiceInsertsOrReturnsTheError() throws Exception {
        pageQueryBean q = new pageQueryBean();
        // born, bound as a DATE, reads back as a timestamp at midnight.
        q.addSQL("insert into ga98.t_ws_person(id, name, born) values(:id, :name, :born)");
        q.addParam("id", 9, Types.INTEGER);
        q.addParam("name", "inserted 插入", Types.VARCHAR);
        q.addParam("born", java.sql.Date.valueOf("2020-02-29"), Types.DATE);
        // Success comes back as the string OK rather than as an exception.
        assertEquals("OK", q.execSqlByWebService(q.getSQL(), url));
        try (Connection c = conn();
             PreparedStatement ps = c.prepareStatement("select name, born from ga98.t_ws_person where id = ?")) {
            ps.setInt(1, 9);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("inserted 插入", rs.getString(1));
            assertEquals(Timestamp.valueOf("2020-02-29 00:00:00"), rs.getTimestamp(2));
        }

        pageQueryBean bad = new pageQueryBean();
        bad.addSQL("insert into ga98.t_ws_nosuch(id) values(1)");
        // A failing statement returns the database message as its result instead of throwing.
        String err = bad.execSqlByWebService(bad.getSQL(), url);
        assertTrue(err, err.contains("t_ws_nosuch") && err.contains("doesn't exist"));
    }

    @Test
    public void execProcByWebServiceReturnsOutParamOrThrowsTheReply() throws Exception {
        storedProcBean p = new storedProcBean();
        p.addParam("p_id", 4, Types.INTEGER, Direction.IN);
        // OUT parameters are added with a null value and read back from getReturnParams by name.
        p.addParam("p_name", null, Types.VARCHAR, Direction.OUT);
        p.execProcByWebService("ga98.t_ws_name_of", url);
        assertEquals("张明", p.getReturnParams().getSqlParamByName("p_name").getString());
        p = new storedProcBean();
        p.addParam("p_name", "R&D \"A\" <1>", Types.VARCHAR, Direction.IN);
        p.addParam("p_id", null, Types.INTEGER, Direction.OUT);
        p.execProcByWebService("ga98.t_ws_id_of", url);
        // A NUMBER OUT value reads back as a BigDecimal.
        assertEquals(5, p.getReturnParams().getSqlParamByName("p_id").getBigDecimal().intValue());

        try {
            p.execProcByWebService("ga98.t_ws_nosuch", url);
            fail();
        } catch (Exception e) {
            // The message carries the database error, with no XML declaration from the reply in
            // it.
            assertTrue(e.getMessage(), e.getMessage().contains("t_ws_nosuch")
                    && !e.getMessage().contains("xml version"));
        }
    }
}
