/*
 * Builds a fixed 9-byte frame once in the constructor, and every byte it does not set stays zero.
 * getFrame returns the stored array itself, so a caller that edits it changes what later calls
 * return.
 */
package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;

import java.util.Calendar;

public class ClientDlmsDyMfaeiData implements Data {


    private byte[] frame;

    public ClientDlmsDyMfaeiData(Calendar beginTime, Calendar endTime) {


        frame = new byte[9];

        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE7;
        frame[3] = (byte) 0xC4;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0x02;
        frame[7] = (byte) 0x01;

    }

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
