/*
 * Builds an 8-byte data field. The four identifier parts are written di3 first, each plus the 0x33
 * offset that DL/T 645 applies to data bytes. Bytes 4 to 7 hold the four bytes from
 * ProTool.convertDouble2Byte_4_2.
 */
package com.taldarix.hes.protocol.dlt.data.client.format;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

public class ClientDltFormatDoubleData implements Data {
    private int di0, di1, di2, di3;
    private double value;

    public ClientDltFormatDoubleData(int di0, int di1, int di2, int di3, double value) {
        this.di0 = di0;
        this.di1 = di1;
        this.di2 = di2;
        this.di3 = di3;
        this.value = value;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[8];
        frame[0] = (byte) (di3 + 0x33);
        frame[1] = (byte) (di2 + 0x33);
        frame[2] = (byte) (di1 + 0x33);
        frame[3] = (byte) (di0 + 0x33);
        System.arraycopy(ProTool.convertDouble2Byte_4_2(value, 0x33, true), 0, frame, 4, 4);
        return frame;
    }
}
