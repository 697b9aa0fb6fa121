/*
 * Test helpers for plain JDBC on the DataSource found under the JNDI name tchdb. Each call opens
 * its own connection and closes it together with the statement, so nothing is shared between
 * calls. exec and rows bind their arguments to the ? placeholders in order, and one returns the
 * first column of the first row, or null. out swaps System.out for a UTF-8 buffer while the call
 * runs and restores it even if the call throws.
 */
package zalradex.db;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/** Test helper: plain JDBC on the DataSource tchdb, to set up tables and read rows back; stdout capture. */
public final class TestDb {
    public static Connection conn() throws Exception {
        return ((DataSource) new InitialContext().lookup("tchdb")).getConnection();
    }

    public static void exec(String sql, Object... params) throws Exception {
        try (Connection c = conn(); PreparedStatement ps = c.prepareStatement(sql)) {
            // Arguments map to ? placeholders from index 1, and setObject leaves the SQL type to
            // the driver.
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            ps.execute();
        }
    }

    /** Each row as a list of its values. */
    public static List<List<Object>> rows(String sql, Object... params) throws Exception {
        List<List<Object>> out = new ArrayList<>();
        try (Connection c = conn(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            // The ResultSet is not in the try list; closing its statement closes it.
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                List<Object> row = new ArrayList<>();
                // Columns are 1-based, and each value is copied as the driver's Java object.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row.add(rs.getObject(i));
                out.add(row);
            }
        }
        return out;
    }

    public static Object one(String sql, Object... params) throws Exception {
        List<List<Object>> r = rows(sql, params);
        // The result is null both when there are no rows and when the first value is itself null.
        return r.isEmpty() ? null : r.get(0).get(0);
    }

    /** What the call prints on System.out. */
    public static String out(Callable<?> call) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Autoflush is on, so text printed by the call reaches the buffer.
        System.setOut(new PrintStream(b, true, "UTF-8"));
        try {
            call.call();
        } finally {
            System.setOut(old);
        }
        // Read after the swap is undone, decoded with the same charset used for writing.
        return b.toString("UTF-8");
    }
}
