/*
 * Builds a twenty-four-byte payload from the four di bytes followed by five four-byte energy
 * values. They run in this order: total, then triff1 to triff4. Each value is converted by
 * ProTool.convertDouble2Byte_4_2 called with 0x33 and true.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 客户端单相负荷曲线数据
 */
public class ClientDltLoadCurvePhase1ValueData implements Data {
    private int di0, di1, di2, di3;
    private double totalEnergy;
    private double triff1Energy;
    private double triff2Energy;
    private double triff3Energy;
    private double triff4Energy;

    public ClientDltLoadCurvePhase1ValueData(int di0, int di1, int di2, int di3, double totalEnergy, double triff1Energy, double triff2Energy, double triff3Energy, double triff4Energy) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.totalEnergy = totalEnergy;
        this.triff1Energy = triff1Energy;
        this.triff2Energy = triff2Energy;
        this.triff3Energy = triff3Energy;
        this.triff4Energy = triff4Energy;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[24];
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        // Value k (0 to 4) goes at offset 4 + 4k, so triff4Energy occupies bytes 20 to 23 and
        // fills the array exactly. A converted result shorter than four bytes would make the copy
        // throw.
        System.arraycopy(ProTool.convertDouble2Byte_4_2(this.totalEnergy, 0x33, true), 0, frame, 4, 4);
        System.arraycopy(ProTool.convertDouble2Byte_4_2(this.triff1Energy, 0x33, true), 0, frame, 8, 4);
        System.arraycopy(ProTool.convertDouble2Byte_4_2(this.triff2Energy, 0x33, true), 0, frame, 12, 4);
        System.arraycopy(ProTool.convertDouble2Byte_4_2(this.triff3Energy, 0x33, true), 0, frame, 16, 4);
        System.arraycopy(ProTool.convertDouble2Byte_4_2(this.triff4Energy, 0x33, true), 0, frame, 20, 4);
        return frame;
    }
}
