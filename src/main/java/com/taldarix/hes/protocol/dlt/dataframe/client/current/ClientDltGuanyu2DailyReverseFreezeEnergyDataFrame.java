/*
 * Packs one reverse daily frozen energy value into a client response frame, using the Guanyu2
 * double format payload.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.format.ClientDltGuanyu2FormatDoubleData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中下发日反向冻结数据
 */
public class ClientDltGuanyu2DailyReverseFreezeEnergyDataFrame extends AbstractDltDataFrame {

    /**
     * 下发日冻结反向有功数据
     * @param address
     * @param index
     * @param energy
     */
    public ClientDltGuanyu2DailyReverseFreezeEnergyDataFrame(String address, int index, double energy) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // Mirrors the forward Guanyu2 frame except for the third code, which is 0x02 rather than
        // 0x01. The index fills the last code position.
        this.data = new ClientDltGuanyu2FormatDoubleData(0x05, 0x06, 0x02, index, energy);
    }
}
