/*
 * Reports a length of zero and returns null from both ToString and ToBytes, so it yields neither
 * text nor bytes.
 */
package com.taldarix.hes.protocol.gdw.format;

public class GdwFormat18 implements GdwFormat {
    /// <summary>
    /// 数据长度
    /// </summary>
    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public String ToString(byte[] buffer, int index) {
        return null;
    }

    @Override
    public byte[] ToBytes(String str) {
        return null;
    }
}
