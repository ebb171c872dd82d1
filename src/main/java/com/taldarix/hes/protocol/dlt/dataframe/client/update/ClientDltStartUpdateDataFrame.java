/*
 * Builds the client's start/stop transfer frame under the update control code, carrying the
 * caller's format type and the shared ClientDltStartUpdateData instance as its payload.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.update;

import com.taldarix.hes.protocol.dlt.data.client.update.ClientDltStartUpdateData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltUpdateDataFrame;

/**
 * DL645-07规约-客户端-启动/停止传输 数据帧
 **/
public class ClientDltStartUpdateDataFrame extends AbstractDltUpdateDataFrame {

    public ClientDltStartUpdateDataFrame(String address, int formatType) {
        this.address = address;
        control = CLIENT_CONTROL_UPDATE;
        this.formatType = formatType;
        data = ClientDltStartUpdateData.getInstance();
    }
}
