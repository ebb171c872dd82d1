/*
 * Keeps one shared instance whose 7-byte frame is built once by the private constructor, with
 * bytes 2 and 6 left at zero. Every caller of getInstance gets the same array from getFrame, so
 * editing it alters the frame for all later users.
 */
package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ClientDlmsDySetResultSuccessData implements Data {

    private byte[] frame;

    private static ClientDlmsDySetResultSuccessData instance = new ClientDlmsDySetResultSuccessData();

    private ClientDlmsDySetResultSuccessData() {
        frame = new byte[7];

        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE7;
        frame[3] = (byte) 0xC5;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0x02;
    }

    public static ClientDlmsDySetResultSuccessData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
