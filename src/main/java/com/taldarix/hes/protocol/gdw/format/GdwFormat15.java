/*
 * Converts between five BCD bytes ordered minute, hour, day, month, two-digit year and the text
 * form 20YY-MM-DD hh:mm:00. Decoding prints each byte as two hex digits, which reproduces its BCD
 * digits, and always prefixes the century 20. Encoding parses yyyy-MM-dd HH:mm:ss and drops the
 * seconds.
 */
package com.taldarix.hes.protocol.gdw.format;

import com.taldarix.hes.protocol.core.util.CodeCUtil;

import java.util.Date;

/// <summary>
/// 分 时 日 月 年，5字节
/// </summary>
public class GdwFormat15 implements GdwFormat {
    /// <summary>
    /// 数据长度
    /// </summary>
    @Override
    public int getLength() {
        return 5;
    }

    @Override
    public String ToString(byte[] buffer, int index) {
        // Needs five bytes from index onward; with fewer it returns an empty string instead of
        // throwing.
        if (index + getLength() > buffer.length)
            return "";//过滤解析越界校验
        StringBuffer sb = new StringBuffer();

        // Bytes are read from the end of the field, so the year at index + 4 is printed first.
        sb.append("20" + FormatUtil.intToHexStr(buffer[index + 4], 2));
        sb.append("-" + FormatUtil.intToHexStr(buffer[index + 3], 2));
        sb.append("-" + FormatUtil.intToHexStr(buffer[index + 2], 2));
        sb.append(" " + FormatUtil.intToHexStr(buffer[index + 1], 2));
        sb.append(":" + FormatUtil.intToHexStr(buffer[index + 0], 2));
        sb.append(":00");

        return sb.toString();
    }

    /**
     * 时间字符串转日期时间字节数组
     */
    @Override
    public byte[] ToBytes(String str) {
        byte[] bytes = new byte[getLength()];
        Date dtvalue = FormatUtil.strToDate(str, "yyyy-MM-dd HH:mm:ss");
        bytes[0] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getMinutes()));
        bytes[1] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getHours()));
        bytes[2] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getDate()));
        bytes[3] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getMonth() + 1));
        // getYear counts from 1900 and only the year within the century is stored, so ToString
        // restores the century as 20.
        bytes[4] = CodeCUtil.hexStrToBcd(String.valueOf((dtvalue.getYear() + 1900) % 100));
        return bytes;
    }
}
