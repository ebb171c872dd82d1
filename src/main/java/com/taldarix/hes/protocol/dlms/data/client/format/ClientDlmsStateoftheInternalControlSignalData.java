/*
 * Builds a get-response frame with a random control signal state from 200 to 300 as an unsigned
 * 16-bit value, secured by DlmsSecurityContext.AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client.format;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.common.helper.FormatHelper;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

/**
 * 内部控制信号状态
 * State of the internal control signal
 */
public class ClientDlmsStateoftheInternalControlSignalData implements Data {
    public ClientDlmsStateoftheInternalControlSignalData() {
    }

    @Override
    public byte[] getFrame() {
        byte[] returnFrame = new byte[7];
        returnFrame[0] = (byte) 0xc4;
        returnFrame[1] = 0x01;
        returnFrame[2] = (byte) 0xc1;
        returnFrame[3] = 0x00;
        returnFrame[4] = 0x12;
        // Four hex digits fill the two bytes after tag 12; e.g. 256 is hex 100, padded to four
        // digits.
        ProTool.convertHexString2Byte(returnFrame, 5, ProTool.fillZeros(Integer.toHexString(FormatHelper.getIntRandomInRange(200, 300)), 4), 0, false);
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(returnFrame);
    }
}
