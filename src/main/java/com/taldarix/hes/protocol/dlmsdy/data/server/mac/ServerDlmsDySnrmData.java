/*
 * Builds a fresh 21-byte frame on each getFrame call from the two sizes given at construction, and
 * the field defaults of 0xFF are always replaced by the constructor. The layout matches
 * ServerDlmsDyUaData's frame, which has a fixed 0xFF where this class writes the sizes.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

public class ServerDlmsDySnrmData implements Data {
    private int maxSendSize = 0xFF;
    private int maxRecvSize = 0xFF;


    public ServerDlmsDySnrmData(int maxSendSize, int maxRecvSize) {
        this.maxSendSize = maxSendSize;
        this.maxRecvSize = maxRecvSize;
    }

    @Override
    public byte[] getFrame() {
        byte[] rsl = new byte[21];

        rsl[0] = (byte) 0x81;
        rsl[1] = (byte) 0x80;
        rsl[2] = (byte) 0x12;

        rsl[3] = (byte) 0x05;
        rsl[4] = (byte) 0x01;
        // Only the low 8 bits are kept, so a size of 256 is sent as 0.
        rsl[5] = (byte) this.maxSendSize;

        rsl[6] = (byte) 0x06;
        rsl[7] = (byte) 0x01;
        rsl[8] = (byte) this.maxRecvSize;

        rsl[9] = (byte) 0x07;
        rsl[10] = (byte) 0x04;

        // The two four-byte fields sit at 11–14 and 17–20, each after its own pair of tag and
        // length bytes.
        ProTool.convertLong2Byte4(rsl, 11, 0x00000001, 0, false);

        rsl[15] = (byte) 0x08;
        rsl[16] = (byte) 0x04;

        ProTool.convertLong2Byte4(rsl, 17, 0x00000001, 0, false);

        return rsl;
    }
}
