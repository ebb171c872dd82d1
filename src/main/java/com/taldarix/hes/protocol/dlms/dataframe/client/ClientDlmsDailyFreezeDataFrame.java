/*
 * Wraps a daily freeze read for the given date under info control code 0xCC, with no 0x81 byte.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDlmsDailyFreezeData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 读取日冻结
 */
public class ClientDlmsDailyFreezeDataFrame extends AbstractDlmsDataFrame {
    /**
     * Each call makes a new frame, so each date gets its own cache.
     */
    public ClientDlmsDailyFreezeDataFrame(int year, int month, int day) {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsDailyFreezeData(year, month, day);
    }
}
