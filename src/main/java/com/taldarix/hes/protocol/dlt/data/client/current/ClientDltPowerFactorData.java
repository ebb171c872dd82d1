/*
 * Builds a twelve-byte payload from the four di bytes followed by the total, A, B and C power
 * factors. Each factor is two bytes, from ProTool.convertDouble2Byte_2_1 called with 0x33 and
 * true.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 客户端功率因数数据
 */
public class ClientDltPowerFactorData implements Data {

    private int di0, di1, di2, di3;
    private double totalPf;
    private double totalPfA;
    private double totalPfB;
    private double totalPfC;

    public ClientDltPowerFactorData(int di0, int di1, int di2, int di3, double totalPf, double totalPfA, double totalPfB, double totalPfC) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.totalPf = totalPf;
        this.totalPfA = totalPfA;
        this.totalPfB = totalPfB;
        this.totalPfC = totalPfC;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[12];
        // The di bytes go in reverse order, so di3 = 0x02 and di0 = 0x00 put 0x35 first and 0x33
        // in byte 3.
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        // The four values sit at offsets 4, 6, 8 and 10, which fills the twelve bytes exactly.
        System.arraycopy(ProTool.convertDouble2Byte_2_1(this.totalPf, 0x33, true), 0, frame, 4, 2);
        System.arraycopy(ProTool.convertDouble2Byte_2_1(this.totalPfA, 0x33, true), 0, frame, 6, 2);
        System.arraycopy(ProTool.convertDouble2Byte_2_1(this.totalPfB, 0x33, true), 0, frame, 8, 2);
        System.arraycopy(ProTool.convertDouble2Byte_2_1(this.totalPfC, 0x33, true), 0, frame, 10, 2);
        return frame;
    }
}
