/*
 * Builds an info-control frame, code 0xCC, whose payload is a new
 * ClientDlmsMeterSoftwareVersionData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsMeterSoftwareVersionData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 读取表软件版本
 */
public class ClientDlmsMeterSoftwareVersionDataFrame extends AbstractDlmsDataFrame {
    /**
     * It takes no arguments, and each instance keeps its own payload and frame cache.
     */
    public ClientDlmsMeterSoftwareVersionDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsMeterSoftwareVersionData();
    }
}
