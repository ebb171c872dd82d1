/*
 * Encodes a request from a class id, a six-byte obis, a method id and an optional value. Bytes 0–5
 * hold the two headers, 6–7 the class id, 8–13 the obis, 14 the method id and 15 a presence flag,
 * followed by the value. The scratch buffer is sized to fit, and the result is trimmed to exactly
 * the bytes used.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

public class ServerDlmsDyActionReqData implements Data {

    private static byte[] llcHead = new byte[]{(byte) 0xE6, (byte) 0xE6, (byte) 0x00};

    private static byte[] actHead = new byte[]{(byte) 0xC3, 0x01, 0x02};


    private int clsId;
    private byte[] obis;
    private int methodId;
    private byte[] value;

    public ServerDlmsDyActionReqData(int clsId, byte[] obis, int methodId, byte[] value) {
        this.clsId = clsId;
        this.obis = obis;
        this.methodId = methodId;

        this.value = value;
    }

    @Override
    public byte[] getFrame() {

        int tempSize = 30;
        // The 30-byte base leaves spare room beyond the 16 fixed bytes, and only 16 plus the value
        // length is kept.
        if (value != null && value.length > 0) {
            tempSize += value.length;
        }

        byte[] temp = new byte[tempSize];
        int len = 0;

        System.arraycopy(llcHead, 0, temp, 0, 3);
        System.arraycopy(actHead, 0, temp, 3, 3);

        ProTool.convertLong2Byte2(temp, 6, this.clsId);

        // obis must hold at least six bytes or this copy throws; any bytes past the sixth are
        // ignored.
        System.arraycopy(this.obis, 0, temp, 8, 6);

        temp[14] = (byte) this.methodId;

        // Null and empty values are treated alike: flag 0 and a 16-byte frame. A 3-byte value
        // gives flag 1 and a 19-byte frame.
        if (value != null && value.length > 0) {
            temp[15] = 1;
            System.arraycopy(value, 0, temp, 16, value.length);
            len = 16 + value.length;
        } else {
            temp[15] = 0;
            len = 16;
        }

        byte[] rsl = new byte[len];
        System.arraycopy(temp, 0, rsl, 0, len);

        return rsl;
    }
}
