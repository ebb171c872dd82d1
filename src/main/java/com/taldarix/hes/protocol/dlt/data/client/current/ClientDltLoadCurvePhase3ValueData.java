/*
 * Builds a three-phase load curve reply from twelve header bytes and the fixed demoFrame table.
 * The header holds di3 to di0, three fixed bytes, then minute, hour, day, month and year, each
 * plus 0x33. The table is stored without the offset, and 0x33 is added to each of its bytes as it
 * is copied. As a result every instance carries the same body, and only the header varies.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;

/**
 * 客户端三相负荷曲线数据
 */
public class ClientDltLoadCurvePhase3ValueData implements Data {
    private int di0, di1, di2, di3;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private byte[] demoFrame = new byte[]{(byte) 0x51, (byte) 0x23, (byte) 0x58, (byte) 0x23, (byte) 0x63, (byte) 0x23, (byte) 0x89, (byte) 0x04, (byte) 0x00, (byte) 0x63, (byte) 0x00, (byte) 0x00, (byte) 0x63, (byte) 0x00, (byte) 0x00, (byte) 0x96, (byte) 0x49, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0x34, (byte) 0x58, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x64, (byte) 0x46, (byte) 0x00, (byte) 0x00, (byte) 0x29, (byte) 0x77, (byte) 0x00, (byte) 0x00, (byte) 0xaa, (byte) 0xaa, (byte) 0xaa, (byte) 0x25, (byte) 0xe5};

    public ClientDltLoadCurvePhase3ValueData(int di0, int di1, int di2, int di3, int year, int month, int day, int hour, int minute) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public byte[] getFrame() {
        // Header size plus table length; the array is built fresh on each call.
        byte[] frame = new byte[12 + demoFrame.length];
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        frame[4] = (byte) 0xd3;
        frame[5] = (byte) 0xd3;
        frame[6] = (byte) 0x5f;
        frame[7] = (byte) (minute + 0x33);
        frame[8] = (byte) (hour + 0x33);
        frame[9] = (byte) (day + 0x33);
        frame[10] = (byte) (month + 0x33);
        frame[11] = (byte) (year + 0x33);
        for (int i = 0; i < demoFrame.length; i++) {
            // The addition is done in int and then cast, so it wraps: a stored 0xaa, read as -86,
            // becomes -35, which is the byte 0xdd, and 0xe5 becomes 0x18.
            frame[12 + i] = (byte) (demoFrame[i] + 0x33);
        }
        return frame;
    }
}
