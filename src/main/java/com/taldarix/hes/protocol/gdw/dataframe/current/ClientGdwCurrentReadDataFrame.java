/*
 * Frames a current-data read using response control code 136, the given address and group code,
 * and a ClientGdwCurrentReadData field built from the caller's unchanged bytes.
 */
package com.taldarix.hes.protocol.gdw.dataframe.current;

import com.taldarix.hes.protocol.gdw.data.client.current.ClientGdwCurrentReadData;
import com.taldarix.hes.protocol.gdw.dataframe.AbstractGdwDataFrame;

public class ClientGdwCurrentReadDataFrame extends AbstractGdwDataFrame {

    public ClientGdwCurrentReadDataFrame(String address, int groupCode, byte[] unchangedBytes) {
        this.address = address;
        this.groupCode = groupCode;
        this.control = CLIENT_CONTROL_DATA_RES;
        this.data = new ClientGdwCurrentReadData(unchangedBytes);
    }
}
