/*
 * Holds one shared 21-byte frame, built by the private constructor and returned unchanged by
 * getFrame to every caller. It uses the same positions as the frame from ServerDlmsDySnrmData, but
 * puts a fixed 0xFF at bytes 5 and 8, where that class writes maxSendSize and maxRecvSize.
 */
package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ClientDlmsDyUaData implements Data {

    private byte[] frame;

    private static ClientDlmsDyUaData instance = new ClientDlmsDyUaData();

    private ClientDlmsDyUaData() {
        frame = new byte[21];

        frame[0] = (byte) 0x81;
        frame[1] = (byte) 0x80;
        frame[2] = (byte) 0x12;
        frame[3] = (byte) 0x05;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0xFF;
        frame[6] = (byte) 0x06;
        frame[7] = (byte) 0x01;
        frame[8] = (byte) 0xFF;
        frame[9] = (byte) 0x07;
        frame[10] = (byte) 0x04;

        frame[14] = (byte) 0x01;
        frame[15] = (byte) 0x08;
        frame[16] = (byte) 0x04;
        frame[20] = (byte) 0x01;
    }

    public static ClientDlmsDyUaData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
