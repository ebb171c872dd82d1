/*
 * Wraps a relay state value in a client response frame for one meter.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltRelayData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取继电器状态
 */
public class ClientDltRelayDataFrame extends AbstractDltDataFrame {

    /**
     * 继电器状态
     * @param address
     * @param state
     */
    public ClientDltRelayDataFrame(String address, double state) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // The codes are fixed as 0x04, 0x00, 0x05, 0x03. The state is carried as a double, like
        // the measured values in the other frames.
        this.data = new ClientDltRelayData(0x04, 0x00, 0x05, 0x03, state);
    }
}
