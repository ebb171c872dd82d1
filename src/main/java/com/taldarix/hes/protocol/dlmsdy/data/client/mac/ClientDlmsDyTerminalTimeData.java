/*
 * Builds a 20-byte frame whose header and trailing bytes are set once in the constructor. Each
 * getFrame call rewrites bytes 8–15 from the system clock and returns the stored array. Because
 * the same array is mutated, a frame kept from an earlier call changes when getFrame is called
 * again.
 */
package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;

import java.util.Calendar;

public class ClientDlmsDyTerminalTimeData implements Data {


    private byte[] frame;

    public ClientDlmsDyTerminalTimeData() {


        frame = new byte[20];

        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE7;
        frame[3] = (byte) 0xC4;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0x02;

        frame[7] = (byte) 0x19;

        // default date-time, overwritten with the current time in getFrame
        frame[8] = (byte) 0X07;
        frame[9] = (byte) 0XE0;
        frame[10] = (byte) 0X0C;
        frame[11] = 0X05;
        frame[12] = 0X01;
        frame[13] = 0X10;
        frame[14] = 0X3B;
        frame[15] = 0X07;
        frame[16] = (byte) 0XFF;
        frame[17] = (byte) 0X80;

    }

    @Override
    public byte[] getFrame() {
        Calendar currentTime = Calendar.getInstance();

        int year = currentTime.get(Calendar.YEAR);
        // The year is split big-endian across two bytes: 2024 gives 2024 / 256 = 7 and 2024 % 256
        // = 232 (0xE8).
        frame[8] = (byte) (year / 256);
        frame[9] = (byte) (year % 256);

        // Calendar months start at 0, so adding 1 yields 1–12.
        frame[10] = (byte) (currentTime.get(Calendar.MONTH) + 1);
        frame[11] = (byte) (currentTime.get(Calendar.DATE));
        // Maps Calendar's Sunday=1 … Saturday=7 to Monday=1 … Sunday=7. Monday (2) gives (2 + 5) %
        // 7 + 1 = 1, and Sunday (1) gives 6 % 7 + 1 = 7.
        frame[12] = (byte) ((currentTime.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        frame[13] = (byte) (currentTime.get(Calendar.HOUR_OF_DAY));
        frame[14] = (byte) (currentTime.get(Calendar.MINUTE));
        // Bytes 16 and 17 keep the constructor values and bytes 18 and 19 stay zero, because the
        // clock update never touches them.
        frame[15] = (byte) (currentTime.get(Calendar.SECOND));

        return frame;
    }
}
