/*
 * Formats a date as year-month-day hour:minute:second in the default time zone.
 */
package cn.com.selberel.tool.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static String getTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
