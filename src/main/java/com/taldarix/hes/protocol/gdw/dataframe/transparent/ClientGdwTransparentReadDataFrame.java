/*
 * Frames a transparent forwarding read using control code 136, the given address and group code,
 * and the transparent data field. The frame totals 18 bytes plus both arrays' lengths.
 */
package com.taldarix.hes.protocol.gdw.dataframe.transparent;

import com.taldarix.hes.protocol.gdw.data.client.transparent.ClientGdwTransparentReadData;
import com.taldarix.hes.protocol.gdw.dataframe.AbstractGdwDataFrame;

public class ClientGdwTransparentReadDataFrame extends AbstractGdwDataFrame {

    public ClientGdwTransparentReadDataFrame(String address, int groupCode, byte[] unchangedBytes, byte[] transparentBytes) {
        this.address = address;
        this.groupCode = groupCode;
        this.control = CLIENT_CONTROL_DATA_RES;
        this.data = new ClientGdwTransparentReadData(unchangedBytes, transparentBytes);
    }
}
