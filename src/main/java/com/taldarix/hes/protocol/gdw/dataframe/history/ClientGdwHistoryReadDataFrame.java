/*
 * Frames a history-data read using response control code 136, the given address and group code,
 * and a ClientGdwHistoryReadData field built from the caller's unchanged bytes.
 */
package com.taldarix.hes.protocol.gdw.dataframe.history;

import com.taldarix.hes.protocol.gdw.data.client.history.ClientGdwHistoryReadData;
import com.taldarix.hes.protocol.gdw.dataframe.AbstractGdwDataFrame;

public class ClientGdwHistoryReadDataFrame extends AbstractGdwDataFrame {

    public ClientGdwHistoryReadDataFrame(String address, int groupCode, byte[] unchangedBytes) {
        this.address = address;
        this.groupCode = groupCode;
        this.control = CLIENT_CONTROL_DATA_RES;
        this.data = new ClientGdwHistoryReadData(unchangedBytes);
    }
}
