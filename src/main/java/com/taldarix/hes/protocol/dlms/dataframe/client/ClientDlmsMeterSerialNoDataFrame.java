/*
 * Builds a frame with info control code 0xCC around a payload made from the given meter address.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDlmsMeterSerialNoData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 读取表号
 */
public class ClientDlmsMeterSerialNoDataFrame extends AbstractDlmsDataFrame {
    /**
     * A new instance per address keeps each cached frame separate.
     */
    public ClientDlmsMeterSerialNoDataFrame(String meterAddr) {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsMeterSerialNoData(meterAddr);
    }
}
