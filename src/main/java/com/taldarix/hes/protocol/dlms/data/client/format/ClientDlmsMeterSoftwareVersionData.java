/*
 * Returns a get-response frame whose data is a fixed four-character software version string,
 * secured by DlmsSecurityContext.AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client.format;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

/**
 * 电表软件版本
 * Meter software version
 */
public class ClientDlmsMeterSoftwareVersionData implements Data {

    public ClientDlmsMeterSoftwareVersionData() {
    }

    @Override
    public byte[] getFrame() {
        byte[] returnFrame = new byte[10];
        returnFrame[0] = (byte) 0xc4;
        returnFrame[1] = 0x01;
        returnFrame[2] = (byte) 0xc1;
        returnFrame[3] = 0x00;
        // Tag 09 with length 04: the next four bytes are the ASCII characters 0108.
        returnFrame[4] = 0x09;
        returnFrame[5] = 0x04;
        returnFrame[6] = '0';
        returnFrame[7] = '1';
        returnFrame[8] = '0';
        returnFrame[9] = '8';
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(returnFrame);
    }
}
