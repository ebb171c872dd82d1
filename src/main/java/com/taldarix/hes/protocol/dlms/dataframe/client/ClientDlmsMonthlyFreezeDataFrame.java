/*
 * Builds a frame for the given year and month whose header carries the extra 0x81 byte.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client;

import com.taldarix.hes.protocol.dlms.data.client.ClientDlmsMonthlyFreezeData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 读取月冻结
 */
public class ClientDlmsMonthlyFreezeDataFrame extends AbstractDlmsDataFrame {
    public ClientDlmsMonthlyFreezeDataFrame(int year, int month) {
        //带0x81长度标志的帧格式
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        // The flag adds one byte to the frame and one to the length field, which moves the payload
        // to offset 11.
        _0x81Symbol = true;
        data = new ClientDlmsMonthlyFreezeData(year, month);
    }

}
