/*
 * Builds the client frame for the second login step. It shares the login control code with the
 * first-login and quit frames and differs from them only in payload.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.auth;

import com.taldarix.hes.protocol.dlt.data.client.auth.ClientDltSecondLoginData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中完成第二步登录
 */
public class ClientDltSecondLoginDataFrame extends AbstractDltDataFrame {

    public ClientDltSecondLoginDataFrame(String address) {
        this.address = address;
        this.control = CLIENT_CONTROL_LOGIN;
        this.data = ClientDltSecondLoginData.getInstance();
    }
}
