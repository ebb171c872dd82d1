/*
 * Holds one shared instance whose data field is empty, so a frame built around it has only the 12
 * header and trailer bytes.
 */
package com.taldarix.hes.protocol.dlt.data.client.set;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ClientDltSetOkData implements Data {
    private static ClientDltSetOkData instance = new ClientDltSetOkData();

    private ClientDltSetOkData() {
    }

    public static ClientDltSetOkData getInstance() {
        return instance;
    }

    @Override
    public byte[] getFrame() {
        return new byte[0];
    }
}
