/*
 * Encodes a decimal string as two BCD bytes with one decimal place, low digit pair first. The text
 * direction returns null.
 */
package com.taldarix.hes.protocol.gdw.format;

import com.taldarix.hes.protocol.core.util.CodeCUtil;

/// <summary>
/// 二个字节-BCD码
/// </summary>
public class GdwFormat07 implements GdwFormat {
    @Override
    public int getLength() {
        return 2;
    }

    @Override
    public String ToString(byte[] buffer, int index) {

        //基本不用，保留方法
        return null;
    }


    @Override
    public byte[] ToBytes(String str) {
        byte[] bytes = new byte[2];
        try {

            double value = Double.valueOf(str);
            String strValue = FormatUtil.numbericToFormattedStr(value, "000.0");
            strValue = strValue.replace(".", "").trim();
            // For 45.6 the pattern gives 045.6, then 0456; byte 0 takes 56 and byte 1 takes 04.
            bytes[0] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 2, 2));
            bytes[1] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 0, 2));
        } catch (Exception ex) {
            // Any failure, such as an unparseable number, sets every byte to 0xEE.
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) 0xEE;
            }
        }

        return bytes;
    }
}
