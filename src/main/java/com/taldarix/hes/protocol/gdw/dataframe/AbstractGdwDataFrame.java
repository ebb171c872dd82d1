/*
 * Wraps a subclass-supplied data field in a full frame: start byte, length written twice, start
 * byte again, control, four address bytes, group code, data, checksum and end byte. Subclass
 * constructors set address, control, groupCode and data before getFrame is called.
 */
package com.taldarix.hes.protocol.gdw.dataframe;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.dataframe.AbstractDataFrame;
import com.taldarix.hes.protocol.core.util.CodeCUtil;

public abstract class AbstractGdwDataFrame extends AbstractDataFrame implements GdwDataFrame {

    protected String address;
    protected int control;
    protected int groupCode;
    protected Data data;

    @Override
    public byte[] getFrame() {
        // The first call builds and caches the bytes in the inherited frame field, so later field
        // changes are not reflected.
        if (frame != null)
            return frame;

        byte[] dataFrame = data.getFrame();
        frame = new byte[NO_DATA_LENGTH + dataFrame.length];
        frame[0] = PREFIX;
        // L leaves out the two start bytes, both length copies, checksum and end byte; six data
        // bytes give a 20-byte frame and L 12.
        byte[] lenBytes = new FrameLength(frame.length - 8).getByteLen();
        System.arraycopy(lenBytes, 0, frame, 1, 2);// 长度1
        System.arraycopy(lenBytes, 0, frame, 3, 2);// 长度2
        frame[5] = PREFIX;
        frame[6] = (byte) control;
        byte[] addressBytes = CodeCUtil.AddressValueToAddressByteArray(address);
        System.arraycopy(addressBytes, 0, frame, 7, ADDRESS_LENGTH);// 地址A
        frame[GROUP_CODE_INDEX] = (byte) groupCode;// 组号
        System.arraycopy(dataFrame, 0, frame, DATA_START_INDEX, dataFrame.length);
        // The checksum call starts at index 6, the control byte, and is given the checksum
        // position as its end.
        frame[frame.length - 2] = (byte) CodeCUtil.getCRC(frame, 6, frame.length - 2);
        frame[frame.length - 1] = SUFFIX;
        return frame;
    }
}
