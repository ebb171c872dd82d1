/*
 * Wraps three per-phase current readings (A, B, C) into a client response frame for one meter,
 * with no total value, unlike the active power frame.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltCurrentData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取瞬时数据
 */
public class ClientDltCurrentDataFrame extends AbstractDltDataFrame {

    /**
     * 获取瞬时电流
     * @param address
     * @param iA
     * @param iB
     * @param iC
     */
    public ClientDltCurrentDataFrame(String address, double iA, double iB, double iC) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // Of the fixed codes, only the second differs from the voltage frame: 0x02 here, 0x01
        // there.
        this.data = new ClientDltCurrentData(0x02, 0x02, 0xff, 0x00, iA, iB, iC);
    }
}
