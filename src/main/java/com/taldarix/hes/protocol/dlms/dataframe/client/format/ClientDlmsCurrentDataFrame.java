/*
 * Builds an info-control frame, code 0xCC, whose payload is a new ClientDlmsCurrentData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsCurrentData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 读取电流
 */
public class ClientDlmsCurrentDataFrame extends AbstractDlmsDataFrame {
    /**
     * Each instance gets its own payload and its own cached bytes.
     */
    public ClientDlmsCurrentDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsCurrentData();
    }
}
