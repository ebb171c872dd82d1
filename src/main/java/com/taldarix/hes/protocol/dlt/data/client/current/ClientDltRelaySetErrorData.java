/*
 * Fixed one-byte error reply whose only byte is 0x01 + 0x36, that is 0x37, on every call.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;

/**
 * 客户端设置出错时的应答数据
 */
public class ClientDltRelaySetErrorData implements Data {

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[1];
        frame[0] = (byte) (0x01 + 0x36);
        return frame;
    }
}
