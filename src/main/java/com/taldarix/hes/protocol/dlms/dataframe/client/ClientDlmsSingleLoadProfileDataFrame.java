/*
 * Builds an info-control frame, code 0xCC, around a load profile payload for one timestamp given
 * to the minute.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDlmsSingleLoadProfileData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 读取单个负荷
 */
public class ClientDlmsSingleLoadProfileDataFrame extends AbstractDlmsDataFrame {
    /**
     * The values pass straight to the payload, with no range checks here.
     */
    public ClientDlmsSingleLoadProfileDataFrame(int year, int month, int day, int hour, int minute) {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsSingleLoadProfileData(year, month, day, hour, minute);
    }
}
