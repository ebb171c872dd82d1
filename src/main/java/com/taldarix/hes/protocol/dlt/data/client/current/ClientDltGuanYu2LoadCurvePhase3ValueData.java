/*
 * Builds a load curve reply payload from twelve computed header bytes followed by the fixed
 * demoFrame bytes, which are copied unchanged. The header holds di3 down to di0, three fixed
 * bytes, then minute, hour, day, month and year, all plus 0x33. Only the di values and the time
 * fields differ between instances. The rest of the payload is identical every time.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;

/**
 * 客户端三相负荷曲线数据
 */
public class ClientDltGuanYu2LoadCurvePhase3ValueData implements Data {
    private int di0, di1, di2, di3;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Fixed sample payload appended after the header. Its length sets the frame size, so adding or
     * removing bytes here changes the total length returned.
     */
    private byte[] demoFrame = new byte[]{(byte) 0x8a, (byte) 0x55,
            (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33,
            (byte) 0x36, (byte) 0x83, (byte) 0xdd,
            (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33,
            (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33,
            (byte) 0xdd, (byte) 0x33, (byte) 0x43, (byte) 0x33, (byte) 0x43, (byte) 0x33, (byte) 0x43, (byte) 0x33, (byte) 0x43,
            (byte) 0xdd, (byte) 0xa3, (byte) 0x95, (byte) 0x46, (byte) 0x33, (byte) 0x86, (byte) 0x34, (byte) 0x33, (byte) 0x33, (byte) 0xb9, (byte) 0x39, (byte) 0x33, (byte) 0x33, (byte) 0x36, (byte) 0x45, (byte) 0x33, (byte) 0x33,
            (byte) 0xdd, (byte) 0xb7, (byte) 0x39, (byte) 0x33, (byte) 0x33, (byte) 0x35, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x54, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0xb5, (byte) 0x44, (byte) 0x33, (byte) 0x33,
            (byte) 0xdd, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33,
            (byte) 0xdd, (byte) 0x2d, (byte) 0x18};
    public ClientDltGuanYu2LoadCurvePhase3ValueData(int di0, int di1, int di2, int di3, int year, int month, int day, int hour, int minute) {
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
        // Twelve header bytes plus the length of demoFrame; a new array is built on each call.
        byte[] frame = new byte[12 + demoFrame.length];
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        frame[4] = (byte) 0xd3;
        frame[5] = (byte) 0xd3;
        frame[6] = (byte) 0x95;
        // Time fields are added to 0x33 as plain integers, so minute 30 (0x1E) gives 0x51. Values
        // above 0xCC wrap in the byte cast, so a full year such as 2024 keeps only the low byte of
        // 2075, which is 0x1B.
        frame[7] = (byte) (minute + 0x33);
        frame[8] = (byte) (hour + 0x33);
        frame[9] = (byte) (day + 0x33);
        frame[10] = (byte) (month + 0x33);
        frame[11] = (byte) (year + 0x33);
        // the sample payload is already offset by 0x33
        for (int i = 0; i < demoFrame.length; i++) {
            frame[12 + i] = demoFrame[i];
        }
        return frame;
    }
}
