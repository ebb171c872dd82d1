/*
 * Builds a 34-byte single load-profile entry for a given minute. It holds the timestamp, a
 * one-byte zero field and two counters computed from the day, hour and minute. The result is
 * passed through AuthenticatedEncryptionGmac.
 */
package com.taldarix.hes.protocol.dlms.data.client;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;

import java.util.Calendar;

public class ClientDlmsSingleLoadProfileData implements Data {
    private int year, month, day, dayOfWeek, hour, minute;

    public ClientDlmsSingleLoadProfileData(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Uses the same Monday 1 to Sunday 7 mapping as the freeze classes. Hour and minute are
        // stored unchecked and go straight into bytes 15 and 16.
        dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public byte[] getFrame() {
        byte[] apdu = new byte[34];
        apdu[0] = (byte) 0xC4;
        apdu[1] = (byte) 0x01;
        apdu[2] = (byte) 0xC1;
        apdu[3] = 0;
        apdu[4] = 1;
        apdu[5] = 1;
        apdu[6] = 2;
        // Four tagged values follow: the timestamp, the one-byte field at bytes 22 and 23, and two
        // counters.
        apdu[7] = 0x04;
        apdu[8] = 9;
        apdu[9] = 12;

        ProTool.convertLong2Byte2(apdu, 10, year); //year
        apdu[12] = (byte) month; //month
        apdu[13] = (byte) day; //day
        apdu[14] = (byte) dayOfWeek; //week
        apdu[15] = (byte) hour; //hour
        apdu[16] = (byte) minute; //minute
        apdu[17] = 0; //second
        apdu[18] = (byte) 0xFF; //bias_time
        apdu[19] = (byte) 0x80; //bias_time
        apdu[20] = 0; //state
        apdu[21] = 0; //state

        apdu[22] = 17;
        apdu[23] = 0;

        // Example: day 15 at 08:30 gives 1500000 + 8000 + 300 + 1 = 1508301. The second counter is
        // then (8 + 30) * 10 + 2 = 382.
        int energy = day * 100000 + hour * 1000 + minute * 10 + 1;
        apdu[24] = 6;
        ProTool.convertHexString2Byte(apdu, 25, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);

        energy = (hour + minute) * 10 + 2;
        apdu[29] = 6;
        ProTool.convertHexString2Byte(apdu, 30, ProTool.fillZeros(Integer.toHexString(energy), 8), 0, false);
        return DlmsSecurityContext.AuthenticatedEncryptionGmac(apdu);
    }
}
