/*
 * Builds a ten-byte payload from the four di bytes followed by uA, uB and uC. Each value is
 * converted to two bytes by ProTool.convertDouble2Byte_2_1 called with 0x33 and true.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 客户端电压数据
 */
public class ClientDltVoltageData implements Data {
    private int di0, di1, di2, di3;
    private double uA;
    private double uB;
    private double uC;

    public ClientDltVoltageData(int di0, int di1, int di2, int di3, double uA, double uB, double uC) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.uA = uA;
        this.uB = uB;
        this.uC = uC;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[10];
        // di3 goes first and di0 last, each plus 0x33. The byte cast wraps, so di3 = 0xCD yields
        // 0x00.
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        // Offsets 4, 6 and 8 place uC in bytes 8 and 9, the last two of the array.
        System.arraycopy(ProTool.convertDouble2Byte_2_1(this.uA, 0x33, true), 0, frame, 4, 2);
        System.arraycopy(ProTool.convertDouble2Byte_2_1(this.uB, 0x33, true), 0, frame, 6, 2);
        System.arraycopy(ProTool.convertDouble2Byte_2_1(this.uC, 0x33, true), 0, frame, 8, 2);
        return frame;
    }
}
