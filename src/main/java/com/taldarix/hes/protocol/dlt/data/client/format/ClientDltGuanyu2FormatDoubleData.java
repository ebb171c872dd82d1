/*
 * Builds a 24-byte data field that carries the same value twice: the four identifier bytes, the
 * value in bytes 4 to 7, eight filler bytes, the value again in bytes 16 to 19, then four more
 * filler bytes.
 */
package com.taldarix.hes.protocol.dlt.data.client.format;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

public class ClientDltGuanyu2FormatDoubleData implements Data {
    private int di0, di1, di2, di3;
    private double value;

    public ClientDltGuanyu2FormatDoubleData(int di0, int di1, int di2, int di3, double value) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.value = value;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[24];
        frame[0] = (byte) (di3 + 0x33);
        frame[1] = (byte) (di2 + 0x33);
        frame[2] = (byte) (di1 + 0x33);
        frame[3] = (byte) (di0 + 0x33);
        System.arraycopy(ProTool.convertDouble2Byte_4_2(value, 0x33, true), 0, frame, 4, 4);
        // Each filler byte is 0x33, which is a zero byte once the 0x33 offset is applied.
        frame[8] = 0x33;
        frame[9] = 0x33;
        frame[10] = 0x33;
        frame[11] = 0x33;
        frame[12] = 0x33;
        frame[13] = 0x33;
        frame[14] = 0x33;
        frame[15] = 0x33;
        System.arraycopy(ProTool.convertDouble2Byte_4_2(value, 0x33, true), 0, frame, 16, 4);
        frame[20] = 0x33;
        frame[21] = 0x33;
        frame[22] = 0x33;
        frame[23] = 0x33;
        return frame;
    }
}
