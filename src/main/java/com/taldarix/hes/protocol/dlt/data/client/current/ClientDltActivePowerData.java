/*
 * Builds a sixteen-byte reply payload from the four di values followed by total active power and
 * phases A, B and C. Each power value becomes three bytes through ProTool.convertDouble2Byte_3_4
 * called with 0x33 and true. The values are fixed at construction, and the frame is rebuilt on
 * every getFrame call.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 客户端有功功率数据
 */
public class ClientDltActivePowerData implements Data {
    private int di0, di1, di2, di3;
    private double activePower;
    private double activePowerA;
    private double activePowerB;
    private double activePowerC;

    public ClientDltActivePowerData(int di0, int di1, int di2, int di3, double activePower, double activePowerA, double activePowerB, double activePowerC) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.activePower = activePower;
        this.activePowerA = activePowerA;
        this.activePowerB = activePowerB;
        this.activePowerC = activePowerC;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[16];
        // The di values go out in reverse order: di3 lands in byte 0 and di0 in byte 3, each plus
        // 0x33. The cast keeps only the low byte, so di3 = 0xCD gives 0x00 and di3 = 0x02 gives
        // 0x35.
        frame[0] = (byte) (this.di3 + 0x33);
        frame[1] = (byte) (this.di2 + 0x33);
        frame[2] = (byte) (this.di1 + 0x33);
        frame[3] = (byte) (this.di0 + 0x33);
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.activePower, 0x33, true), 0, frame, 4, 3);
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.activePowerA, 0x33, true), 0, frame, 7, 3);
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.activePowerB, 0x33, true), 0, frame, 10, 3);
        System.arraycopy(ProTool.convertDouble2Byte_3_4(this.activePowerC, 0x33, true), 0, frame, 13, 3);
        return frame;
    }
}
