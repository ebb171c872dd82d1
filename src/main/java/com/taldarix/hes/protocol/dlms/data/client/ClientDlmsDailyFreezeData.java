/*
 * Builds a 62-byte daily-freeze message for one calendar day whose contents are computed from the
 * date. The constructor works out the weekday as Monday 1 to Sunday 7. getFrame lays out a
 * midnight timestamp, six four-byte counters and two float amounts, all derived from month and
 * day, then passes the result through AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

import java.util.Calendar;

public class ClientDlmsDailyFreezeData implements Data {
    private int year, month, day, dayOfWeek;


    public ClientDlmsDailyFreezeData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Starts from the current time, but only the weekday is read back. The default lenient
        // Calendar rolls an out-of-range day forward, so April 31 is treated as May 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Calendar numbers Sunday 1 to Saturday 7, and (d + 5) % 7 + 1 shifts that to Monday 1 to
        // Sunday 7. For example, Monday 2 gives 7 % 7 + 1 = 1 and Sunday 1 gives 6 + 1 = 7. Month
        // arrives 1-based, hence the month - 1 above.
        dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    @Override
    public byte[] getFrame() {
        byte[] apdu = new byte[62];
        apdu[0] = (byte) 0xC4;
        apdu[1] = (byte) 0x01;
        apdu[2] = (byte) 0xC1;
        apdu[3] = 0;
        apdu[4] = 1;
        apdu[5] = 1;
        apdu[6] = 2;
        // Equals the number of tagged values that follow: the timestamp, six counters and two
        // amounts make 9.
        apdu[7] = 9;
        apdu[8] = 9;
        // 12 matches the length of the timestamp bytes 10 to 21.
        apdu[9] = 12;

        ProTool.convertLong2Byte2(apdu, 10, year); //year
        apdu[12] = (byte) month; //month
        apdu[13] = (byte) day; //day
        apdu[14] = (byte) dayOfWeek; //week
        apdu[15] = 0; //hour
        apdu[16] = 0; //minute
        apdu[17] = 0; //second
        apdu[18] = (byte) 0xFF; //bias_time
        apdu[19] = (byte) 0x80; //bias_time
        apdu[20] = 0; //state
        apdu[21] = 0; //state

        // For month 3, day 15 this slot gets 3151 and the next five get 3152 to 3156. Each value's
        // hex text fills the four bytes after its tag, which is why tags sit five bytes apart.
        int energy = month * 1000 + day * 10 + 1;
        apdu[22] = 6; //总正有
        ProTool.convertHexString2Byte(apdu, 23, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 1000 + day * 10 + 2;
        apdu[27] = 6;
        ProTool.convertHexString2Byte(apdu, 28, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 1000 + day * 10 + 3;
        apdu[32] = 6;
        ProTool.convertHexString2Byte(apdu, 33, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 1000 + day * 10 + 4;
        apdu[37] = 6;
        ProTool.convertHexString2Byte(apdu, 38, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 1000 + day * 10 + 5;
        apdu[42] = 6;
        ProTool.convertHexString2Byte(apdu, 43, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 1000 + day * 10 + 6;
        apdu[47] = 6;
        ProTool.convertHexString2Byte(apdu, 48, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        // Stored as raw float bits in four bytes; month 3, day 15 gives 3157 / 100 = 31.57.
        float cost = (month * 1000 + day * 10 + 7) / 100f;
        apdu[52] = (byte) 0x17; //剩余金额
        ProTool.convertLong2Byte4(apdu, 53, Float.floatToIntBits(cost), 0, false);

        cost = (month * 1000 + day * 10 + 8) / 100f;
        apdu[57] = (byte) 0x17; //今日充值
        ProTool.convertLong2Byte4(apdu, 58, Float.floatToIntBits(cost), 0, false);
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(apdu);
    }
}
