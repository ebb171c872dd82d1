/*
 * Builds an info-control frame, code 0xCC, whose payload is a new ClientDlmsPowerFactorData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsPowerFactorData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 总功率因数
 */
public class ClientDlmsPowerFactorDataFrame extends AbstractDlmsDataFrame {
    /**
     * It takes no arguments, and each instance keeps its own payload and frame cache.
     */
    public ClientDlmsPowerFactorDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsPowerFactorData();
    }
}
