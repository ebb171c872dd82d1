/*
 * Builds a 10-byte frame once, and each getFrame call writes blockIndex into bytes 8–9 of that
 * stored array before returning it. Bytes 2, 6 and 7 are never set and stay zero, and every caller
 * shares the one array.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

public class ServerDlmsDyReadBlockData implements Data {

    private byte[] frame;
    private int blockIndex;

    public ServerDlmsDyReadBlockData(int blockIndex) {
        frame = new byte[10];
        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE6;
        frame[3] = (byte) 0xC0;
        frame[4] = (byte) 0x02;
        frame[5] = (byte) 0x02;

        this.blockIndex = blockIndex;
    }


    @Override
    public byte[] getFrame() {
        ProTool.convertLong2Byte2(this.frame, 8, this.blockIndex);
        return frame;
    }
}
