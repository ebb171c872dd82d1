/*
 * Builds an eight-byte payload from the four di bytes and one monthly consumption value. The value
 * is converted by ProTool.convertDouble2Byte_4_2 called with 0x33 and true.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 客户端月用电量数据
 */
public class ClientDltMonthlyConsumptionData implements Data {
    private int di0, di1, di2, di3;
    private double monthlyConsumption;

    public ClientDltMonthlyConsumptionData(int di0, int di1, int di2, int di3, double monthlyConsumption) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.monthlyConsumption = monthlyConsumption;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[8];
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        // The value fills bytes 4 to 7. Only the first four converted bytes are taken, and a
        // shorter result would make the copy throw.
        System.arraycopy(ProTool.convertDouble2Byte_4_2(this.monthlyConsumption, 0x33, true), 0, frame, 4, 4);
        return frame;
    }
}
