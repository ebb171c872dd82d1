package com.taldarix.hes.protocol.gdw.data.client.heartbeat;

import com.taldarix.hes.protocol.core.base.data.Data;

/**
 * 心跳
 *
 **/
public class ClientGdwHeartBeatData implements Data {
    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[6];
        frame[0] =2;//数据类型数据
        frame[1] = 0x6c;//心跳类型
        frame[2] = 0;
        frame[3] = 0;
        frame[4] = 4;
        frame[5] = 0;
        return frame;
    }
}
