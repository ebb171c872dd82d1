/*
 * Shared, eagerly created payload whose frame is just the DltDataFrame.DATA_FIRST_LOGIN string as
 * built by HexStringData with 0x33 and true; getInstance always returns the same object, and
 * getFrame returns that HexStringData frame directly.
 */
package com.taldarix.hes.protocol.dlt.data.client.auth;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.data.HexStringData;
import com.taldarix.hes.protocol.dlt.dataframe.DltDataFrame;

/**
 * 客户端开启首次登录
 */
public class ClientDltFirstLoginData implements Data {

    private HexStringData hexStringData = new HexStringData(DltDataFrame.DATA_FIRST_LOGIN, 0x33, true);

    private static ClientDltFirstLoginData instance = new ClientDltFirstLoginData();

    private ClientDltFirstLoginData() {
    }

    public static ClientDltFirstLoginData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        return this.hexStringData.getFrame();
    }
}
