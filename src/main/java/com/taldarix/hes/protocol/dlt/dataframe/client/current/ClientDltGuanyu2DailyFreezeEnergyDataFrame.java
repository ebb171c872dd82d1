/*
 * Packs one forward daily frozen energy value into a client response frame, using the Guanyu2
 * double format payload.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.format.ClientDltGuanyu2FormatDoubleData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中下发日冻结数据
 */
public class ClientDltGuanyu2DailyFreezeEnergyDataFrame extends AbstractDltDataFrame {

    /**
     * 下发日冻结正向有功数据
     * @param address
     * @param index
     * @param energy
     */
    public ClientDltGuanyu2DailyFreezeEnergyDataFrame(String address, int index, double energy) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // The codes are the same as in ClientDltDailyFreezeEnergyDataFrame (0x05, 0x06, 0x01,
        // index). The only change is the payload class, ClientDltGuanyu2FormatDoubleData.
        this.data = new ClientDltGuanyu2FormatDoubleData(0x05, 0x06, 0x01, index, energy);
    }
}
