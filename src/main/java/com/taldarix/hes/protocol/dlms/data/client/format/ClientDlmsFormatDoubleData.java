/*
 * Encodes a given double, scaled to four decimal places, as a 32-bit integer get-response frame
 * secured by DlmsSecurityContext.AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client.format;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

/**
 * 格式化double型
 * Formatted double
 */
public class ClientDlmsFormatDoubleData implements Data {

    private boolean unsigned;
    private double value;

    public ClientDlmsFormatDoubleData(boolean unsigned, double value) {
        this.unsigned = unsigned;
        this.value = value;
    }

    @Override
    public byte[] getFrame() {
        byte[] returnFrame = new byte[9];
        returnFrame[0] = (byte) 0xc4;
        returnFrame[1] = 0x01;
        returnFrame[2] = (byte) 0xc1;
        returnFrame[3] = 0x00;
        // Tag 06 is an unsigned and 05 a signed 32-bit integer; the flag changes only this byte.
        returnFrame[4] = (byte) (unsigned ? 0x06 : 0x05);
        // 1.5 × 10000 = 15000, hex 3a98; the cast truncates, and a negative value yields eight
        // two's-complement hex digits.
        ProTool.convertHexString2Byte(returnFrame, 5, ProTool.fillZeros(Integer.toHexString((int) (value * 10000)), 8), 0, false);
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(returnFrame);
    }
}
