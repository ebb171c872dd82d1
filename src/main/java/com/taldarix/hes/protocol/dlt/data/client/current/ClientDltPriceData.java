/*
 * Builds a forty-byte price payload: four fixed leading bytes, then thirty-six price bytes copied
 * as given, without adding 0x33. With a null price, every one of those thirty-six bytes is 0x33.
 */
package com.taldarix.hes.protocol.dlt.data.client.current;

import com.taldarix.hes.protocol.core.base.data.Data;

/**
 * 客户端电价数据
 */
public class ClientDltPriceData implements Data {
    private byte[] price;

    public ClientDltPriceData(byte[] price) {
        this.price = price;
    }

    @Override
    public byte[] getFrame() {
        byte[] frame = new byte[40];
        frame[0] = (byte) 0x32;
        frame[1] = (byte) 0x34;
        frame[2] = (byte) 0x39;
        frame[3] = (byte) 0x37;

        for (int i = 0; i < 36; i++) {
            if (this.price != null) {
                // A non-null price must hold at least 36 bytes or the indexing throws; any bytes
                // beyond 36 are ignored.
                frame[4 + i] = this.price[i];
            } else {
                frame[4 + i] = (byte) (0x33);
            }

        }
        return frame;
    }
}
