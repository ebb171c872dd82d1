/*
 * Holds one shared frame pairing the set-info control code 0xCD with the ClientDlmsWriteValueData
 * singleton.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDlmsWriteValueData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 写表值
 */
public class ClientWriteValueDataFrame extends AbstractDlmsDataFrame {
    private static ClientWriteValueDataFrame instance = new ClientWriteValueDataFrame();

    /**
     * Because getFrame caches on its first call, the payload encoded then is what every later call
     * returns.
     */
    private ClientWriteValueDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_SET_INFO;
        data = ClientDlmsWriteValueData.getInstance();
    }

    public static ClientWriteValueDataFrame getInstance() {
        return instance;
    }
}
