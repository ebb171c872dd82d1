/*
 * Converts between three BCD bytes ordered day, month, two-digit year and the text form
 * 20YY-MM-DD. Decoding prints each byte as two hex digits and always prefixes the century 20.
 * Encoding parses yyyy-MM-dd HH:mm:ss and keeps only the date.
 */
package com.taldarix.hes.protocol.gdw.format;

import com.taldarix.hes.protocol.core.util.CodeCUtil;

import java.util.Date;

/// <summary>
/// 三个字节-时间格式
/// </summary>
public class GdwFormat20 implements GdwFormat {

    @Override
    public int getLength() {
        return 3;
    }

    @Override
    public String ToString(byte[] buffer, int index) {
        // Needs three bytes from index onward; with fewer it returns an empty string.
        if (index + getLength() > buffer.length)
            return "";//过滤解析越界校验
        StringBuffer sb = new StringBuffer();
        // The year byte at index + 2 is printed first, so the bytes appear in reverse of their
        // storage order.
        sb.append("20" + FormatUtil.intToHexStr(buffer[index + 2], 2));
        sb.append("-" + FormatUtil.intToHexStr(buffer[index + 1], 2));
        sb.append("-" + FormatUtil.intToHexStr(buffer[index + 0], 2));

        return sb.toString();
    }

    /**
     * 日期字符串转字节数组
     */
    @Override
    public byte[] ToBytes(String str) {
        byte[] bytes = new byte[getLength()];
        Date dtvalue = FormatUtil.strToDate(str, "yyyy-MM-dd HH:mm:ss");
        bytes[0] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getDate()));
        bytes[1] = CodeCUtil.hexStrToBcd(String.valueOf(dtvalue.getMonth() + 1));
        // getYear counts from 1900, and only the last two digits of the year are stored.
        bytes[2] = CodeCUtil.hexStrToBcd(String.valueOf((dtvalue.getYear() + 1900) % 100));

        return bytes;
    }
}
