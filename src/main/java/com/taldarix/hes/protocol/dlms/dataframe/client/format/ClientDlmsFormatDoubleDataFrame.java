/*
 * Builds an info-control frame, code 0xCC, around a payload made from a sign flag and a double
 * value.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsFormatDoubleData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 浮点型
 */
public class ClientDlmsFormatDoubleDataFrame extends AbstractDlmsDataFrame {
    /**
     * unsigned and value pass straight to the payload, and the frame adds no 0x81 byte.
     */
    public ClientDlmsFormatDoubleDataFrame(boolean unsigned, double value) {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsFormatDoubleData(unsigned, value);
    }

}
