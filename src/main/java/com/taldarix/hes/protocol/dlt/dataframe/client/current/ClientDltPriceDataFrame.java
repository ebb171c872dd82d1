/*
 * Wraps a caller-built price byte array in a client response frame. Unlike the other frames here,
 * no codes are passed, and the bytes go to ClientDltPriceData as given.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltPriceData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取当前价格
 */
public class ClientDltPriceDataFrame extends AbstractDltDataFrame {

    /**
     * 下发费率价格
     * @param address
     * @param price
     */
    public ClientDltPriceDataFrame(String address, byte[] price) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        this.data = new ClientDltPriceData(price);
    }
}
