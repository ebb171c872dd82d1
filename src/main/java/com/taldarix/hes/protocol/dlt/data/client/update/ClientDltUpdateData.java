/*
 * Supplies a fixed 10-byte data field through one shared instance. Every getFrame call returns
 * that same array, so a write into it affects all later callers.
 */
package com.taldarix.hes.protocol.dlt.data.client.update;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ClientDltUpdateData implements Data {
    private static ClientDltUpdateData instance = new ClientDltUpdateData();

    private ClientDltUpdateData() {
    }

    public static ClientDltUpdateData getInstance() {
        return instance;
    }

    private byte[] frame = new byte[]{0x24, 0x32, 0x32, 0x32, 0x3b, 0x33, 0x34, 0x35, 0x33, 0x36};

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
