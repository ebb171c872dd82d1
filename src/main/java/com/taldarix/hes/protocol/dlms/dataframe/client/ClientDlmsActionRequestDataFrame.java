/*
 * Holds one shared frame pairing ClientDlmsActionRequestData with control code 0xCF, the same code
 * the disconnect/connect frame uses.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDlmsActionRequestData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 远程合/分闸
 */
public class ClientDlmsActionRequestDataFrame extends AbstractDlmsDataFrame {
    private static ClientDlmsActionRequestDataFrame instance = new ClientDlmsActionRequestDataFrame();

    public static ClientDlmsActionRequestDataFrame getInstance() {
        return instance;
    }

    /**
     * This is the only instance, and no 0x81 byte is added because the flag keeps its default of
     * false.
     */
    private ClientDlmsActionRequestDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_ACTION_RESPONSE;
        data = ClientDlmsActionRequestData.getInstance();
    }
}
