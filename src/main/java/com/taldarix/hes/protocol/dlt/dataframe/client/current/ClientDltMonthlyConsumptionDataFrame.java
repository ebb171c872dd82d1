/*
 * Packs a single monthly consumption value into a client response frame for one meter.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltMonthlyConsumptionData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中下发月用电量
 */
public class ClientDltMonthlyConsumptionDataFrame extends AbstractDltDataFrame {

    /**
     * 下发月用电量
     * @param address
     * @param monthlyConsumption
     */
    public ClientDltMonthlyConsumptionDataFrame(String address, double monthlyConsumption) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // The energy balance frame uses this same payload class with codes 0x00, 0x90, 0x01, 0x00,
        // so the codes are what tell the two frames apart.
        this.data = new ClientDltMonthlyConsumptionData(0x00, 0x0b, 0x00, 0x00, monthlyConsumption);
    }
}
