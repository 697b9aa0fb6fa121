/*
 * Checks binder's '@'-delimited string: names are upper-cased inside (NAME:value) groups, next()
 * starts a new group, and getResult closes with '@' without doubling it when called again.
 * getBindCount is 1 after one next(), and clear resets both the string and the count.
 */
package zalradex.db.client;

import static org.junit.Assert.*;

import org.junit.Test;

public class BinderTest {

    @Test
    public void buildsBindString() {
        binder b = new binder();
        assertEquals("@", b.getResult());
        b.bind("name", "张三");
        b.bind("Dept", "01");
        b.next();
        b.bind("name", "李四");
        assertEquals("@(NAME:张三)(DEPT:01)@(NAME:李四)@", b.getResult());
        assertEquals("@(NAME:张三)(DEPT:01)@(NAME:李四)@", b.getResult());
        assertEquals(1, b.getBindCount());
        b.clear();
        assertEquals("@", b.getResult());
        assertEquals(0, b.getBindCount());
        // a buffer of the caller's without '@' gets one before the first group
        StringBuffer sb = new StringBuffer("x");
        // The buffer is shared, so binds show up in the caller's StringBuffer as well.
        b.setResult(sb);
        b.bind("a", "1");
        assertEquals("x@(A:1)@", b.getResult());
        assertEquals("x@(A:1)@", sb.toString());
    }
}
