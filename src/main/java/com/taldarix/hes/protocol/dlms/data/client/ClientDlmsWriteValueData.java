/*
 * Shared instance whose getFrame builds a four-byte message of three fixed bytes and a trailing
 * zero, then returns it through AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

public class ClientDlmsWriteValueData implements Data {
    private static ClientDlmsWriteValueData instance = new ClientDlmsWriteValueData();

    private ClientDlmsWriteValueData() {

    }

    public static ClientDlmsWriteValueData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        int apduLen = 0;
        // With apduLen 0 the array holds exactly the four bytes set below; any larger apduLen
        // would append zeros after them.
        byte[] apdu = new byte[4 + apduLen];
        apdu[0] = (byte) 0xC5;
        apdu[1] = (byte) 0x01;
        apdu[2] = (byte) 0xC1;
        apdu[3] = 0;
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(apdu);
    }
}
