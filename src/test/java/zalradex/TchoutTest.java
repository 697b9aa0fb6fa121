/*
 * Drives tchout over a StringWriter and compares the whole output at the end. Null strings and
 * objects print nothing, and float, double and char[] print nothing through print but do through
 * println. BigDecimal keeps its scale, and timestamps and dates print as date strings, with a
 * midnight time dropped in printDateString. It also checks the static toStr, ToStr and isEmpty
 * helpers on null and blank input.
 */
package zalradex;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;

import org.junit.Test;

import zalradex.fun.dateBean;

public class TchoutTest {

    @Test
    public void printsToPrintWriter() {
        StringWriter sw = new StringWriter();
        tchout out = new tchout(new PrintWriter(sw));
        // The platform's line separator, which println appends.
        String nl = System.lineSeparator();
        out.print("张三");
        out.print((String) null);
        out.print((Object) null);
        out.print(1);
        out.print('c');
        out.print(true);
        out.print(5L);
        out.print(1.5f);                     // float, double and char[] print nothing
        out.print(2.5d);
        out.print(new char[] {'x'});
        out.print(new BigDecimal("1.50"));
        out.print(dateBean.strToTimestamp("2003-02-09 08:05:07"));
        out.print(dateBean.strToSqlDate("2003-2-9"));
        out.printDateString("2003-02-09 08:05:07.0");
        out.printDateString("2003-02-09 00:00:00.0");
        out.printDateString("20030209");
        out.println(2.5d);
        out.println(new char[] {'x', 'y'});
        out.println("行");
        // println on a null string prints nothing, not even the separator, so the expected text
        // ends after the separator that follows 行.
        out.println((String) null);
        assertEquals("张三" + "1ctrue5" + "1.50" + "2003-02-09 08:05:07" + "2003-02-09"
                + "2003-02-09 08:05:07" + "2003-02-09" + "2.5" + nl + "xy" + nl + "行" + nl, sw.toString());

        assertEquals("", tchout.toStr((String) null));
        assertEquals("", tchout.toStr((java.util.Date) null));
        assertEquals("2003-02-09", tchout.toStr(dateBean.strToSqlDate("2003-2-9")));
        assertEquals("", tchout.ToStr((BigDecimal) null));
        assertTrue(tchout.isEmpty(""));
        // A single space counts as text for isEmpty.
        assertFalse(tchout.isEmpty(" "));
    }
}
