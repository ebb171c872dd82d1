/*
 * Converts a date-time string into a six-byte BCD field ordered second, minute, hour, day, weekday
 * with month, and two-digit year. The text direction returns an empty string.
 */
package com.taldarix.hes.protocol.gdw.format;

import com.taldarix.hes.protocol.core.util.CalendarUtils;
import com.taldarix.hes.protocol.core.util.CodeCUtil;

import java.text.ParseException;
import java.util.Date;

/// <summary>
/// 日期及时间(6字节) 格式
/// </summary>
public class GdwFormat01 implements GdwFormat {
    /// <summary>
    /// 数据长度
    /// </summary>
    @Override
    public int getLength() {
        return 6;
    }

    @Override
    public String ToString(byte[] buffer, int index) {
        return "";
    }

    /**
     * 日期及时间字符串转字节数组
     */
    @Override
    public byte[] ToBytes(String str) {
        byte[] bytes = new byte[getLength()];
        Date dtvalue = null;
        // If parsing fails, the stack trace is printed and dtvalue stays null, so the next line
        // throws a NullPointerException.
        try {
            dtvalue = CalendarUtils.parseDateTime(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        bytes[0] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getSeconds()));
        bytes[1] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getMinutes()));
        bytes[2] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getHours()));
        bytes[3] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getDate()));
        // getDay gives 0 for Sunday through 6, and shifting it left by 5 fills the top three bits;
        // the month BCD, at most 0x12, fits the low five bits. Weekday 3 with month 11 gives 0x60
        // + 0x11 = 0x71.
        int weekHigh3Bits = dtvalue.getDay() << 5;
        int monthLow5Bits = CodeCUtil.hexStrToBcd(String.valueOf((dtvalue.getMonth() + 1)));
        bytes[4] = (byte) (weekHigh3Bits + monthLow5Bits);

        // getYear counts from 1900, and only the last two digits of the year are stored.
        bytes[5] = CodeCUtil.hexStrToBcd(String.valueOf((dtvalue.getYear() + 1900) % 100));

        return bytes;
    }
}
