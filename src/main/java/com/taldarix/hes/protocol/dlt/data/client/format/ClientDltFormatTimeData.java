/*
 * Builds a data field of a four-byte data identifier followed by a date or time taken from a
 * Calendar, in the layout named by the DATETIME_FORMAT_TYPE. The frame length comes from that
 * type's getLength. Each time field is stored as two decimal digits packed into one byte, plus
 * 0x33.
 */
package com.taldarix.hes.protocol.dlt.data.client.format;

import com.taldarix.hes.protocol.core.base.DATETIME_FORMAT_TYPE;
import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

import java.util.Calendar;

public class ClientDltFormatTimeData implements Data {
    private int di0, di1, di2, di3;
    private DATETIME_FORMAT_TYPE datetimeFormatType;
    private Calendar calendar;

    public ClientDltFormatTimeData(int di0, int di1, int di2, int di3, DATETIME_FORMAT_TYPE datetimeFormatType, Calendar calendar) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.datetimeFormatType = datetimeFormatType;
        this.calendar = calendar;
    }

    @Override
    public byte[] getFrame() {
        // Four identifier bytes plus the length the format type reports. A type the switch does
        // not handle leaves its time bytes at zero.
        byte[] frame = new byte[4 + datetimeFormatType.getLength()];
        frame[0] = (byte) (di3 + 0x33);
        frame[1] = (byte) (di2 + 0x33);
        frame[2] = (byte) (di1 + 0x33);
        frame[3] = (byte) (di0 + 0x33);
        switch (datetimeFormatType) {
            case hhmmss:
                // Reading the decimal digits as hex packs them into one byte, so 45 seconds
                // becomes 0x45, and 0x78 after adding 0x33. Fields are written seconds first.
                frame[4] = (byte) (Integer.parseInt(String.valueOf(calendar.get(Calendar.SECOND)), 16) + 0x33);
                frame[5] = (byte) (Integer.parseInt(String.valueOf(calendar.get(Calendar.MINUTE)), 16) + 0x33);
                frame[6] = (byte) (Integer.parseInt(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), 16) + 0x33);
                break;
            case YYMMDDhhmm:
                System.arraycopy(ProTool.convertCalendar2Byte_YYMMDDhhmm(calendar, 0x33, true), 0, frame, 4, 5);
                break;
            case YYMMDDWW:
                // Calendar counts Sunday as 1 and months from 0, so the weekday is shifted to run
                // from 0 and the month to run from 1 to 12. Only the last two year digits are
                // kept.
                frame[4] = (byte) (Integer.parseInt(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1), 16) + 0x33);
                frame[5] = (byte) (Integer.parseInt(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), 16) + 0x33);
                frame[6] = (byte) (Integer.parseInt(String.valueOf(calendar.get(Calendar.MONTH) + 1), 16) + 0x33);
                frame[7] = (byte) (Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR) % 100), 16) + 0x33);
                break;
            default:
                break;
        }
        return frame;
    }
}
