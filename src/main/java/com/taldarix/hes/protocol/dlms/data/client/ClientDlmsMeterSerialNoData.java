/*
 * Turns a meter address into a 12-character ASCII field in the constructor. Each getFrame call
 * wraps that field in an 18-byte message and passes it through AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

public class ClientDlmsMeterSerialNoData implements Data {
    private byte[] meterAddrFrame = new byte[12];

    public ClientDlmsMeterSerialNoData(String meterAddr) {
        meterAddr = ProTool.fillZeros(meterAddr, 12);
        ProTool.convertAsciiString2Byte(meterAddrFrame, 0, meterAddr);
    }

    @Override
    public byte[] getFrame() {
        int apduLen = 13;
        byte[] apdu = new byte[5 + apduLen];
        apdu[0] = (byte) 0xC4;
        apdu[1] = (byte) 0x01;
        apdu[2] = (byte) 0xC1;
        apdu[3] = 0;
        apdu[4] = 9;
        // 12 is the length of the ASCII address copied into bytes 6 to 17, which fills the array
        // exactly (5 + 13 = 18).
        apdu[5] = 12;
        System.arraycopy(meterAddrFrame, 0, apdu, 6, meterAddrFrame.length);
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(apdu);
    }
}
