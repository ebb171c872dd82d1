/*
 * Provides one shared instance that builds a fixed five-byte message and returns it after passing
 * it through DlmsSecurityContext.AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

public class ClientDisconnectedOrConnectedData implements Data {
    private static ClientDisconnectedOrConnectedData instance = new ClientDisconnectedOrConnectedData();

    private ClientDisconnectedOrConnectedData() {

    }

    public static ClientDisconnectedOrConnectedData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        // apduLen stays 0, so the array is 5 bytes: three fixed bytes followed by two zeros. A
        // larger apduLen would only add trailing zeros.
        int apduLen = 0;
        byte[] apdu = new byte[5 + apduLen];
        apdu[0] = (byte) 0xC7;
        apdu[1] = (byte) 0x01;
        apdu[2] = (byte) 0xC1;
        apdu[3] = 0;
        apdu[4] = 0;
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(apdu);
    }
}
