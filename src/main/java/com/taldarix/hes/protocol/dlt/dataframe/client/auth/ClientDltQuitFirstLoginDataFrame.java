/*
 * Builds the client frame that leaves the first login step. It uses the same login control code as
 * the login frames, so only the payload tells them apart.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.auth;

import com.taldarix.hes.protocol.dlt.data.client.auth.ClientDltQuitFirstLoginData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中完成退出第一步登录
 */
public class ClientDltQuitFirstLoginDataFrame extends AbstractDltDataFrame {

    public ClientDltQuitFirstLoginDataFrame(String address) {
        this.address = address;
        this.control = CLIENT_CONTROL_LOGIN;
        this.data = ClientDltQuitFirstLoginData.getInstance();
    }
}
