/*
 * Builds an info-control frame, code 0xCC, whose payload is a new ClientDlmsResidualCreditData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.client.format;

import com.taldarix.hes.protocol.dlms.data.client.format.ClientDlmsResidualCreditData;
import com.taldarix.hes.protocol.dlms.dataframe.AbstractDlmsDataFrame;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;

/**
 * @description : 查询剩余金额
 */
public class ClientDlmsResidualCreditDataFrame  extends AbstractDlmsDataFrame {
    /**
     * It takes no arguments, and each instance keeps its own payload and frame cache.
     */
    public ClientDlmsResidualCreditDataFrame() {
        control = DlmsDataFrame.CLIENT_CONTROL_INFO;
        data = new ClientDlmsResidualCreditData();
    }
}
