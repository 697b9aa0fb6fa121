/*
 * Tests pageQueryBean's data-pack paths: parsing an XML data pack directly, and sending SQL
 * through tchpub.service.dbPost to a local data-pack service that runs it on t_dp_item. setUp
 * recreates that table with five rows, only the first of which has a datetime and a blob. It then
 * starts the service and points the static dbPost.postUrl at it; tearDown restores the URL and
 * stops the service. The paging test checks when the total comes from the page's rows and when it
 * comes from a count query.
 */
package zalradex.db.client;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import datapack.DataPackStandIn;
import tchpub.service.dbPost;
import zalradex.db.comm.connBean;
import zalradex.db.comm.pageRowSet;

/** Data packs through tchpub.service.dbPost and the data-pack stand-in. */
public class pageQueryBeanDataPackTest {

    /**
     * The first row's name holds &, < and >, so XML escaping is exercised in both directions.
     */
    private static final String NAME = "\u5f20\u4e09 & <x>"; // 张三 & <x>
    private DataPackStandIn standIn;
    private String oldUrl;

    @Before
    public void setUp() throws Exception {
        connBean cb = new connBean();
        // getConnection reports success as a boolean, and cleanup in finally releases the
        // connection after setup.
        assertTrue(cb.getConnection());
        try {
            Connection c = cb.getConn();
            c.createStatement().execute("drop table if exists t_dp_item");
            c.createStatement().execute("create table t_dp_item (id int, name varchar(40),"
                    + " made datetime, pic blob)");
            PreparedStatement ps = c.prepareStatement("insert into t_dp_item values (?,?,?,?)");
            for (int i = 1; i <= 5; i++) {
                ps.setInt(1, i);
                ps.setString(2, i == 1 ? NAME : "n" + i);
                ps.setTimestamp(3, i == 1 ? Timestamp.valueOf("2001-09-19 08:05:07") : null);
                ps.setBytes(4, i == 1 ? new byte[] {1, 2, (byte) 0xff} : null);
                ps.executeUpdate();
            }
        } finally {
            cb.cleanup();
        }
        standIn = new DataPackStandIn(0);
        // dbPost.postUrl is static, so its old value is kept for tearDown.
        oldUrl = dbPost.postUrl;
        dbPost.postUrl = standIn.getUrl();
    }

    @After
    public void tearDown() {
        dbPost.postUrl = oldUrl;
        standIn.stop();
    }

    @Test
    public void openSqlByDataXmlFillsRowSet() throws Exception {
        // Field types come from the FIELDS lines, and ROW attributes are named by attrname; dates
        // are written as yyyymmddThh:mm:ss, an empty date reads as null, and blobs are Base64.
        String pack = "<NewDataSet><DATATAG TAGNAME=\"SQLOP\"/><FIELDS>"
                + "<LINE attrname=\"XM\" fieldtype=\"varchar\" width=\"0\"/>"
                + "<LINE attrname=\"CSRQ\" fieldtype=\"dateTime\" width=\"0\"/>"
                + "<LINE attrname=\"ZP\" fieldtype=\"blob\" width=\"0\"/></FIELDS><ROWDATA>"
                + "<ROW XM=\"a&amp;b\" CSRQ=\"20010919T08:05:07\" ZP=\"AQL/\"/>"
                + "<ROW XM=\"c\" CSRQ=\"\" ZP=\"AA==\"/></ROWDATA></NewDataSet>";
        pageRowSet rs = new pageQueryBean().openSqlByDataXml(pack);
        assertTrue(rs.next());
        // The XML parser decodes the &amp; entity.
        assertEquals("a&b", rs.getString("XM"));
        assertEquals(Timestamp.valueOf("2001-09-19 08:05:07"), rs.getTimestamp("CSRQ"));
        assertArrayEquals(new byte[] {1, 2, (byte) 0xff}, rs.getBytes("ZP"));
        assertTrue(rs.next());
        assertEquals("c", rs.getString(1));
        assertNull(rs.getTimestamp(2));
        // The second row's AA== reads back as a single zero byte.
        assertArrayEquals(new byte[] {0}, rs.getBytes(3));
        assertFalse(rs.next());
    }

    @Test
    public void openSqlNoPageByXmlSql() throws Exception {
        pageQueryBean q = new pageQueryBean();
        q.addSQL("select id,name,made,pic from t_dp_item where id<3 order by id");
        // Column names come back upper case, so the getters use ID, NAME, MADE and PIC.
        pageRowSet rs = q.openSqlNoPageByXmlSql();
        assertTrue(rs.next());
        assertEquals(1, rs.getInt("ID"));
        assertEquals(NAME, rs.getString("NAME"));
        assertEquals(Timestamp.valueOf("2001-09-19 08:05:07"), rs.getTimestamp("MADE"));
        assertArrayEquals(new byte[] {1, 2, (byte) 0xff}, rs.getBytes("PIC"));
        assertTrue(rs.next());
        assertEquals("n2", rs.getString(2));
        assertNull(rs.getTimestamp(3));
        // Nulls in the table stay null through the pack.
        assertNull(rs.getBytes(4));
        assertFalse(rs.next());
        // getXmlInfoReturn keeps the raw reply text of the last call.
        assertTrue(q.getXmlInfoReturn().startsWith("<?xml"));
        assertTrue(q.getXmlInfoReturn().contains("TAGNAME=\"SQLOP\""));

        // an error comes back as the service's reason, not a data pack
        q.setSQL("select * from t_dp_nosuch where 1=1");
        try {
            q.openSqlNoPageByXmlSql();
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("doesn't exist"));
            // On failure, the same text is both the exception message and getXmlInfoReturn.
            assertEquals(e.getMessage(), q.getXmlInfoReturn());
        }
    }

    @Test
    public void openSqlByXmlSqlPages() throws Exception {
        // fewer rows than a page: the total is the rows, no count query
        pageQueryBean q = new pageQueryBean();
        // Four rows under a page of 10, so the total, the page count and the size all follow from
        // the rows.
        q.setPageSize(10);
        q.addSQL("select id,name from t_dp_item where id>1");
        pageRowSet rs = q.openSqlByXmlSql();
        int n = 0;
        while (rs.next()) {
            n++;
        }
        assertEquals(4, n);
        assertEquals(4, q.getTotalSize());
        assertEquals(1, q.getTotalPageCount());
        assertEquals(4, q.getSize());

        // a first page that fills the page: the total comes from the count(*) as N query
        q = new pageQueryBean();
        // Page size 2 with four matching rows: the first page holds ids 5 and 4, and the count
        // query gives a total of 4 and 2 pages.
        q.setPageSize(2);
        q.addSQL("select id,name from t_dp_item where id<>2 order by id desc");
        rs = q.openSqlByXmlSql();
        assertTrue(rs.next());
        assertEquals(5, rs.getInt("ID"));
        assertTrue(rs.next());
        assertEquals("n4", rs.getString("NAME"));
        assertFalse(rs.next());
        assertEquals(4, q.getTotalSize());
        assertEquals(2, q.getTotalPageCount());
        assertEquals(2, q.getSize());
        // getRowSet returns the same object that openSqlByXmlSql gave back.
        assertSame(rs, q.getRowSet());

        // with no where: the first page's rownum starts one
        q = new pageQueryBean();
        q.setPageSize(10);
        q.addSQL("select id,name from t_dp_item");
        q.openSqlByXmlSql();
        // All five rows fit in one page of 10.
        assertEquals(5, q.getTotalSize());
        // grouped, a full first page: the count is of the groups
        q = new pageQueryBean();
        q.setPageSize(2);
        // The five names are distinct, so there are five groups, and the full first page of 2
        // makes the total come from counting them.
        q.addSQL("select name,count(*) c from t_dp_item where id>0 group by name");
        q.openSqlByXmlSql();
        assertEquals(5, q.getTotalSize());
    }
}
