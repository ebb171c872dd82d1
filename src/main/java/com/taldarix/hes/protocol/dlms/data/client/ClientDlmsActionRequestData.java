/*
 * Serves a single instance whose getFrame hands out a fixed 42-byte array directly, without the
 * AuthenticatedEncryptionGmac step the other Data classes apply.
 */
package com.taldarix.hes.protocol.dlms.data.client;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ClientDlmsActionRequestData implements Data {
    private static ClientDlmsActionRequestData instance = new ClientDlmsActionRequestData();

    private ClientDlmsActionRequestData() {

    }

    public static ClientDlmsActionRequestData getInstance() {
        return instance;
    }

    /**
     * getFrame returns this array by reference. Any caller that writes into the result changes the
     * bytes every later caller receives from the shared instance.
     */
    private byte[] frame = new byte[]{
            (byte) 0x30, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x03, (byte) 0xFE,
            (byte) 0x67, (byte) 0x75, (byte) 0x34, (byte) 0xCE, (byte) 0x1A, (byte) 0x5D,
            (byte) 0x81, (byte) 0x04, (byte) 0x44, (byte) 0xDA, (byte) 0x58, (byte) 0xDD,
            (byte) 0xD1, (byte) 0xD8, (byte) 0x0C, (byte) 0x6B, (byte) 0xB4, (byte) 0x19,
            (byte) 0x08, (byte) 0xCA, (byte) 0xCA, (byte) 0x60, (byte) 0x5C, (byte) 0xCE,
            (byte) 0x5C, (byte) 0x65, (byte) 0x29, (byte) 0x41, (byte) 0xFD, (byte) 0x52,
            (byte) 0xAD, (byte) 0x04, (byte) 0xBA, (byte) 0x6B, (byte) 0x3C, (byte) 0x03
    };

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
