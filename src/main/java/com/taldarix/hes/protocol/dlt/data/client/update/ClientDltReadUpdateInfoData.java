/*
 * Wraps caller-supplied bytes in a fixed header and a trailing checksum to form the data field.
 * The frame is rebuilt on every call.
 */
package com.taldarix.hes.protocol.dlt.data.client.update;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.Dlt07Utils;

public class ClientDltReadUpdateInfoData implements Data {
    private byte[] updateInfos;

    public ClientDltReadUpdateInfoData(byte[] updateInfos) {
        this.updateInfos = updateInfos;
    }

    @Override
    public byte[] getFrame() {
        // Nine header bytes, then the payload, then one checksum byte. Four payload bytes give 14
        // bytes, with frame[4] = 0x3F and frame[7] = 0x39. A null array throws
        // NullPointerException here.
        byte[] frame = new byte[updateInfos.length + 10];
        frame[0] = 0x24;
        frame[3] = 0x32;
        frame[2] = 0x32;
        frame[1] = 0x32;
        frame[4] = (byte) (frame.length - 2 + 0x33);
        frame[5] = 0x33;
        frame[6] = 0x43;
        frame[7] = (byte) (updateInfos.length + 2 + 0x33);
        frame[8] = 0x37;
        System.arraycopy(updateInfos, 0, frame, 9, updateInfos.length);
        frame[frame.length - 1] = (byte) (Dlt07Utils.get645CRC(frame, 6, frame.length - 1, -0x33) + 0x33);
        return frame;
    }
}
