package zalradex.db.ejb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import zalradex.myreq;

import static zalradex.db.TestDb.conn;
import static zalradex.db.TestDb.exec;

/** Test data of the EJB tests, written through the DataSource tchdb. */
public final class EjbTestDb {

    /** Name of row id in t_ejb_page: ids 1..40 are 张01..张40, 41..45 are 李41..李45. */
    public static String name(int id) {
        return (id <= 40 ? "张" : "李") + (id < 10 ? "0" : "") + id;
    }

    /** t_ejb_page: 45 rows; birth 2000-01-01 plus id days; secret holds myreq.encStr("密" + id). */
    public static void page() throws Exception {
        exec("create or replace table t_ejb_page (id bigint primary key, name varchar2(20), birth date,"
                + " secret varchar2(100))");
        try (Connection c = conn(); PreparedStatement ps = c.prepareStatement(
                "insert into t_ejb_page (id, name, birth, secret) values (?, ?, ?, ?)")) {
            for (int id = 1; id <= 45; id++) {
                ps.setInt(1, id);
                ps.setString(2, name(id));
                ps.setDate(3, java.sql.Date.valueOf(java.time.LocalDate.of(2000, 1, 1).plusDays(id)));
                ps.setString(4, myreq.encStr("密" + id));
                ps.executeUpdate();
            }
        }
    }

    /**
     * t_ejb_calc(p_name IN, p_n IN, p_greet OUT, p_acc IN OUT): p_greet = '你好 ' || p_name,
     * p_acc = p_acc + 2 * p_n; fails for a negative p_n.
     */
    public static void calc() throws Exception {
        exec("create or replace procedure t_ejb_calc(p_name in varchar2, p_n in bigint, p_greet out varchar2,"
                + " p_acc in out bigint) as begin"
                + " if p_n < 0 then signal sqlstate '45000' set message_text = 't_ejb_calc: p_n < 0'; end if;"
                + " p_greet := '你好 ' || p_name; p_acc := p_acc + 2 * p_n; end;");
    }

    /** The values of one column of the rows left in rs, joined by ",". */
    public static String col(ResultSet rs, String column) throws Exception {
        StringBuilder s = new StringBuilder();
        while (rs.next()) {
            s.append(s.length() > 0 ? "," : "").append(rs.getString(column));
        }
        return s.toString();
    }

    /** The names of ids from..to of t_ejb_page, joined by ",". */
    public static String names(int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int id = from; id <= to; id++) {
            s.append(id > from ? "," : "").append(name(id));
        }
        return s.toString();
    }
}
