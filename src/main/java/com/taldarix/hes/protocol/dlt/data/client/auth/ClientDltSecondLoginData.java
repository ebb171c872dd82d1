/*
 * Shared, eagerly created payload whose frame is the DltDataFrame.DATA_SECOND_LOGIN string as
 * built by HexStringData with 0x33 and true; getInstance always returns the same object, and no
 * other fields take part.
 */
package com.taldarix.hes.protocol.dlt.data.client.auth;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.data.HexStringData;
import com.taldarix.hes.protocol.dlt.dataframe.DltDataFrame;

/**
 * 客户端第二次登录
 */
public class ClientDltSecondLoginData implements Data {
    private HexStringData hexStringData = new HexStringData(DltDataFrame.DATA_SECOND_LOGIN, 0x33, true);
    private static ClientDltSecondLoginData instance = new ClientDltSecondLoginData();

    private ClientDltSecondLoginData() {
    }

    public static ClientDltSecondLoginData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        return this.hexStringData.getFrame();
    }
}
