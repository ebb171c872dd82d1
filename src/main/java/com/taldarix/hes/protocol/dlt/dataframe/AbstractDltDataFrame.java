/*
 * Assembles the full frame around a Data field: start byte, six address bytes, a second start
 * byte, control code, data length, the data, a checksum and the end byte.
 */
package com.taldarix.hes.protocol.dlt.dataframe;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.dataframe.AbstractDataFrame;
import com.taldarix.hes.protocol.core.util.Dlt07Utils;
import com.taldarix.hes.protocol.core.util.ProTool;

public abstract class AbstractDltDataFrame extends AbstractDataFrame implements DltDataFrame {
    protected String address;//电表地址
    protected int control;//控制码
    protected Data data;//数据域数据
    protected byte[] frame;//完整帧，首次生成后缓存

    @Override
    public byte[] getFrame() {
        // The built array is cached, so changes to address, control or data made after the first
        // call do not appear in later calls.
        if (frame != null) return frame;
        byte[] dataFrame = data.getFrame();
        frame = new byte[DltDataFrame.NO_DATA_LENGTH + dataFrame.length];
        frame[0] = DltDataFrame.PREFIX;
        ProTool.convertHexString2Byte(frame, DltDataFrame.BIT_ADDRESS, address, 0, true);
        frame[BIT_ADDRESS + 6] = (byte) DltDataFrame.PREFIX;
        frame[BIT_CONTROL] = (byte) control;
        frame[BIT_DATA_LENGTH] = (byte) dataFrame.length;
        System.arraycopy(dataFrame, 0, frame, BIT_DATA, dataFrame.length);
        // The checksum spans from the first start byte through the data. Eight data bytes give a
        // 20-byte frame, with the checksum at index 18 and the end byte at index 19.
        frame[BIT_DATA + dataFrame.length] = (byte) Dlt07Utils.get645CRC(frame, BIT_ADDRESS - 1, BIT_DATA + dataFrame.length);
        frame[BIT_DATA + dataFrame.length + 1] = (byte) DltDataFrame.SUFFIX;
        return frame;
    }
}
