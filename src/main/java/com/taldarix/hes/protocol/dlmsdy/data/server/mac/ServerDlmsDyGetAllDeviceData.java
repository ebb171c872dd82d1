/*
 * Keeps one shared 16-byte frame, built once by the private constructor and returned unchanged by
 * getFrame to every caller. Bytes 2, 6, 8, 9 and 15 are never set and stay zero. Bytes 10–13 hold
 * the same 60 36 01 FF as the add-device and delete-device frames, and only byte 14 differs.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ServerDlmsDyGetAllDeviceData implements Data {

    private byte[] frame;

    private static ServerDlmsDyGetAllDeviceData instance = new ServerDlmsDyGetAllDeviceData();

    private ServerDlmsDyGetAllDeviceData() {
        frame = new byte[16];
        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE6;
        frame[3] = (byte) 0xC0;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0x02;
        frame[7] = (byte) 0x01;
        //60 36 01 FF 02
        frame[10] = (byte) 0x60;
        frame[11] = (byte) 0x36;
        frame[12] = (byte) 0x01;
        frame[13] = (byte) 0xFF;
        frame[14] = (byte) 0x02;
    }

    public static ServerDlmsDyGetAllDeviceData getInstance() {
        return instance;
    }


    @Override
    public byte[] getFrame() {
        return frame;
    }
}
