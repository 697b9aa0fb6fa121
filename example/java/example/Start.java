package example;

import java.sql.ResultSet;
import java.sql.Types;
import java.time.LocalDate;

import javax.naming.InitialContext;

import com.ibm.ejs.container.EJSContainer;

import zalradex.db.client.pageQueryBean;
import zalradex.db.client.storedProcBean;
import zalradex.db.comm.Direction;
import zalradex.db.ejb.*;
import zalradex.db.server.queryBean;

/**
 * The start: does the host's part (deploys queryEjbBean and procEjbBean on the container stand-in
 * and binds their remote homes in JNDI; the DataSource tchdb comes from example/jndi), then uses
 * the library as a JSP page would. Arguments: a name to search for (default 张) and a page number
 * (default 2). Run from the project's root: mvn -q -B test-compile exec:exec -Dargs="张 2"
 */
public class Start {

    static final String[] SURNAMES = { "张", "李", "王" };
    static final String[] GIVEN = { "伟", "芳", "娜", "敏", "静", "强", "磊", "军", "洋", "勇", "艳", "杰" };
    static final String[] CITIES = { "北京", "上海", "广州", "成都" };
    static final int PAGE_SIZE = 5;

    /** The host's part: deploy both beans and bind their remote homes as the code looks them up. */
    public static EJSContainer[] deploy() throws Exception {
        EJSContainer query = EJSContainer.deploy(EJSStatelessqueryEjbBeanHomeBean_09315a04.class,
                EJSRemoteStatelessqueryEjbBeanHome_09315a04.class, EJSLocalStatelessqueryEjbBeanHome_09315a04.class,
                EJSRemoteStatelessqueryEjbBean_09315a04.class, EJSLocalStatelessqueryEjbBean_09315a04.class,
                queryEjbBean.class);
        EJSContainer proc = EJSContainer.deploy(EJSStatelessprocEjbBeanHomeBean_458dd1aa.class,
                EJSRemoteStatelessprocEjbBeanHome_458dd1aa.class, EJSLocalStatelessprocEjbBeanHome_458dd1aa.class,
                EJSRemoteStatelessprocEjbBean_458dd1aa.class, EJSLocalStatelessprocEjbBean_458dd1aa.class,
                procEjbBean.class);
        InitialContext ctx = new InitialContext();
        ctx.rebind("queryEjbBean", query.getRemoteHome());
        ctx.rebind("procEjbBean", proc.getRemoteHome());
        return new EJSContainer[] { query, proc };
    }

    static void exec(String sql) throws Exception {
        queryBean q = new queryBean();
        try {
            q.addSQL(sql);
            q.execSQL();
        } finally {
            q.closeQuery();
        }
    }

    /** Fills t_ejb_person through queryBean with parameters. */
    static void fill() throws Exception {
        exec("create table if not exists t_ejb_person (id bigint primary key, name varchar2(50),"
                + " city varchar2(50), birth date)");
        exec("delete from t_ejb_person");
        exec("create or replace procedure t_ejb_hits(p_name in varchar2, p_hits out bigint) as begin"
                + " select count(*) into p_hits from t_ejb_person where name like p_name || '%'; end;");
        int id = 0;
        for (String s : SURNAMES) {
            for (String g : GIVEN) {
                id++;
                queryBean q = new queryBean();
                try {
                    q.addSQL("insert into t_ejb_person (id, name, city, birth) values (:id, :name, :city, :birth)");
                    q.addParam("id", id, Types.BIGINT);
                    q.addParam("name", s + g, Types.VARCHAR);
                    q.addParam("city", CITIES[id % CITIES.length], Types.VARCHAR);
                    q.addParam("birth", java.sql.Date.valueOf(LocalDate.of(1970 + id, 1 + id % 12, 1 + id % 28)), Types.DATE);
                    q.execSQL();
                } finally {
                    q.closeQuery();
                }
            }
        }
        System.out.println("t_ejb_person: " + id + " rows");
    }

    /** Reads the rows back through queryBean with a :name parameter. */
    static void readBack(String name) throws Exception {
        queryBean q = new queryBean();
        try {
            q.addSQL("select id, name, city from t_ejb_person where name like :name order by id");
            q.addParam("name", name + "%", Types.VARCHAR);
            ResultSet rs = q.openSQL();
            while (rs.next()) {
                System.out.println("  " + rs.getLong("id") + " " + rs.getString("name") + " " + rs.getString("city"));
            }
        } finally {
            q.closeQuery();
        }
    }

    /**
     * One page of the grid as a JSP builds it. pageNo, total and packSize are what the pager's
     * request carries from the page before (none for the first page).
     */
    static pageQueryBean page(String name, int pageNo, int total, int packSize) throws Exception {
        pageQueryBean qry = new pageQueryBean();
        qry.setPageSize(PAGE_SIZE);
        if (pageNo > 1) {
            qry.setCurrentPageno(pageNo);
            qry.setTotalSize(total);
            qry.setPackSize(packSize);
        }
        qry.addGridField("ID", "编号", Types.BIGINT);
        qry.addGridField("NAME", "姓名", Types.VARCHAR);
        qry.addGridField("CITY", "城市", Types.VARCHAR);
        qry.addGridField("BIRTH", "生日", Types.DATE);
        qry.addSQL("select id, name, city, birth from t_ejb_person where 1=1");
        qry.addWhereSqlByStrParam(" and name like :name", "name", name);
        qry.openSql();
        System.out.println("== page " + qry.getCurrentPageNo() + " of " + qry.getTotalPageCount()
                + ", total " + qry.getTotalSize() + ", rows " + qry.getStart() + ".." + qry.getEnd());
        System.out.println(qry.getHtmlByTitle_Tr());
        System.out.println(qry.getHtmlByData_Tr("tb", "#ffeecc"));
        System.out.println(qry.getHtmlByPage_Tb("query", "pageno"));
        qry.getRowSet().beforeFirst();
        System.out.println(qry.ard_JsonForFieldsAndDatas());
        return qry;
    }

    public static void main(String[] args) throws Exception {
        String name = args.length > 0 ? args[0] : "张";
        int pageNo = args.length > 1 ? Integer.parseInt(args[1]) : 2;
        deploy();
        fill();
        System.out.println("queryBean, name like " + name + "%:");
        readBack(name);

        pageQueryBean first = page(name, 1, 0, 0);
        // the pager's script keeps the page number within 1..the page count
        pageNo = Math.max(1, Math.min(pageNo, first.getTotalPageCount()));
        page(name, pageNo, first.getTotalSize(), first.getPackSize());

        storedProcBean proc = new storedProcBean();
        proc.setProcName("t_ejb_hits");
        proc.addParam("p_name", name, Types.VARCHAR, Direction.IN);
        proc.addParam("p_hits", null, Types.BIGINT, Direction.OUT);
        proc.executeProc();
        System.out.println("t_ejb_hits(" + name + ") OUT p_hits = "
                + proc.getReturnParams().getSqlParamByName("p_hits").getValue());
    }
}
