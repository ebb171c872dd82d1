/*
 * Packs one monthly frozen energy value into a client response frame. The codes come either from
 * fixed values plus an index or from a full four-byte identifier.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.format.ClientDltFormatDoubleData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中下发/获取月冻结数据
 */
public class ClientDltMonthlyFreezeEnergyDataFrame extends AbstractDltDataFrame {

    /**
     * 下发月冻结正向有功数据
     * @param address
     * @param index
     * @param energy
     */
    public ClientDltMonthlyFreezeEnergyDataFrame(String address, int index, double energy) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // All three fixed codes are 0x00, so the index alone fills the last position. For example,
        // index 2 gives 0x00, 0x00, 0x00, 2.
        this.data = new ClientDltFormatDoubleData(0x00, 0x00, 0x00, index, energy);
    }

    /**
     * 获取月冻结正向有功数据
     * @param address
     * @param di 数据标识，按低字节在前的顺序
     * @param energy
     */
    public ClientDltMonthlyFreezeEnergyDataFrame(String address, byte[] di, double energy) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // di arrives low byte first and is reversed into the high-first order the payload takes.
        // di must hold at least four bytes.
        this.data = new ClientDltFormatDoubleData(di[3], di[2], di[1], di[0], energy);
    }
}
