/*
 * Wraps a total active power reading and its three per-phase readings into a client response frame
 * addressed to one meter.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltActivePowerData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取有功功率
 */
public class ClientDltActivePowerDataFrame extends AbstractDltDataFrame {

    /**
     * 获取有功功率
     * @param address
     * @param totalActivePower
     * @param totalActivePowerA
     * @param totalActivePowerB
     * @param totalActivePowerC
     */
    public ClientDltActivePowerDataFrame(String address, double totalActivePower, double totalActivePowerA, double totalActivePowerB, double totalActivePowerC) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // The four leading values are fixed codes. The readings pass on in the order given: the
        // total first, then phases A, B and C.
        this.data = new ClientDltActivePowerData(0x02, 0x03, 0xff, 0x00, totalActivePower, totalActivePowerA, totalActivePowerB, totalActivePowerC);
    }
}
