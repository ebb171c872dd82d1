/*
 * Single shared payload for closing first login: getInstance always returns the one static object,
 * and its frame is whatever HexStringData builds from DltDataFrame.DATA_QUIT_FIRST_LOGIN with 0x33
 * and true.
 */
package com.taldarix.hes.protocol.dlt.data.client.auth;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.data.HexStringData;
import com.taldarix.hes.protocol.dlt.dataframe.DltDataFrame;

/**
 * 客户端首次登录关闭
 */
public class ClientDltQuitFirstLoginData implements Data {
    private HexStringData hexStringData = new HexStringData(DltDataFrame.DATA_QUIT_FIRST_LOGIN, 0x33, true);
    private static ClientDltQuitFirstLoginData instance = new ClientDltQuitFirstLoginData();

    private ClientDltQuitFirstLoginData() {
    }

    public static ClientDltQuitFirstLoginData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        return this.hexStringData.getFrame();
    }
}
