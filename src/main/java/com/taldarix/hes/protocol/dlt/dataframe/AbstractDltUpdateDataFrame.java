/*
 * Extends the frame builder so that, when formatType is 0, the length byte is written as 0 and the
 * checksum is recomputed, since the checksum covers that byte. The edit changes the cached array
 * in place.
 */
package com.taldarix.hes.protocol.dlt.dataframe;

import com.taldarix.hes.protocol.core.util.Dlt07Utils;

public class AbstractDltUpdateDataFrame extends AbstractDltDataFrame {
    protected int formatType;

    @Override
    public byte[] getFrame() {
        byte[] frame = super.getFrame();
        if (formatType == 0) {
            frame[DltDataFrame.BIT_DATA_LENGTH] = 0;
            frame[frame.length - 2] = (byte) Dlt07Utils.get645CRC(frame, BIT_ADDRESS - 1, frame.length - 2);
        }
        return frame;
    }
}
