/*
 * Formats the current moment as year-month-day hour:minute:second on a 24-hour clock.
 */
package com.ellaza.zzsqs.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
