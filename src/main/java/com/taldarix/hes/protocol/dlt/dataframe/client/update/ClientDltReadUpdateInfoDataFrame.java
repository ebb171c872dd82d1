/*
 * Builds the client's update-info read frame from the update control code, the caller's format
 * type kept on the AbstractDltUpdateDataFrame base, and a payload built from the given update-info
 * address bytes.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.update;

import com.taldarix.hes.protocol.dlt.data.client.update.ClientDltReadUpdateInfoData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltUpdateDataFrame;

/**
 * DL645规约-客户端-读取更新程序信息 数据帧
 **/
public class ClientDltReadUpdateInfoDataFrame extends AbstractDltUpdateDataFrame {

    public ClientDltReadUpdateInfoDataFrame(String address, byte[] updateInfoAddress, int formatType) {
        this.address = address;
        control = CLIENT_CONTROL_UPDATE;
        this.formatType = formatType;
        data = new ClientDltReadUpdateInfoData(updateInfoAddress);
    }
}
