/*
 * Supplies a fixed 10-byte data field through one shared instance. getFrame returns the same array
 * each time, so a write into it affects all later callers.
 */
package com.taldarix.hes.protocol.dlt.data.client.update;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ClientDltStartUpdateData implements Data {
    private static ClientDltStartUpdateData instance = new ClientDltStartUpdateData();

    private ClientDltStartUpdateData() {
    }

    public static ClientDltStartUpdateData getInstance() {
        return instance;
    }

    private byte[] frame = new byte[]{0x24, 0x32, 0x32, 0x32, 0x3b, 0x33, 0x33, 0x35, 0x33, 0x35};

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
