/*
 * Encodes a request into a 256-byte scratch buffer and returns only the used part. Bytes 0–5 hold
 * the two headers, 6–7 the class id, 8–13 the obis, 14 the attribute id and 15 a selector flag,
 * followed by the selector bytes. It shares its layout with ServerDlmsDyActionReqData, differing
 * in the second header and in using a fixed scratch size.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

public class ServerDlmsDyGetReqData implements Data {


    private static byte[] llcHead = new byte[]{(byte) 0xE6, (byte) 0xE6, (byte) 0x00};

    private static byte[] getHead = new byte[]{(byte) 0xC0, 0x01, 0x02};


    private int clsId;
    private byte[] obis;
    private int attrId;
    private byte[] accessSelector;

    public ServerDlmsDyGetReqData(int clsId, byte[] obis, int attrId, byte[] accessSelector) {
        this.clsId = clsId;
        this.obis = obis;
        this.attrId = attrId;
        this.accessSelector = accessSelector;
    }

    @Override
    public byte[] getFrame() {

        byte[] temp = new byte[256];
        int len = 0;

        System.arraycopy(llcHead, 0, temp, 0, 3);
        System.arraycopy(getHead, 0, temp, 3, 3);

        ProTool.convertLong2Byte2(temp, 6, this.clsId);

        // obis must hold at least six bytes or this copy throws.
        System.arraycopy(this.obis, 0, temp, 8, 6);

        temp[14] = (byte) this.attrId;

        // Null and empty selectors both give flag 0 and a 16-byte frame. A selector longer than
        // 240 bytes overruns the 256-byte scratch buffer, and the copy throws.
        if (accessSelector != null && accessSelector.length > 0) {
            temp[15] = 1;
            System.arraycopy(accessSelector, 0, temp, 16, accessSelector.length);
            len = 16 + accessSelector.length;
        } else {
            temp[15] = 0;
            len = 16;
        }

        byte[] rsl = new byte[len];
        System.arraycopy(temp, 0, rsl, 0, len);

        return rsl;
    }
}
