/*
 * Wraps a PrintWriter so pages can print values by type. Strings go through an optional charBean
 * conversion, dates through dateBean formatting, and null strings, dates and objects print
 * nothing. The static toStr helpers apply the same rules but return the text, with null becoming
 * an empty string. The constant ORCLCODE picks the string path; as set, text passes through
 * unchanged.
 */
package zalradex;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Date;

import zalradex.fun.charBean;
import zalradex.fun.dateBean;

/**
 * <p>
 * Title: 模拟具有多语言环境动态将汉字转换的打印功能
 * </p>
 * <p>
 * Description: 此类用于根据实际参数的类型适当选择其类型对应的打印函数及逻辑
 * </p>
 */
public final class tchout {

	/**
	 * Only the value "en" turns on charBean.toChinese in print, println and toStr; any other value
	 * leaves the text as given.
	 */
	final static String ORCLCODE = "cn";
	private PrintWriter myout = null;

	// 构造函数，保存传入的输出流
	public tchout(PrintWriter amyout) {
		myout = amyout;
	}

	/**
	 * 输入参数为any值
	 *
	 * @return boolean true ：输入为null或空串 false:其他情况
	 */
	public static boolean isEmpty(Object obj) {
		boolean result = true;
		if (obj != null && !obj.equals("")) {
			result = false;
		}
		return result;
	}

	public void print(boolean value) {

		myout.print(value);
	}

	public void print(char value) {

		myout.print(value);
	}

	public void print(int value) {

		myout.print(value);
	}

	public void print(long value) {

		myout.print(value);
	}

	public void print(float value) {

		// 不输出
	}

	public void print(double value) {

		// 不输出
	}

	public void print(char[] chars) {

		// 不输出
	}

	/**
	 * 按打印字符类型动态打印汉字
	 *
	 * @param text
	 *            String
	 */
	public void print(String text) {

		if (text != null) {
			if (ORCLCODE.equals("en")) {
				myout.print(charBean.toChinese(text));
			} else {
				myout.print(text);
			}
		}

	}

	/**
	 * 按打印对象类型动态打印
	 *
	 * @param obj
	 *            Object
	 */
	public void print(Object obj) {

		// Overloads are chosen by static type, so a String held in an Object variable lands here
		// and skips the conversion in print(String).
		if (obj != null) {
			myout.print(obj);
		}

	}

	/**
	 * 根据日期类型输出日期字符串
	 *
	 * @param date
	 *            Date
	 */
	public void print(Date date) {

		if (date != null) {
			String text = dateBean.formatDateToString(date);
			myout.print(text);
			text = null;
		}

	}

	/**
	 * 换行
	 */
	public void println() {

		myout.println();
	}

	public void println(boolean value) {

		myout.println(value);
	}

	public void println(char value) {

		myout.println(value);
	}

	public void println(int value) {

		myout.println(value);
	}

	public void println(long value) {

		myout.println(value);
	}

	/**
	 * 输出日期
	 *
	 * @param text
	 *            String
	 */
	public void printDateString(String text) {
		// Strings of 8 chars or fewer print nothing. A midnight value such as "yyyy-MM-dd
		// 00:00:00.0" keeps its first 10 chars. Any other string over 10 chars loses its last two,
		// so "yyyy-MM-dd HH:mm:ss.S" prints as "yyyy-MM-dd HH:mm:ss".
		if (text != null && text.length() > 8) {
			if (text.indexOf(" 00:00:00") > 0) {
				text = text.substring(0, 10);
			} else if (text.length() > 10) {
				text = text.substring(0, text.length() - 2);
			}
			myout.print(text);
		}
	}

	/**
	 * 打印一行日期型字符串
	 *
	 * @param date
	 *            Date
	 */
	public void println(Date date) {

		if (date != null) {
			String text = dateBean.formatDateToString(date);
			myout.println(text);
			text = null;
		}

	}

	/**
	 * 打印一行日期型字符串
	 *
	 * @param date
	 *            java.sql.Date
	 */
	public void println(java.sql.Date date) {

		if (date != null) {
			String text = dateBean.formatSqlDateToString(date);
			myout.println(text);
			text = null;
		}

	}

	/**
	 * 打印日期型字符串
	 *
	 * @param date
	 *            java.sql.Date
	 */
	public void print(java.sql.Date date) {

		if (date != null) {
			String text = dateBean.formatSqlDateToString(date);
			myout.print(text);
			text = null;
		}

	}

	public void println(float value) {

		myout.println(value);
	}

	public void println(double value) {

		myout.println(value);
	}

	public void println(char[] chars) {

		myout.println(chars);
	}

	public void println(String text) {

		if (text != null) {
			if (ORCLCODE.equals("en")) {
				myout.println(charBean.toChinese(text));
			} else {
				myout.println(text);
			}
		}

	}

	public void println(Object obj) {

		if (obj != null) {
			myout.println(obj);
		}

	}

	/**
	 * 输出前的汉字转换
	 *
	 * @param text
	 *            String 被转换的字符串
	 * @return String 返回转换后的字符串，null时返回空串
	 */
	public static String toStr(String text) {

		if (text != null) {
			if (ORCLCODE.equals("en")) {
				return charBean.toChinese(text);
			} else {
				return text;
			}
		} else {
			return "";
		}
	}

	public static String toStr(java.sql.Date date) {

		if (date != null) {
			return dateBean.formatSqlDateToString(date);
		} else {
			return "";
		}
	}

	public static String toStr(Date date) {

		if (date != null) {
			return dateBean.formatDateToString(date);
		} else {
			return "";
		}
	}

	/**
	 * 传入对象为null时返回空串，否则原样返回
	 *
	 * @param obj
	 *            Object
	 * @return Object
	 */
	public static Object toStr(Object obj) {

		// Returns the same object, not its string form; only null is replaced.
		if (obj != null) {
			return obj;
		} else {
			return "";
		}
	}

	/**
	 * The numeric toStr overloads return the value unchanged, and a null Integer stays null.
	 */
	public static long toStr(final long value) {
		return value;
	}

	public static java.lang.Integer toStr(final java.lang.Integer value) {
		return value;
	}

	public static String ToStr(BigDecimal value) {
		// A null BigDecimal gives an empty string, matching the other toStr helpers.
		if (value == null) {
			return "";
		} else {
			return value.toString();
		}
	}

	public static void main(String[] args) {
	}

}
