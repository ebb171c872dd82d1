/*
 * Builds a DL645 client heartbeat frame for a terminal: the control code is the heartbeat constant
 * and the payload is the address itself as hex data.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.heartbeat;

import com.taldarix.hes.protocol.core.base.data.HexStringData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * DL645 07规约客户端终端心跳帧数据帧类
 **/
public class ClientDltHeartBeatDataFrame extends AbstractDltDataFrame {

    public ClientDltHeartBeatDataFrame(String address) {
        this.address = address;
        control = CLIENT_CONTROL_HEART_BEAT;
        data = new HexStringData(address);
    }
}
