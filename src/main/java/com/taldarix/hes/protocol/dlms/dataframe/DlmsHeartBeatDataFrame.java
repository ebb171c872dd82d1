/*
 * Supplies one shared heartbeat frame whose bytes are fixed when the class loads.
 */
package com.taldarix.hes.protocol.dlms.dataframe;

import com.taldarix.hes.protocol.core.base.dataframe.AbstractDataFrame;

/**
 * @description : 心跳报文
 */
public class DlmsHeartBeatDataFrame extends AbstractDataFrame {
    private static DlmsHeartBeatDataFrame instance = new DlmsHeartBeatDataFrame();

    private DlmsHeartBeatDataFrame() {
    }

    public static DlmsHeartBeatDataFrame getInstance() {
        return instance;
    }


    //7E A0 07 03 03 51 92 F4 7E
    private byte[] frame = new byte[]{0x7E, (byte) 0XA0, 0x07, 0x03, 0x03, 0x51, (byte) 0X92, (byte) 0XF4, 0x7E};

    /**
     * Returns this class's private array itself, which hides the inherited frame field, so every
     * caller shares the same bytes and can alter them.
     */
    @Override
    public byte[] getFrame() {
        return frame;
    }
}
