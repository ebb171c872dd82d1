/*
 * Encodes a numeric string into three bytes, with digit pairs stored lowest-order first. When the
 * input cannot be encoded, it substitutes 0xEE bytes.
 */
package com.taldarix.hes.protocol.gdw.format;

import com.taldarix.hes.protocol.core.util.CodeCUtil;

public class GdwFormat25 implements GdwFormat {

    @Override
    public int getLength() {
        return 3;
    }

    @Override
    public String ToString(byte dtBuff[], int startIdx) {
        return null;
    }

    @Override
    public byte[] ToBytes(String srcData) {
        byte tmpdtBuff[] = new byte[3];
        // Any exception, such as from a null or non-numeric string, lands in the catch, so callers
        // always get three bytes back and never an exception.
        try {
            double value = Double.valueOf(srcData);
            String strValue = FormatUtil.numbericToFormattedStr(value, "000.000");
            // If the pattern pads to three places on each side, dropping the point leaves six
            // digits; 12.345 gives 012.345 and then 012345.
            strValue = strValue.replace(".", "").trim();

            // Pairs are taken from the right end first, so 012345 fills the buffer as 45, 23, 01
            // when each pair packs into one BCD byte.
            tmpdtBuff[0] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 4, 2));
            tmpdtBuff[1] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 2, 2));
            tmpdtBuff[2] = CodeCUtil.hexStrToBcd(FormatUtil.mid(strValue, 0, 2));
        } catch (Exception ex) {
            for (int i = 0; i < tmpdtBuff.length; i++) {
                tmpdtBuff[i] = (byte) 0xee;// 这里凡是有问题的数据全部赋为16进制的ee
            }
        }
        return tmpdtBuff;
    }

}
