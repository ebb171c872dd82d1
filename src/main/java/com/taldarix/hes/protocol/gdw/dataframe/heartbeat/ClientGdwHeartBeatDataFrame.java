/*
 * Frames a heartbeat using the same control code as login, 201, with the given address and group
 * code and a ClientGdwHeartBeatData field.
 */
package com.taldarix.hes.protocol.gdw.dataframe.heartbeat;

import com.taldarix.hes.protocol.gdw.data.client.heartbeat.ClientGdwHeartBeatData;
import com.taldarix.hes.protocol.gdw.dataframe.AbstractGdwDataFrame;

public class ClientGdwHeartBeatDataFrame extends AbstractGdwDataFrame {

    public ClientGdwHeartBeatDataFrame(String address, int groupCode) {
        this.address = address;
        this.groupCode = groupCode;
        this.control = CLIENT_CONTROL_LOGIN_REQ;
        this.data = new ClientGdwHeartBeatData();
    }
}
