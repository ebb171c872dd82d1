/*
 * Returns a get-response frame carrying a fixed 32-bit float balance, secured by
 * DlmsSecurityContext.AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client.format;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.common.helper.FormatHelper;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

/**
 * 剩余金额
 * Balance amount
 */
public class ClientDlmsResidualCreditData implements Data {

    public ClientDlmsResidualCreditData() {
    }

    @Override
    public byte[] getFrame() {
        byte[] returnFrame = new byte[9];
        returnFrame[0] = (byte) 0xc4;
        returnFrame[1] = 0x01;
        returnFrame[2] = (byte) 0xc1;
        returnFrame[3] = 0x00;
        // Tag 17 is a 32-bit float, filled from the constant eight-digit hex string.
        returnFrame[4] = 0x17;
        ProTool.convertHexString2Byte(returnFrame, 5, "43938000", 0, false);
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(returnFrame);
    }

    /**
     * Prints a number from 1 to 10000 padded by FormatHelper.padRight to eight characters;
     * getFrame does not use it.
     */
    public static void main(String[] args) {
        String x = FormatHelper.padRight(FormatHelper.getIntRandomInRange(1, 10000) + "", 8);
        System.out.println(x);
    }
}
