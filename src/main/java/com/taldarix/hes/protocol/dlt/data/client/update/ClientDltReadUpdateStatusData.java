/*
 * Hands out a fixed 28-byte data field through one shared instance. The same array object is
 * returned on every call, so a write into it changes what every later caller sends.
 */
package com.taldarix.hes.protocol.dlt.data.client.update;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ClientDltReadUpdateStatusData implements Data {
    private static ClientDltReadUpdateStatusData instance = new ClientDltReadUpdateStatusData();

    private ClientDltReadUpdateStatusData() {
    }

    public static ClientDltReadUpdateStatusData getInstance() {
        return instance;
    }

    private byte[] frame = new byte[]{0x24, 0x32, 0x32, 0x32, 0x4d, 0x33, 0x44, 0x47, 0x37, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x33, 0x5c};

    @Override
    public byte[] getFrame() {
        return frame;
    }
}
