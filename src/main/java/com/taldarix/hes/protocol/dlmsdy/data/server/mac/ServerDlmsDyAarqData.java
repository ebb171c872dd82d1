/*
 * Assembles a variable-length frame in a 128-byte scratch buffer and then copies out only the used
 * bytes. The buffer holds the fixed blocks, then the password block, then the 16-byte initReq and
 * finally the two-byte maxRecvPduSize. Byte 4 is filled last because it holds the length of
 * everything after it, which is known only once the password length is known.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * server down aarq data
 */

public class ServerDlmsDyAarqData implements Data {

    private static byte[] llcHead = new byte[]{(byte) 0xE6, (byte) 0xE6, (byte) 0x00};

    private static byte[] proVers = new byte[]{(byte) 0x80, (byte) 0x02, (byte) 0x07, (byte) 0x80};

    private static byte[] appCtxName = new byte[]{(byte) 0xa1, 0x09, 0x06, 0x07, 0x60, (byte) 0x85, 0x74, 0x05, 0x08, 0x01, 0x01};

    private static byte[] acseReq = new byte[]{(byte) 0x8a, 0x02, 0x07, (byte) 0x80};

    private static byte[] mechName = new byte[]{(byte) 0x8b, 0x07, 0x60, (byte) 0x85, 0x74, 0x05, 0x08, 0x02, 0x01};


    private static byte[] initReq = new byte[]{(byte) 0xbe, 0x10, 0x04, 0x0e, 0x01, 0, 0, 0, 0x06, 0x5f, 0x1f, 0x04, 0x00, 0, (byte) 0xbc, 0x1f,};

    private String terminalPassword;
    private int maxRecvPduSize;

    public ServerDlmsDyAarqData(String terminalPassword, int maxRecvPduSize) {
        this.terminalPassword = terminalPassword;
        this.maxRecvPduSize = maxRecvPduSize;
    }

    @Override
    public byte[] getFrame() {
        byte[] temp = new byte[128];

        System.arraycopy(llcHead, 0, temp, 0, 3);

        temp[3] = 0x60;

        //先放0，稍后赋值
        temp[4] = 0;
        System.arraycopy(proVers, 0, temp, 5, 4);
        System.arraycopy(appCtxName, 0, temp, 9, 11);
        System.arraycopy(acseReq, 0, temp, 20, 4);
        System.arraycopy(mechName, 0, temp, 24, 9);

        // The password bytes decide the block's two length bytes. Byte 34 counts the 0x80 byte,
        // the inner length byte and the value, so it is the value length plus 2, while byte 36 is
        // the value length alone.
        byte[] callAuthValue = ProTool.convertAsciiString2Byte(null, 0, this.terminalPassword);
        temp[33] = (byte) 0xac;
        temp[34] = (byte) (callAuthValue.length + 2);
        temp[35] = (byte) 0x80;
        temp[36] = (byte) callAuthValue.length;
        System.arraycopy(callAuthValue, 0, temp, 37, callAuthValue.length);

        // i marks the first free byte: with an 8-byte password it is 45 here, 61 after initReq and
        // 63 after the PDU size.
        int i = 37 + callAuthValue.length;

        // A password longer than 75 bytes makes this copy run past the 128-byte scratch buffer,
        // which throws ArrayIndexOutOfBoundsException.
        System.arraycopy(initReq, 0, temp, i, 16);
        i += 16;

        ProTool.convertLong2Byte2(temp, i, this.maxRecvPduSize);
        i += 2;

        // This counts the bytes after the length byte itself, so i = 63 stores 58, and the
        // returned frame is 63 bytes.
        temp[4] = (byte) (i - 5);


        byte[] rsl = new byte[i];

        System.arraycopy(temp, 0, rsl, 0, i);

        return rsl;
    }
}
