/*
 * Builds the client's program update frame under the update control code, with the caller's format
 * type and the shared ClientDltUpdateData instance as payload.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.update;

import com.taldarix.hes.protocol.dlt.data.client.update.ClientDltUpdateData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltUpdateDataFrame;

/**
 * DL645-07规约-客户端-程序升级 数据帧
 **/
public class ClientDltUpdateDataFrame extends AbstractDltUpdateDataFrame {

    public ClientDltUpdateDataFrame(String address, int formatType) {
        this.address = address;
        control = CLIENT_CONTROL_UPDATE;
        this.formatType = formatType;
        data = ClientDltUpdateData.getInstance();
    }
}
