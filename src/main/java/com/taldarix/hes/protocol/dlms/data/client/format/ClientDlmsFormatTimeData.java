/*
 * Encodes a Calendar as the 12-byte date-time octet string in a get-response frame, secured by
 * DlmsSecurityContext.AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client.format;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

import java.util.Calendar;

/**
 * 格式化时间
 * Format time
 */
public class ClientDlmsFormatTimeData implements Data {
    private Calendar calendar;

    public ClientDlmsFormatTimeData(Calendar calendar) {
        this.calendar = calendar;
    }


    @Override
    public byte[] getFrame() {
        byte[] returnFrame = new byte[18];
        returnFrame[0] = (byte) 0xC4;
        returnFrame[1] = 0x01;
        returnFrame[2] = (byte) 0xC1;
        returnFrame[3] = 0x00;
        // Tag 09 is an octet string with length 0c, so bytes 6 to 17 hold exactly twelve date-time
        // bytes.
        returnFrame[4] = 0x09;
        returnFrame[5] = 0x0c;
        ProTool.convertLong2Byte2(returnFrame, 6, calendar.get(Calendar.YEAR));
        // Calendar months start at 0, so adding 1 maps January to 1.
        returnFrame[8] = (byte) (calendar.get(Calendar.MONTH) + 1);
        returnFrame[9] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7: Monday (2) gives 7 % 7
        // + 1 = 1, Sunday (1) gives 6 + 1 = 7.
        returnFrame[10] = (byte) ((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        returnFrame[11] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        returnFrame[12] = (byte) calendar.get(Calendar.MINUTE);
        returnFrame[13] = (byte) calendar.get(Calendar.SECOND);
        // 0xFF marks hundredths unspecified and 0x8000 the clock deviation unspecified.
        returnFrame[14] = (byte) 0xFF;
        returnFrame[15] = (byte) 0x80;
        returnFrame[16] = (byte) 0x00;
        returnFrame[17] = (byte) 0x00;
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(returnFrame);
    }
}
