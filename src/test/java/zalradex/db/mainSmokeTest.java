/*
 * Runs the main methods of connBean, queryBean and procBean, captures what each prints with
 * TestDb.out, and compares it with values read straight from the database.
 */
package zalradex.db;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import zalradex.db.comm.connBean;
import zalradex.db.server.procBean;
import zalradex.db.server.queryBean;

/** The developers' main checks, against the started database with the shipped settings. */
public class mainSmokeTest {

    @Test
    public void mains() throws Exception {
        String out = TestDb.out(() -> { connBean.main(new String[0]); return null; });
        boolean found = TestDb.one("select 1 from ga98.T_person where person_id=? and db_code=?", 10000, "01") != null;
        assertTrue(out, out.startsWith("数据连接成功!\n开始查询数据!\n数据 rs Open \n"));
        // The expected last line depends on whether person 10000 with db code 01 exists, so the
        // check holds either way.
        assertTrue(out, out.endsWith(found ? "人的personid ：10000\n" : "from  t_person出错哦:记录找不到!\n"));

        StringBuilder ids = new StringBuilder();
        // The expected output is these ids joined with no separator, followed by one fixed
        // timestamp line.
        for (List<Object> r : TestDb.rows("select Person_id from T_person where name like ? and person_id>?", "张红", 41))
            ids.append(r.get(0));
        assertEquals(ids + "2004-04-07 12:01:08.0\n", TestDb.out(() -> { queryBean.main(new String[0]); return null; }));

        String altered = "select count(*) from ga98.T_psn_altering where person_id=? and item_altered=?"
                + " and pre_material=? and post_material=?";
        Object[] row = {41, "文化程度", "大专", "大学"};
        // procBean.main should add exactly one matching row to T_psn_altering, so the count is
        // taken before and after it runs.
        long before = ((Number) TestDb.one(altered, row)).longValue();
        assertEquals(" up oK !\n", TestDb.out(() -> { procBean.main(new String[0]); return null; }));
        assertEquals(before + 1, ((Number) TestDb.one(altered, row)).longValue());
    }
}
