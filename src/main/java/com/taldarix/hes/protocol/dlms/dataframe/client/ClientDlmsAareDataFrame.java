/*
 * Holds one shared frame pairing the AARE control code 0x61 with the ClientDlmsAareData singleton
 * payload.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDlmsAareData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : AARE报文
 */
public class ClientDlmsAareDataFrame extends AbstractDlmsDataFrame {
    private static ClientDlmsAareDataFrame instance = new ClientDlmsAareDataFrame();

    public static ClientDlmsAareDataFrame getInstance() {
        return instance;
    }

    /**
     * Runs once when the class loads; the frame bytes are built on the first getFrame call and
     * reused.
     */
    private ClientDlmsAareDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_AARE;
        data = ClientDlmsAareData.getInstance();
    }
}
