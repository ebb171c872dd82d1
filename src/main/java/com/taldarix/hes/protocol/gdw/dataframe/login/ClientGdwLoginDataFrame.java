/*
 * Frames a login request: control code 201, the given address and group code, and the six-byte
 * login data field. The result is a 20-byte frame with a length value of 12.
 */
package com.taldarix.hes.protocol.gdw.dataframe.login;

import com.taldarix.hes.protocol.gdw.data.client.login.ClientGdwLoginData;
import com.taldarix.hes.protocol.gdw.dataframe.AbstractGdwDataFrame;

public class ClientGdwLoginDataFrame extends AbstractGdwDataFrame {

    public ClientGdwLoginDataFrame(String address, int groupCode) {
        this.address = address;
        this.groupCode = groupCode;
        this.control = CLIENT_CONTROL_LOGIN_REQ;
        this.data = new ClientGdwLoginData();
    }
}
