/*
 * Builds an info-control frame, code 0xCC, whose payload is a new
 * ClientDlmsStateoftheInternalControlSignalData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsStateoftheInternalControlSignalData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 查询表就地远程状态
 */
public class ClientDlmsStateoftheInternalControlSignalDataFrame extends AbstractDlmsDataFrame {
    /**
     * It takes no arguments, and each instance keeps its own payload and frame cache, with no 0x81
     * byte.
     */
    public ClientDlmsStateoftheInternalControlSignalDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsStateoftheInternalControlSignalData();
    }
}
