/*
 * Builds the fixed six-byte GDW heartbeat payload from GdwDataFrame constants: the AFN, the
 * default sequence byte, two Pn bytes and two Fn bytes, in that order.
 */
package com.taldarix.hes.protocol.gdw.data.client.heartbeat;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.gdw.dataframe.GdwDataFrame;

/**
 * 心跳
 *
 **/
public class ClientGdwHeartBeatData implements Data {
    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[6];
        frame[0] = GdwDataFrame.AFN_HEX_02;//数据类型数据
        frame[1] = GdwDataFrame.DEFAULT_SEQ;//心跳类型
        frame[2] = GdwDataFrame.HEART_PN_BYTE0;
        frame[3] = GdwDataFrame.HEART_PN_BYTE1;
        frame[4] = GdwDataFrame.HEART_FN_BYTE0;
        frame[5] = GdwDataFrame.HEART_FN_BYTE1;
        return frame;
    }
}
