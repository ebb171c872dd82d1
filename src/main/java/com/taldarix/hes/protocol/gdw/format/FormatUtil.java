/*
 * Static helpers for GDW data: number formatting, substrings, byte-to-hex conversion, and date
 * parsing, formatting and differences.
 */
package com.taldarix.hes.protocol.gdw.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * GDW数据格式转换工具
 */
public class FormatUtil {

    /**
     * 按格式(如"000000.00")输出数值
     */
    public static String numbericToFormattedStr(double value, String pattern) {
        // Locale.ROOT fixes '.' as the decimal separator and grouping is off, so 1234.5 with
        // "000000.00" gives "001234.50".
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setGroupingUsed(false);
        return format.format(value);
    }

    /**
     * 从start(从0开始)截取len个字符
     */
    public static String mid(String str, int start, int len) {
        // A range that runs past the end of the string throws StringIndexOutOfBoundsException.
        return str.substring(start, start + len);
    }

    /**
     * 字节值转指定宽度的十六进制字符串
     */
    public static String intToHexStr(int value, int width) {
        // Only the low byte is kept, e.g. 0x1A5 with width 4 gives "00A5". A width below 2 never
        // truncates the result.
        StringBuilder sb = new StringBuilder(Integer.toHexString(value & 0xFF).toUpperCase());
        while (sb.length() < width) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * 字符串转日期，失败返回null
     */
    public static Date strToDate(String str, String pattern) {
        try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // Unparseable text returns null.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 两个日期相差的天数(start - end)
     */
    public static long daysBetween(Date start, Date end) {
        // Integer division truncates toward zero, so 36 hours gives 1, and a start before end
        // gives a negative count.
        return (start.getTime() - end.getTime()) / (24L * 60 * 60 * 1000);
    }
}
