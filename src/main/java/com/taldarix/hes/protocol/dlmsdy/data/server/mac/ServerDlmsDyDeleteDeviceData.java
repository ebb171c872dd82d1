/*
 * Builds a 19-byte frame in the constructor and leaves its last two bytes, 17–18, for the inner
 * id. getFrame writes the id into the stored array and returns it, so every call gives the same
 * bytes and callers share one array. Bytes 2, 6, 8 and 9 are never set and stay zero.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

public class ServerDlmsDyDeleteDeviceData implements Data {


    private byte[] frame;
    private int innerId;

    public ServerDlmsDyDeleteDeviceData(int innerId) {
        frame = new byte[19];
        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE6;
        frame[3] = (byte) 0xC3;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0x02;
        frame[7] = (byte) 0x01;

        //60 36 01 ff 82
        frame[10] = (byte) 0x60;
        frame[11] = (byte) 0x36;
        frame[12] = (byte) 0x01;
        frame[13] = (byte) 0xFF;
        frame[14] = (byte) 0x82;
        //01 12
        frame[15] = (byte) 0x01;
        frame[16] = (byte) 0x12;
        this.innerId = innerId;
    }

    @Override
    public byte[] getFrame() {
        ProTool.convertLong2Byte2(this.frame, 17, this.innerId);
        return frame;
    }
}
