/*
 * Builds an info-control frame, code 0xCC, whose payload is a new ClientDlmsActivePowerData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsActivePowerData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 读取有功功率
 */
public class ClientDlmsActivePowerDataFrame extends AbstractDlmsDataFrame {
    /**
     * It takes no arguments, and each instance gets its own payload and frame cache.
     */
    public ClientDlmsActivePowerDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsActivePowerData();
    }
}
