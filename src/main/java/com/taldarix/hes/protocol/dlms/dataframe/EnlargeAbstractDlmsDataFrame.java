/*
 * Builds the same DLMS frame layout as the non-enlarged base, but over an EnlargeData payload. It
 * also decodes that payload into a DecodeData tagged with the meter address and request code.
 * getFrame caches its first result, while parseFrame builds a fresh result on every call.
 */
package com.taldarix.hes.protocol.dlms.dataframe;

import com.taldarix.hes.protocol.core.base.data.DecodeData;
import com.taldarix.hes.protocol.core.base.data.EnlargeData;
import com.taldarix.hes.protocol.core.base.dataframe.EnlargeAbstractDataFrame;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * @description : DLMS帧格式基类
 */
public abstract class EnlargeAbstractDlmsDataFrame extends EnlargeAbstractDataFrame {
    /**
     * 控制位
     */
    protected int control;
    /**
     * 数据对象
     */
    protected EnlargeData data;
    /**
     * 是否有0x81符号
     */
    protected boolean _0x81Symbol;

    /**
     * 表计地址
     */
    protected String address;
    /**
     * 请求码
     */
    protected String code;

    @Override
    public byte[] getFrame() {
        if (null != frame) {
            return frame;
        }
        byte[] dataFrame = data.getFrame();
        // The size is ten fixed bytes, plus one when the 0x81 byte is present, plus the payload. A
        // 3-byte payload with the flag gives 14 bytes and a length field of 6.
        frame = new byte[10 + (_0x81Symbol ? 1 : 0) + dataFrame.length];
        frame[0] = 0;
        frame[1] = 1;
        frame[2] = 0;
        frame[3] = 1;
        frame[4] = 0;
        frame[5] = 1;
        //长度不包含校验字节和起始字节
        ProTool.convertLong2Byte2(frame, 6, dataFrame.length + (_0x81Symbol ? 3 : 2));
        frame[8] = (byte) control;
        int indexJumpFor0x81Symbol = 0;
        if (_0x81Symbol) {
            frame[9] = (byte) 0x81;
            indexJumpFor0x81Symbol = 1;
        }
        frame[9 + indexJumpFor0x81Symbol] = (byte) dataFrame.length;
        System.arraycopy(data.getFrame(), 0, frame, 10 + indexJumpFor0x81Symbol, dataFrame.length);
        return frame;
    }

    @Override
    public DecodeData parseFrame() {
        // address and code go in as they stand, so they are null unless a subclass sets them.
        DecodeData resultInfo = new DecodeData(address, code);
        resultInfo.setData(data.parseMap());
        return resultInfo;
    }
}
