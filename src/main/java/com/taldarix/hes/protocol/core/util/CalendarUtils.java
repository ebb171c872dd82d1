/*
 * Formats and parses dates, each method with its own fixed pattern. Every call builds a new
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.taldarix.hes.protocol.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间格式化工具
 */
public class CalendarUtils {

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static Date parseDateTime(String str) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
	}

	public static Date parseDate(String str) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(str);
	}

	/**
	 * 解析yyMMddHHmmss格式的时间
	 */
	public static Date parseDateTimeShort(String str) {
		try {
			// A two-digit year is placed within 80 years before and 20 years after the present.
			// Unlike the other parse methods, a failure here is rethrown unchecked.
			return new SimpleDateFormat("yyMMddHHmmss").parse(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
