/*
 * Checks helpers in zalradex.fun: date parsing and formatting in dateBean, child counting in tree,
 * value and attribute lookup in xmldocBean, and text and number conversion in charBean and
 * typeBean. Before each test, gl_changeChar and SYS_LANG in ejbContext are saved and set to true
 * and UTF-8, and after it they are restored. charBean's results depend on both, and they are
 * shared statics.
 */
package zalradex.fun;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FunTest {
    /**
     * Hold the ejbContext values from before the test so restoreStatics can put them back.
     */
    private boolean changeChar;
    private String sysLang;

    @Before
    public void saveStatics() {
        changeChar = ejbContext.gl_changeChar;
        sysLang = ejbContext.SYS_LANG;
        ejbContext.gl_changeChar = true;
        ejbContext.SYS_LANG = "UTF-8";
    }

    @After
    public void restoreStatics() {
        ejbContext.gl_changeChar = changeChar;
        ejbContext.SYS_LANG = sysLang;
    }

    @Test
    public void dateBeanParsesAndFormats() {
        // a date alone gets midnight, and formatting drops a midnight time again
        assertEquals("2003-02-09", dateBean.formatSqlDateToString(dateBean.strToSqlDate("2003-2-9")));
        java.util.Date t = dateBean.strToTimestamp("2003-12-9 8:41:40");
        assertEquals("2003-12-09 08:41:40", dateBean.formatDateToString(t));
        assertEquals("2003-12-09", dateBean.formatDateToShortString(t));
        // Takes a string, pads every field, and fills a missing time with zeros.
        assertEquals("20031209084140", dateBean.formatDateToYYYYMMDDHHMMSS("2003-12-9 8:41:40"));
        assertEquals("20030209000000", dateBean.formatDateToYYYYMMDDHHMMSS("2003-2-9"));
        // positional parsing: padded fields only
        Calendar c = dateBean.StrtoCalendar("2003-02-09 08:05:07");
        assertEquals("2003-2-9 8:5:7", dateBean.formatCalendarToString(c));
        assertEquals("2003-02-09 08:05:07", dateBean.formatCalendarToYYYYMMDDHHMMSS(c));
        assertEquals("2003-02-09 08:05:07", dateBean.formatDateToString(dateBean.strToDate("2003-02-09 08:05:07")));
        assertEquals("2003-02-09", dateBean.formatDateToString(dateBean.strToDate("2003-02-09")));
        try {
            // Fields are read by position, so unpadded input throws NumberFormatException instead
            // of returning null.
            dateBean.strToDate("2003-2-9 8:5:7");
            fail("unpadded input");
        } catch (NumberFormatException e) {
        }
        assertTrue(dateBean.getNowDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // bad input
        assertNull(dateBean.strToSqlDate(""));
        assertNull(dateBean.strToTimestamp("not a date"));
        assertNull(dateBean.StrtoCalendar(null));
        assertEquals("", dateBean.formatDateToString(null));
        assertEquals("", dateBean.formatDateToYYYYMMDDHHMMSS(null));
        assertEquals("", dateBean.formatDateToYYYYMMDDHHMMSS("20031209"));
    }

    @Test
    public void treeCountsChildren() {
        tree t = new tree();
        t.addNode("", "root", "R");
        t.addNode("root", "a", "A");
        t.addNode("root", "b", "B");
        t.addNode("a", "a1", "A1");
        t.addNode("x", "y");               // the two-argument form counts nothing
        t.addNode("late", "c", "C");       // a parent added after its child is never counted
        t.addNode(null, "late", "L");      // no parent: nothing counted
        // All seven calls add a node, whether or not a parent count changed.
        assertEquals(7, t.getSize());
        // root at index 0 has children a and b, and a at index 1 has a1. The late node at index 6
        // gets no count, because c came before it.
        assertEquals(2, t.getSunCount(0));
        assertEquals(1, t.getSunCount(1));
        assertEquals(0, t.getSunCount(6));
        // Index 2 is node b: getSp gives its parent name, getS1 its name, getS2 its third
        // argument.
        assertEquals("root", t.getSp(2));
        assertEquals("b", t.getS1(2));
        assertEquals("B", t.getS2(2));
        // addNode counts every node of that name, addNode2 only the nearest one above
        tree t2 = new tree();
        t2.addNode2("", "p", "");
        t2.addNode2("", "p", "");
        t2.addNode2("p", "c1", "");
        // c1 counts only for the second p, the nearest earlier node of that name, so index 0 stays
        // at 0.
        assertEquals(0, t2.getSunCount(0));
        assertEquals(1, t2.getSunCount(1));
        t2.addNode("p", "c2", "");
        // addNode adds c2 to both p nodes.
        assertEquals(1, t2.getSunCount(0));
        assertEquals(2, t2.getSunCount(1));
        try {
            // An index outside the list throws rather than returning null.
            t2.getS1(9);
            fail("index outside the list");
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Test
    public void xmldocBeanValuesAndAttributes() throws Exception {
        xmldocBean x = new xmldocBean();
        assertFalse(x.setDocStringData(null));
        assertTrue(x.setDocStringData("<?xml version=\"1.0\"?><ds><v>10</v><v>20</v><e/>"
                + "<grp><item k=\"a\"/><grp><item k=\"b\"/></grp></grp><grp><item/></grp></ds>"));
        assertFalse(x.setDocStringData("<ds>"));   // a failed parse keeps the last document
        assertEquals("10", x.getXMLValue("v"));
        assertEquals("", x.getXMLValue("e"));
        // Gathers k from every item under each grp; the result is true when such items exist, and
        // false for the missing element name below.
        assertTrue(x.getAttributeItems("grp", "item", "k"));
        // nested grp elements list "b" twice, a missing attribute gives ""
        assertEquals(Arrays.asList("a", "b", "b", ""), x.getItems());
        assertFalse(x.getAttributeItems("grp", "none", "k"));
    }

    @Test
    public void charAndTypeConversions() {
        // request text as the container hands it: UTF-8 bytes read as ISO-8859-1
        String iso = new String("张三".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        // The ISO-8859-1 text is turned back into its bytes and decoded with SYS_LANG, here UTF-8.
        assertEquals("张三", charBean.toChinese(iso));
        assertEquals("", charBean.toChinese(null));
        assertEquals("张三", charBean.GBtoISO("张三"));
        ejbContext.SYS_LANG = "no-such-charset";
        // An unknown charset name gives empty text instead of an exception.
        assertEquals("", charBean.toChinese(iso));
        ejbContext.gl_changeChar = false;
        // With gl_changeChar off, the text passes through unchanged.
        assertEquals(iso, charBean.toChinese(iso));

        assertEquals(42, typeBean.strToInt("42"));
        assertEquals(0, typeBean.strToInt(""));
        assertEquals(0, typeBean.strToInt(null));
        try {
            // Input is not trimmed, so a leading space throws.
            typeBean.strToInt(" 4");
            fail("whitespace");
        } catch (NumberFormatException e) {
        }
        // strToLong also reads values beyond int range.
        assertEquals(9000000000L, typeBean.strToLong("9000000000"));
        assertEquals(0L, typeBean.strToLong(""));
        assertNull(typeBean.strToBigDecimal(""));
        // Scale is kept, so 12.50 stays 12.50.
        assertEquals("12.50", typeBean.bigDecimalToStr(typeBean.strToBigDecimal("12.50")));
        assertEquals("", typeBean.bigDecimalToStr(null));
    }
}
