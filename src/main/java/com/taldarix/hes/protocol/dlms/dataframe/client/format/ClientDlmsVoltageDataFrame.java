/*
 * Builds an info-control frame, code 0xCC, whose payload is a new ClientDlmsVoltageData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsVoltageData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 电压
 */
public class ClientDlmsVoltageDataFrame extends AbstractDlmsDataFrame {
    /**
     * Each instance gets its own payload and its own cached bytes.
     */
    public ClientDlmsVoltageDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsVoltageData();
    }
}
