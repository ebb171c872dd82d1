package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * Terminal get-response-with-datablock answering ServerDlmsDyReadBlockData (get-request-next):
 * block number = blockIndex, marked as the last block, with empty raw data.
 */
public class ClientDlmsDyGetAllDeviceBlockData implements Data {

    private byte[] frame;
    private int blockIndex;

    public ClientDlmsDyGetAllDeviceBlockData(int blockIndex) {
        frame = new byte[13];
        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE7;
        frame[3] = (byte) 0xC4;
        frame[4] = (byte) 0x02;
        frame[5] = (byte) 0x02;
        //last block
        frame[6] = (byte) 0x01;
        //frame[11] = 00 raw data, frame[12] = 00 octet string length

        this.blockIndex = blockIndex;
    }

    @Override
    public byte[] getFrame() {
        ProTool.convertLong2Byte4(this.frame, 7, this.blockIndex, 0, false);
        return frame;
    }
}
