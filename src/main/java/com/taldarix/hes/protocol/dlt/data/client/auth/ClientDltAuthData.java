/*
 * Fixed eight-byte login authentication payload kept as one eagerly created shared instance. Its
 * frame is four bytes from DltDataFrame.DATA_AUTH followed by four bytes from the hex string
 * 01000001, both built by HexStringData called with 0x33 and true.
 */
package com.taldarix.hes.protocol.dlt.data.client.auth;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.data.HexStringData;
import com.taldarix.hes.protocol.dlt.dataframe.DltDataFrame;

/**
 * 客户端登录认证数据
 */
public class ClientDltAuthData implements Data {
    private HexStringData diHexStringData = new HexStringData(DltDataFrame.DATA_AUTH, 0x33, true);
    private HexStringData authHexStringData = new HexStringData("01000001", 0x33, true);
    private static ClientDltAuthData instance = new ClientDltAuthData();

    private ClientDltAuthData() {
    }

    public static ClientDltAuthData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[8];
        // Only the first four bytes of each HexStringData frame are taken, so each must return at
        // least four bytes or the copy throws.
        System.arraycopy(this.diHexStringData.getFrame(), 0, frame, 0, 4);
        System.arraycopy(this.authHexStringData.getFrame(), 0, frame, 4, 4);
        return frame;
    }
}
