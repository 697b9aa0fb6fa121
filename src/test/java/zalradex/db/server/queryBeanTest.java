/*
 * Drives queryBean against t_db_q, which is rebuilt with three rows before every test. It covers
 * named placeholders rewritten to question marks, several open modes, typed getters, the
 * JavaScript text from getHtmlClientSet, BLOB input given as Base64, and error messages with and
 * without debug output. Each test closes a query with closeQuery before reusing the bean through
 * setSQL.
 */
package zalradex.db.server;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import zalradex.db.TestDb;
import zalradex.myreq;

public class queryBeanTest {

    @Before
    public void setUp() throws Exception {
        // d: DATETIME(1), as getString then gives "yyyy-MM-dd HH:mm:ss.0" like Oracle's driver for a DATE
        // (getDateStringByRowSet cuts that ".0"); MariaDB's DATE (DATETIME(0)) gives no ".0".
        TestDb.exec("create or replace table t_db_q (id NUMBER(5) primary key, name VARCHAR2(20), d DATETIME(1),"
                + " amt VARCHAR2(100), note VARCHAR2(20), img BLOB)");
        // Row 2 has a NULL date and row 3 a double quote in its name; the HTML test relies on
        // both.
        insert(1, "张红", "2004-04-07 12:01:08");
        insert(2, "张红梅", null);
        insert(3, "a\"b", "2004-04-09 00:00:00");
    }

    /** execSQL with :name placeholders, written in other case than the names added. */
    private static void insert(int id, String name, String d) throws Exception {
        queryBean q = new queryBean();
        q.addSQL("insert into t_db_q (id, name, d, amt) values (:ID, :Name, :d, :AMT)");
        q.addParam("id", id, Types.INTEGER);
        q.addParam("name", name, Types.VARCHAR);
        q.addParam("d", d == null ? null : Timestamp.valueOf(d), Types.TIMESTAMP);
        // amt stores myreq.encStr of the id plus ".25"; getDecString later gives 1.25 for id 1.
        q.addParam("amt", myreq.encStr(id + ".25"), Types.VARCHAR);
        // Placeholders match parameter names regardless of case, and each :name becomes a ? in
        // getSQL.
        assertEquals("insert into t_db_q (id, name, d, amt) values (?, ?, ?, ?)", q.getSQL());
        assertTrue(q.execSQL());
        q.closeQuery();
    }

    /**
     * Reads the id of every remaining row, leaving the cursor past the last one.
     */
    private static List<Integer> ids(ResultSet rs) throws Exception {
        List<Integer> l = new ArrayList<>();
        while (rs.next()) l.add(rs.getInt("id"));
        return l;
    }

    @Test
    public void execSqlThenReadBack() throws Exception {
        // The DATETIME(1) column prints with a trailing .0, and row 2's missing date prints as
        // null.
        assertEquals("[[1, 张红, 2004-04-07 12:01:08.0], [2, 张红梅, null]]",
                TestDb.rows("select id, name, d from t_db_q where id<? order by id", 3).toString());
    }

    @Test
    public void openForms() throws Exception {
        queryBean q = new queryBean();
        q.addSQL("select id, name from t_db_q where name like :name and id>:id order by id");
        // The names differ in case from the placeholders. Rows 1 and 2 match the prefix, and id >
        // 1 leaves only row 2.
        q.addParam("NAME", "张红%", Types.VARCHAR);
        q.addParam("Id", 1, Types.INTEGER);
        assertEquals(Arrays.asList(2), ids(q.openSQL()));
        q.closeQuery();

        q.setSQL("select id from t_db_q where id>:id order by id");
        q.addParam("id", 0, Types.INTEGER);
        // The scrollable result over ids 1 to 3 supports absolute and previous, and absolute(4)
        // lies past the end, so it returns false.
        q.openSQL_SCROLL();
        assertTrue(q.absolute(3));
        assertEquals(3, q.getRow());
        assertTrue(q.previous());
        assertEquals(2, q.getInt("id"));
        assertFalse(q.absolute(4));
        q.closeQuery();

        q.setSQL("select id from t_db_q where id>:id order by id");
        q.addParam("id", 1, Types.INTEGER);
        // The ids above 1 are 2 and 3, so last() lands on row number 2.
        q.openSqlNoPage().last();
        assertEquals(2, q.getRow());
        q.closeQuery();

        q.setSQL("select id from t_db_q where id<:id order by id");
        q.addParam("id", 3, Types.INTEGER);
        assertEquals(Arrays.asList(1, 2), ids(q.openSQL_BigData()));
        q.closeQuery();

        q.setSQL("select id, name from t_db_q where id=:id");
        q.addParam("id", 2, Types.INTEGER);
        // This result is updatable: updateRow writes the new name, which is checked over a
        // separate connection after closeQuery.
        ResultSet rs = q.openSQL_RefreshRow();
        assertTrue(rs.next());
        rs.updateString("name", "李四");
        rs.updateRow();
        q.closeQuery();
        assertEquals("李四", TestDb.one("select name from t_db_q where id=?", 2));
    }

    @Test
    public void typedGettersAndHtml() throws Exception {
        queryBean q = new queryBean();
        q.addSQL("select * from t_db_q where id=:id");
        q.addParam("id", 1, Types.INTEGER);
        q.openSQL();
        assertTrue(q.next());
        assertEquals("2004-04-07 12:01:08", q.getDateString("d"));
        assertEquals(Timestamp.valueOf("2004-04-07 12:01:08").getTime(), q.getSqlDate8("d").getTime());
        assertEquals("1.25", q.getDecString("amt"));
        // note is NULL in every row, and getFormatStr gives empty text for it.
        assertEquals("", q.getFormatStr("note"));
        q.closeQuery();

        q.setSQL("select id, name, d from t_db_q where id>:id order by id");
        q.addParam("id", 1, Types.INTEGER);
        q.openSQL_SCROLL();
        // The output has one addField line per column, all as varchar labels, then one jsRow block
        // per row. A NULL date gives an empty value, a midnight date shows only its date part, and
        // the double quote is escaped with a backslash.
        String html = q.getHtmlClientSet("qry");
        assertEquals("qry.addField(\"id\",\"id\",\"varchar\",\"label\");\n"
                + "qry.addField(\"name\",\"name\",\"varchar\",\"label\");\n"
                + "qry.addField(\"d\",\"d\",\"varchar\",\"label\");\n"
                + "var jsRow ; \n"
                + "jsRow=new jsQueryRow();\njsRow.addRowValue(0,\"2\");\njsRow.addRowValue(1,\"张红梅\");\n"
                + "jsRow.addRowValue(2,\"\");\nqry.addRow(jsRow);\n"
                + "jsRow=new jsQueryRow();\njsRow.addRowValue(0,\"3\");\njsRow.addRowValue(1,\"a\\\"b\");\n"
                + "jsRow.addRowValue(2,\"2004-04-09\");\nqry.addRow(jsRow);\n", html);
        // The cursor is rewound so the same two rows are rendered again without the field lines,
        // and the text must match the tail of the first output.
        q.beforeFirst();
        assertEquals(html.substring(html.indexOf("var jsRow")), q.getHtmlClientSet_NoField("qry"));
        q.closeQuery();
        // a backslash and a line break stay inside the JavaScript string
        TestDb.exec("update t_db_q set name=? where id=3", "C:\\a\nb");
        q.setSQL("select name from t_db_q where id=:id");
        q.addParam("id", 3, Types.INTEGER);
        q.openSQL();
        assertTrue(q.getHtmlClientSet_NoField("qry").contains("jsRow.addRowValue(0,\"C:\\\\a\\nb\");"));
        q.closeQuery();
    }

    @Test
    public void blobGivenAsBase64() throws Exception {
        // 300 bytes encode to 400 MIME Base64 characters, which the encoder wraps with line
        // breaks; the bean must still decode them to the same bytes.
        byte[] img = new byte[300];
        for (int i = 0; i < img.length; i++) img[i] = (byte) (i * 7);
        queryBean q = new queryBean();
        q.addSQL("update t_db_q set img=:img where id=:id");
        q.addParam("img", Base64.getMimeEncoder().encodeToString(img), Types.BLOB);
        q.addParam("id", 3, Types.INTEGER);
        q.execSQL();
        q.closeQuery();
        q.setSQL("select img from t_db_q where id=:id");
        q.addParam("id", 3, Types.INTEGER);
        q.openSQL();
        assertTrue(q.next());
        assertArrayEquals(img, q.getBytes("img"));
        q.closeQuery();
    }

    @Test
    public void badSqlAndCloseQuery() throws Exception {
        String sql = "select nosuch from t_db_q where id=?";
        queryBean q = new queryBean();
        // With debug output on, the message ends with the rewritten SQL, with ? in place of :id.
        q.setOutDebugInfo(true);
        q.addSQL("select nosuch from t_db_q where id=:id");
        q.addParam("id", 1, Types.INTEGER);
        try {
            q.openSQL();
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(" SQl:" + sql));
        }
        q.setOutDebugInfo(false);
        try {
            // Without debug output the message carries no SQL at all.
            q.openSQL();
            fail();
        } catch (Exception e) {
            assertEquals("queryBean.OpenSQl查询SQL出错：", e.getMessage());
        }
        try {
            // execSQL on the same failing statement has a fixed message of its own.
            q.execSQL();
            fail();
        } catch (Exception e) {
            assertEquals("调用exeSql方法异常", e.getMessage());
        }
        q.closeQuery();

        // SQL without placeholders needs no addParam.
        q.setSQL("select id from t_db_q");
        ResultSet rs = q.openSQL();
        // closeQuery closes the result set it handed out and clears both the row set and the
        // connection.
        q.closeQuery();
        assertTrue(rs.isClosed());
        assertNull(q.getRowSet());
        assertNull(q.getConn());
    }
}
