/*
 * Encodes a decimal string as five BCD bytes with four decimal places, low digit pair first. The
 * text direction returns null.
 */
package com.taldarix.hes.protocol.gdw.format;

import com.taldarix.hes.protocol.core.util.CodeCUtil;

/// <summary>
/// 5字节-BCD码
/// </summary>
public class GdwFormat14 implements GdwFormat {

    @Override
    public int getLength() {
        return 5;
    }


    @Override
    public String ToString(byte[] buffer, int index) {

        //基本不用，保留方法
        return null;
    }


    @Override
    public byte[] ToBytes(String str) {
        byte[] bytes = new byte[5];
        try {

            double value = Double.valueOf(str);
            String strValue = FormatUtil.numbericToFormattedStr(value, "000000.0000");
            strValue = strValue.replace(".", "").trim();
            // For 123.45 the pattern gives 000123.4500, then 0001234500; the bytes take 00, 45,
            // 23, 01 and 00 in that order.
            bytes[0] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 8, 2));
            bytes[1] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 6, 2));
            bytes[2] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 4, 2));
            bytes[3] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 2, 2));
            bytes[4] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 0, 2));
        } catch (Exception ex) {
            // Any failure, such as an unparseable number, sets all five bytes to 0xEE.
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) 0xEE;
            }
        }

        return bytes;
    }
}
