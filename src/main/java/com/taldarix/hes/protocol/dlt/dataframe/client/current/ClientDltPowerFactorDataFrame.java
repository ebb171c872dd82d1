/*
 * Wraps a total power factor and its three per-phase values into a client response frame for one
 * meter.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltPowerFactorData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取功率因数
 */
public class ClientDltPowerFactorDataFrame extends AbstractDltDataFrame {

    /**
     * 获取功率因数
     * @param address
     * @param totalPf
     * @param totalPfA
     * @param totalPfB
     * @param totalPfC
     */
    public ClientDltPowerFactorDataFrame(String address, double totalPf, double totalPfA, double totalPfB, double totalPfC) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // The codes follow the active power frame except for the second one (0x06 here, 0x03
        // there). The values go in as the total, then phases A, B and C.
        this.data = new ClientDltPowerFactorData(0x02, 0x06, 0xff, 0x00, totalPf, totalPfA, totalPfB, totalPfC);
    }
}
