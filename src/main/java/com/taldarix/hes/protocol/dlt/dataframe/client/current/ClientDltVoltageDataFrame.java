/*
 * Wraps three per-phase voltage readings (A, B, C) into a client response frame for one meter,
 * with no total value.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltVoltageData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取瞬时数据
 */
public class ClientDltVoltageDataFrame extends AbstractDltDataFrame {

    /**
     * 获取瞬时电压
     * @param address
     * @param uA
     * @param uB
     * @param uC
     */
    public ClientDltVoltageDataFrame(String address, double uA, double uB, double uC) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // Shares its codes with the current frame except for the second one, which is 0x01 here
        // and 0x02 there.
        this.data = new ClientDltVoltageData(0x02, 0x01, 0xff, 0x00, uA, uB, uC);
    }
}
