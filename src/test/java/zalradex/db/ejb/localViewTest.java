/*
 * Calls both beans through their local view, as deployed by Start.deploy: index 0 holds the query
 * bean container and index 1 the procedure bean container. Each local home creates a wrapper that
 * the test calls directly. The test covers an insert read back by a query, a failing query, and a
 * stored procedure with IN, OUT and INOUT parameters.
 */
package zalradex.db.ejb;

import static org.junit.Assert.*;

import java.sql.Types;

import org.junit.Test;

import com.ibm.ejs.container.EJSContainer;

import example.Start;
import zalradex.db.TestDb;
import zalradex.db.comm.Direction;
import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;

/** The local view: local home wrapper create, then the EJSLocal... bean wrappers to the beans. */
public class localViewTest {

    /**
     * The first value always becomes id, typed BIGINT; a second value, if given, becomes name as
     * VARCHAR.
     */
    static sqlEjbParams params(Object... idThenName) {
        sqlEjbParams p = new sqlEjbParams();
        p.addParam("id", idThenName[0], Types.BIGINT);
        if (idThenName.length > 1) {
            p.addParam("name", idThenName[1], Types.VARCHAR);
        }
        return p;
    }

    @Test
    public void localCalls() throws Exception {
        EJSContainer[] c = Start.deploy();
        // The table is recreated empty, so the count of 1 read back comes only from the insert
        // below.
        TestDb.exec("create or replace table t_ejb_ins (id bigint, name varchar2(20), d date)");
        EjbTestDb.calc();

        queryEjbBeanLocal q = ((queryEjbBeanLocalHome) c[0].getLocalHome()).create();
        // The local home hands out the generated local wrapper class.
        assertTrue(q instanceof EJSLocalStatelessqueryEjbBean_09315a04);
        q.executeSqL("tchdb", "insert into t_ejb_ins (id, name) values (?, ?)", params(3L, "孙三"));
        pageRowSet prs = q.getRowSetByParamNoPage("tchdb", "select name from t_ejb_ins where id = ?", params(3L));
        assertEquals(1, prs.getTotalSize());
        assertEquals("孙三", EjbTestDb.col(prs, "name"));
        // the wrapper keeps the bean's failure in its EJSDeployedSupport: the local caller gets null
        assertNull(q.getRowSetByParamNoPage("tchdb", "select nosuch from t_ejb_ins", null));

        procEjbBeanLocal p = ((procEjbBeanLocalHome) c[1].getLocalHome()).create();
        sqlEjbParams in = new sqlEjbParams();
        in.addParam("p_name", "孙三", Types.VARCHAR, 0, Direction.IN);
        in.addParam("p_n", 4L, Types.BIGINT, 0, Direction.IN);
        in.addParam("p_greet", null, Types.VARCHAR, 0, Direction.OUT);
        in.addParam("p_acc", 1L, Types.BIGINT, 0, Direction.INOUT);
        sqlEjbParams out = p.executeProc("tchdb", "t_ejb_calc", in);
        assertEquals("你好 孙三", out.getSqlParamByName("p_greet").getString());
        // p_acc goes in as 1 and comes back as 9, read through BigDecimal.
        assertEquals(9L, out.getSqlParamByName("p_acc").getBigDecimal().longValue());
    }
}
