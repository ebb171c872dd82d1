/*
 * Builds a 190-byte monthly-freeze message for the first day of the given month, with every value
 * computed from the month alone. The constructor fixes day to 1 and computes the weekday as Monday
 * 1 to Sunday 7. getFrame fills in a midnight timestamp, a two-byte month field, fifteen four-byte
 * counters, five timestamps with every date field set to 0xFF, and four float amounts. The result
 * is passed through AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

import java.util.Calendar;

public class ClientDlmsMonthlyFreezeData implements Data {
    private int year, month, day, dayOfWeek;

    public ClientDlmsMonthlyFreezeData(int year, int month) {
        this.year = year;
        this.month = month;
        this.day = 1;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Uses the same weekday mapping as the daily class; with day fixed at 1, byte 14 always
        // carries the weekday of the month's first day.
        dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    @Override
    public byte[] getFrame() {
        byte[] apdu = new byte[190];
        apdu[0] = (byte) 0xC4;
        apdu[1] = (byte) 0x01;
        apdu[2] = (byte) 0xC1;
        apdu[3] = 0;
        apdu[4] = 1;
        apdu[5] = 1;
        apdu[6] = 2;
        // 0x1A = 26 tagged values: the timestamp, the month field, seven counters, five
        // counter-and-timestamp pairs, two counters, four amounts and one final counter.
        apdu[7] = (byte) 0x1A;
        apdu[8] = 9;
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

        // Tag 18 is followed by two bytes of month at 23 and 24, unlike the single month byte
        // inside the timestamp.
        apdu[22] = 18;

        ProTool.convertLong2Byte2(apdu, 23, month);
        // Counters here use month * 100 + n, so month 3 yields 301 to 307 for the first seven and
        // 319 for the last.
        int energy = month * 100 + 1;
        apdu[25] = 6; //总正有
        ProTool.convertHexString2Byte(apdu, 26, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 100 + 2;
        apdu[30] = 6; //正有
        ProTool.convertHexString2Byte(apdu, 31, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 100 + 3;
        apdu[35] = 6; //总负有
        ProTool.convertHexString2Byte(apdu, 36, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 100 + 4;
        apdu[40] = 6; //总正无
        ProTool.convertHexString2Byte(apdu, 41, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 100 + 5;
        apdu[45] = 6;
        ProTool.convertHexString2Byte(apdu, 46, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 100 + 6;
        apdu[50] = 6;
        ProTool.convertHexString2Byte(apdu, 51, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 100 + 7;
        apdu[55] = 6;
        ProTool.convertHexString2Byte(apdu, 56, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        // Five 19-byte groups start at 60. Each holds a tagged counter (month * 100 + 8 up to +
        // 12) and a 14-byte timestamp item. The last group ends at 154, just before the tag at
        // 155.
        for (int i = 0; i < 5; i++) {
            energy = month * 100 + 8 + i;
            apdu[60 + 19 * i] = 6;
            ProTool.convertHexString2Byte(apdu, 61 + 19 * i, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

            apdu[65 + 19 * i] = 9; //日期
            apdu[66 + 19 * i] = 12;
            // Laid out like bytes 10 to 21: year through second all 0xFF, the same two bias bytes,
            // then state bytes 0 and 9.
            apdu[67 + 19 * i] = (byte) 0xFF;
            apdu[68 + 19 * i] = (byte) 0xFF;
            apdu[69 + 19 * i] = (byte) 0xFF;
            apdu[70 + 19 * i] = (byte) 0xFF;
            apdu[71 + 19 * i] = (byte) 0xFF;
            apdu[72 + 19 * i] = (byte) 0xFF;
            apdu[73 + 19 * i] = (byte) 0xFF;
            apdu[74 + 19 * i] = (byte) 0xFF;
            apdu[75 + 19 * i] = (byte) 0xFF;
            apdu[76 + 19 * i] = (byte) 0x80;
            apdu[77 + 19 * i] = 0;
            apdu[78 + 19 * i] = 9;
        }

        energy = month * 100 + 13;
        apdu[155] = 6; //总正有
        ProTool.convertHexString2Byte(apdu, 156, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = month * 100 + 14;
        apdu[160] = 6; //最大需量
        ProTool.convertHexString2Byte(apdu, 161, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        // Amounts are stored as float bits; month 3 gives 3.15, 3.16, 3.17 and 3.18 for the four
        // slots.
        float cost = (month * 100 + 15) / 100f;
        apdu[165] = (byte) 0x17; //剩余金额
        ProTool.convertLong2Byte4(apdu, 166, Float.floatToIntBits(cost), 0, false);

        cost = (month * 100 + 16) / 100f;
        apdu[170] = (byte) 0x17; //今日充值
        ProTool.convertLong2Byte4(apdu, 171, Float.floatToIntBits(cost), 0, false);

        cost = (month * 100 + 17) / 100f;
        apdu[175] = (byte) 0x17;
        ProTool.convertLong2Byte4(apdu, 176, Float.floatToIntBits(cost), 0, false);

        cost = (month * 100 + 18) / 100f;
        apdu[180] = (byte) 0x17;
        ProTool.convertLong2Byte4(apdu, 181, Float.floatToIntBits(cost), 0, false);


        energy = month * 100 + 19;
        apdu[185] = 6; //失电次数
        ProTool.convertHexString2Byte(apdu, 186, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        return DlmsSecurityContext.AuthenticatedEncryptionGmac(apdu);
    }
}
