/*
 * Builds the client frame for the first login step: a meter address, the login control code and a
 * payload taken from ClientDltFirstLoginData.getInstance().
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.auth;

import com.taldarix.hes.protocol.dlt.data.client.auth.ClientDltFirstLoginData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中完成第一步登录
 */
public class ClientDltFirstLoginDataFrame extends AbstractDltDataFrame {

    public ClientDltFirstLoginDataFrame(String address) {
        this.address = address;
        this.control = CLIENT_CONTROL_LOGIN;
        this.data = ClientDltFirstLoginData.getInstance();
    }
}
