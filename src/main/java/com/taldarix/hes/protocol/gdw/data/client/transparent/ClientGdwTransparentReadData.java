/*
 * Assembles the data field of a transparent forwarding read: the caller's unchanged leading bytes,
 * a two-byte length, two 0xFE bytes, then the transparent payload. Both arrays must be non-null,
 * and the frame is rebuilt on each call.
 */
package com.taldarix.hes.protocol.gdw.data.client.transparent;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.CodeCUtil;
import com.taldarix.hes.protocol.gdw.dataframe.GdwDataFrame;

public class ClientGdwTransparentReadData implements Data {
    private byte[] unchangedBytes;
    private byte[] transparentBytes;

    public ClientGdwTransparentReadData(byte[] unchangedBytes, byte[] transparentBytes) {
        this.unchangedBytes = unchangedBytes;
        this.transparentBytes = transparentBytes;
    }

    @Override
    public byte[] getFrame() {
        // The extra 4 bytes hold the two length bytes and the two 0xFE bytes.
        byte[] frame = new byte[4 + unchangedBytes.length + transparentBytes.length];
        // The length counts the payload plus the two 0xFE bytes, and only the first two bytes of
        // the converted value are written; a 16-byte payload writes 18.
        byte[] lenBytes = CodeCUtil.int2BytesReverse(transparentBytes.length + 2);
        int pos = 0;
        System.arraycopy(unchangedBytes, 0, frame, pos, unchangedBytes.length);
        pos += unchangedBytes.length;
        frame[pos++] = lenBytes[0];
        frame[pos++] = lenBytes[1];
        // 两个0xFE前导字节
        frame[pos++] = (byte) GdwDataFrame.DLT_FE;
        frame[pos++] = (byte) GdwDataFrame.DLT_FE;
        System.arraycopy(transparentBytes, 0, frame, pos, transparentBytes.length);
        return frame;
    }
}
