/*
 * Builds a forty-four-byte maximum demand payload: the four di bytes, then five records, each a
 * three-byte demand value followed by its five-byte time. The records run total first, then triff1
 * to triff4. Values use ProTool.convertDouble2Byte_3_4 and times
 * ProTool.convertCalendar2Byte_YYMMDDhhmm, both called with 0x33 and true. Each record is eight
 * bytes, so record k starts at 4 + 8k.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

import java.util.Calendar;

/**
 * 客户端最大需量数据
 */
public class ClientDltMaxDemandData implements Data {
    private int di0, di1, di2, di3;
    private double maxDePower;
    /**
     * The Calendar fields hold the caller's objects as passed, so changes the caller makes later
     * show up in the next getFrame.
     */
    private Calendar maxDeEnergyTime;

    private double maxDeTriff1;
    private Calendar maxDeTriff1Time;

    private double maxDeTriff2;
    private Calendar maxDeTriff2Time;

    private double maxDeTriff3;
    private Calendar maxDeTriff3Time;

    private double maxDeTriff4;
    private Calendar maxDeTriff4Time;


    public ClientDltMaxDemandData(int di0, int di1, int di2, int di3, double maxDePower, Calendar maxDeEnergyTime, double maxDeTriff1, Calendar maxDeTriff1Time, double maxDeTriff2, Calendar maxDeTriff2Time, double maxDeTriff3, Calendar maxDeTriff3Time, double maxDeTriff4, Calendar maxDeTriff4Time) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.maxDePower = maxDePower;
        this.maxDeEnergyTime = maxDeEnergyTime;
        this.maxDeTriff1 = maxDeTriff1;
        this.maxDeTriff1Time = maxDeTriff1Time;
        this.maxDeTriff2 = maxDeTriff2;
        this.maxDeTriff2Time = maxDeTriff2Time;
        this.maxDeTriff3 = maxDeTriff3;
        this.maxDeTriff3Time = maxDeTriff3Time;
        this.maxDeTriff4 = maxDeTriff4;
        this.maxDeTriff4Time = maxDeTriff4Time;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[44];
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.maxDePower, 0x33, true), 0, frame, 4, 3);
        // Only the first five converted time bytes are kept. A null Calendar is handed straight to
        // the converter.
        System.arraycopy(ProTool.convertCalendar2Byte_YYMMDDhhmm(this.maxDeEnergyTime, 0x33, true), 0, frame, 7, 5);

        // The triff1 record starts at 12, which is 4 + 8.
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.maxDeTriff1, 0x33, true), 0, frame, 12, 3);
        System.arraycopy(ProTool.convertCalendar2Byte_YYMMDDhhmm(this.maxDeTriff1Time, 0x33, true), 0, frame, 15, 5);

        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.maxDeTriff2, 0x33, true), 0, frame, 20, 3);
        System.arraycopy(ProTool.convertCalendar2Byte_YYMMDDhhmm(this.maxDeTriff2Time, 0x33, true), 0, frame, 23, 5);

        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.maxDeTriff3, 0x33, true), 0, frame, 28, 3);
        System.arraycopy(ProTool.convertCalendar2Byte_YYMMDDhhmm(this.maxDeTriff3Time, 0x33, true), 0, frame, 31, 5);

        // Last record: the value fills bytes 36 to 38 and the time fills 39 to 43, ending exactly
        // at the array's end.
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.maxDeTriff4, 0x33, true), 0, frame, 36, 3);
        System.arraycopy(ProTool.convertCalendar2Byte_YYMMDDhhmm(this.maxDeTriff4Time, 0x33, true), 0, frame, 39, 5);
        return frame;
    }
}
