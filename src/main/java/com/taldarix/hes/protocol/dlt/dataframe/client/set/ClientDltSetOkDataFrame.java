/*
 * Builds the client's set-success acknowledgement frame, pairing the set control code with the
 * shared ClientDltSetOkData instance as its fixed payload.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.set;

import com.taldarix.hes.protocol.dlt.data.client.set.ClientDltSetOkData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * DltClient-设置类成功确认帧 数据帧
 **/
public class ClientDltSetOkDataFrame extends AbstractDltDataFrame {

    public ClientDltSetOkDataFrame(String address) {
        this.address = address;
        control = CLIENT_CONTROL_SET;
        data = ClientDltSetOkData.getInstance();
    }
}
