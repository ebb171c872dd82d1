/*
 * Builds an info-control frame, code 0xCC, around a time payload made from the given Calendar.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsFormatTimeData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

import java.util.Calendar;

/**
 * @description : 时间
 */
public class ClientDlmsFormatTimeDataFrame extends AbstractDlmsDataFrame {
    /**
     * The Calendar is handed to the payload as given, and the frame adds no 0x81 byte.
     */
    public ClientDlmsFormatTimeDataFrame(Calendar calendar) {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsFormatTimeData(calendar);
    }

}
