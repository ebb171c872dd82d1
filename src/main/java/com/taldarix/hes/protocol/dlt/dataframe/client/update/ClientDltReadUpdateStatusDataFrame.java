/*
 * Builds the client's update-status query frame, using the update control code, the caller's
 * format type and the shared ClientDltReadUpdateStatusData instance as its payload.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.update;

import com.taldarix.hes.protocol.dlt.data.client.update.ClientDltReadUpdateStatusData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltUpdateDataFrame;

/**
 * DL645-07规约-客户端-查询升级状态 帧
 **/
public class ClientDltReadUpdateStatusDataFrame extends AbstractDltUpdateDataFrame {

    public ClientDltReadUpdateStatusDataFrame(String address, int formatType) {
        this.address = address;
        control = CLIENT_CONTROL_UPDATE;
        this.formatType = formatType;
        data = ClientDltReadUpdateStatusData.getInstance();
    }
}
