/*
 * Builds a simulated terminal's answer to a daily profile read. The frame starts with a fixed
 * nine-byte header whose last byte is the record count. One record follows for each calendar day
 * from start through end, carrying the point id, the date at 00:00 and an energy value made from
 * the month and day.
 */
package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

import java.util.Calendar;

/**
 * Terminal get-response answering the dFAEI profile read (1.0.99.1.161.255, range selector):
 * one record per day from start to end, each {point and time 09 08, double-long-unsigned energy}.
 */
public class ClientDlmsDyDfaeiData implements Data {

    /**
     * 17 = two leading bytes, the 09 08 header, eight point-and-time bytes, the 06 byte and four
     * energy bytes.
     */
    private static final int RECORD_LENGTH = 17;

    private int pointId;
    private Calendar start;
    private Calendar end;

    public ClientDlmsDyDfaeiData(int pointId, Calendar start, Calendar end) {
        this.pointId = pointId;
        this.start = start;
        this.end = end;
    }

    @Override
    public byte[] getFrame() {
        // Copies and truncates to midnight, so start is left unchanged and its own day is counted
        // however late in the day it is.
        Calendar day = (Calendar) this.start.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);

        int count = 0;
        // Counts on a second copy so day still holds the first date for writing; start 1 May 15:00
        // with end 3 May 10:00 passes the midnights of 1, 2 and 3 May, giving 3.
        Calendar temp = (Calendar) day.clone();
        while (!temp.after(this.end)) {
            count++;
            temp.add(Calendar.DAY_OF_MONTH, 1);
        }

        byte[] frame = new byte[9 + count * RECORD_LENGTH];
        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE7;
        frame[3] = (byte) 0xC4;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0x02;
        frame[7] = (byte) 0x01;
        frame[8] = (byte) count;

        for (int i = 0; i < count; i++) {
            int index = 9 + i * RECORD_LENGTH;
            int month = day.get(Calendar.MONTH) + 1;
            int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);

            frame[index] = (byte) 0x02;
            frame[index + 1] = (byte) 0x02;
            //point and time
            frame[index + 2] = (byte) 0x09;
            frame[index + 3] = (byte) 0x08;
            ProTool.convertLong2Byte2(frame, index + 4, this.pointId);
            ProTool.convertLong2Byte2(frame, index + 6, day.get(Calendar.YEAR));
            frame[index + 8] = (byte) month;
            frame[index + 9] = (byte) dayOfMonth;
            //hour, minute 00
            //energy, read back by DlmsDyDataFrameFactory.getValue as value / 10000
            frame[index + 12] = (byte) 0x06;
            // 2 May gives 5*1000 + 2*10 + 1 = 5021, which reads back as 0.5021.
            ProTool.convertLong2Byte4(frame, index + 13, month * 1000 + dayOfMonth * 10 + 1, 0, false);

            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return frame;
    }
}
