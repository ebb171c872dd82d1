/*
 * Packs a single energy balance value into a client response frame, using
 * ClientDltMonthlyConsumptionData as the payload type.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltMonthlyConsumptionData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中下发能量平衡
 */
public class ClientDltEnergyBalanceDataFrame extends AbstractDltDataFrame {

    /**
     * 下发能量平衡
     * @param address
     * @param energyBalance
     */
    public ClientDltEnergyBalanceDataFrame(String address, double energyBalance) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // Only these four codes set this frame apart from the monthly consumption frame, which
        // passes 0x00, 0x0b, 0x00, 0x00 to the same class.
        this.data = new ClientDltMonthlyConsumptionData(0x00, 0x90, 0x01, 0x00, energyBalance);
    }
}
