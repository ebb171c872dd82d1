/*
 * Holds one shared frame that carries the ClientDisconnectedOrConnectedData singleton under the
 * action-response control code 0xCF.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDisconnectedOrConnectedData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 合闸/分闸
 */
public class ClientDisconnectedOrConnectedDataFrame extends AbstractDlmsDataFrame {
    private static ClientDisconnectedOrConnectedDataFrame instance = new ClientDisconnectedOrConnectedDataFrame();

    public static ClientDisconnectedOrConnectedDataFrame getInstance() {
        return instance;
    }

    /**
     * The constructor is private, so the eagerly created instance is the only one, and because
     * getFrame caches, every caller gets the same bytes.
     */
    private ClientDisconnectedOrConnectedDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_ACTION_RESPONSE;
        data = ClientDisconnectedOrConnectedData.getInstance();
    }
}
