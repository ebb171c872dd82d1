/*
 * Builds a thirteen-byte payload from the four di bytes followed by three three-byte values for
 * iA, iB and iC. Each value comes from ProTool.convertDouble2Byte_3_4 called with 0x33 and true.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 客户端电流数据
 */
public class ClientDltCurrentData implements Data {
    private int di0, di1, di2, di3;
    private double iA;
    private double iB;
    private double iC;

    public ClientDltCurrentData(int di0, int di1, int di2, int di3, double iA, double iB, double iC) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.iA = iA;
        this.iB = iB;
        this.iC = iC;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[13];
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        // Only the first three converted bytes are copied, at offsets 4, 7 and 10, so iC ends
        // exactly at byte 12.
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.iA, 0x33, true), 0, frame, 4, 3);
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.iB, 0x33, true), 0, frame, 7, 3);
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.iC, 0x33, true), 0, frame, 10, 3);
        return frame;
    }
}
