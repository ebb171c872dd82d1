/*
 * Builds the client frame for the authorization step: a meter address, the auth control code and a
 * payload obtained from ClientDltAuthData.getInstance().
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.auth;

import com.taldarix.hes.protocol.dlt.data.client.auth.ClientDltAuthData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中发送授权
 */
public class ClientDltAuthDataFrame extends AbstractDltDataFrame {

    public ClientDltAuthDataFrame(String address) {
        this.address = address;
        this.control = CLIENT_CONTROL_AUTH;
        this.data = ClientDltAuthData.getInstance();
    }
}
