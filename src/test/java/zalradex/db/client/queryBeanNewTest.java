/*
 * Tests queryBeanNew directly, on t_db_page rebuilt before each test with 25 rows whose ids run
 * 1..25. Each call takes the data source tchdb, SQL with one ? bound by idOver, then numbers used
 * below as start row (1 or 11), page size, the total known so far and the package of 20 or 30. The
 * page helper turns a row set into its first id, last id and reported total, so each case is a
 * single string comparison.
 */
package zalradex.db.client;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

import org.junit.Before;
import org.junit.Test;

import zalradex.db.TestDb;
import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;

public class queryBeanNewTest {
    private static final String SQL = "select id, name from t_db_page where id>?";
    private final queryBeanNew qb = new queryBeanNew();

    @Before
    public void setUp() throws Exception {
        TestDb.exec("create or replace table t_db_page (id NUMBER(5) primary key, name VARCHAR2(20))");
        // Fills ids 1..25 from a sequence table, each name being 名 followed by its id.
        TestDb.exec("insert into t_db_page select seq, ? || seq from seq_1_to_25", "名");
    }

    /**
     * Binds the single ? of the SQL, so only ids above the given one match.
     */
    private static sqlEjbParams idOver(int id) {
        sqlEjbParams p = new sqlEjbParams();
        p.addParam("id", id, Types.INTEGER);
        return p;
    }

    /** "ids first..last, total N" */
    private static String page(pageRowSet rs) throws Exception {
        List<Integer> ids = new ArrayList<>();
        while (rs.next()) ids.add(rs.getInt("id"));
        // Expects at least one row; an empty set fails on ids.get(0).
        return "ids " + ids.get(0) + ".." + ids.get(ids.size() - 1) + ", total " + rs.getTotalSize();
    }

    @Test
    public void pagesOverMoreRowsThanAPage() throws Exception {
        // a first page that fills the page and the package (20) reports the package size
        assertEquals("ids 1..10, total 20", page(qb.getRowSetByParam("tchdb", SQL, idOver(0), 1, 10, 0, 20)));
        assertEquals("ids 11..20, total 20", page(qb.getRowSetByParam("tchdb", SQL, idOver(0), 11, 10, 20, 20)));
        // ordered: counted without the package cap
        assertEquals("ids 25..16, total 25", page(qb.getRowSetByParam("tchdb", SQL + " order by id desc",
                idOver(0), 1, 10, 0, 20)));
    }

    @Test
    public void countFromPos() throws Exception {
        String sql = "select id, (select max(name) from t_db_page) mx from t_db_page where id>?";
        // With a package of 30, above the 25 rows, the count reaches the full 25.
        assertEquals("ids 1..10, total 25", page(qb.getRowSetByParamFormPos("tchdb", sql, idOver(0), 1, 10, 0, 30, -2)));
        // id > 1 leaves ids 2..25: 24 rows, page 1 being 2..11.
        assertEquals("ids 2..11, total 24", page(qb.getRowSetByParamFormPos("tchdb", sql, idOver(1), 1, 10, 0, 30, -1)));
        // a full first page of a grouped query counts its groups (7), not the rows of one group
        String grouped = "select mod(id, 7) id, count(*) n from t_db_page where id>? group by mod(id, 7)";
        // mod(id, 7) gives 7 groups, so a full first page of 5 reports 7.
        assertEquals(7, qb.getRowSetByParam("tchdb", grouped, idOver(0), 1, 5, 0, 30).getTotalSize());
        assertEquals(7, qb.getRowSetByParamFormPos("tchdb", grouped, idOver(0), 1, 5, 0, 30, -1).getTotalSize());
        try { // getRowSetByParam cuts at the first " from ", inside the brackets
            qb.getRowSetByParam("tchdb", sql, idOver(0), 1, 10, 0, 30);
            fail();
        } catch (EJBException e) {
            // The count SQL in the message keeps what follows the subquery's from, which is not
            // valid SQL, so the EJB fails.
            assertTrue(e.getMessage(), e.getMessage().contains("SQl:select  count(*) from t_db_page) mx from"));
        }
    }

    @Test
    public void noPageCutAndExecute() throws Exception {
        // No paging: all 5 rows above 20, ordered.
        assertEquals("ids 21..25, total 5", page(qb.getRowSetByParamNoPage("tchdb", SQL + " order by id", idOver(20))));
        assertEquals("ids 22..25, total 4", page(qb.getRowSetByParamNoPage_GetRow("tchdb", SQL + " order by id",
                idOver(21))));
        // The cut form returns page 2 of the package, ids 11..20.
        assertEquals("ids 11..20, total 20", page(qb.getRowSetByParam_ByCutResultSet("tchdb", SQL, idOver(0), 11, 10,
                20, 20)));

        sqlEjbParams p = new sqlEjbParams();
        p.addParam("name", "新名", Types.VARCHAR);
        p.addParam("id", 26, Types.INTEGER);
        // Parameters bind by position in the order they were added: name first, then id.
        qb.executeSqL("tchdb", "insert into t_db_page (name, id) values (?, ?)", p);
        assertEquals("新名", TestDb.one("select name from t_db_page where id=?", 26));
    }
}
