/*
 * Packs one single-phase load curve entry into a client response frame for one meter. The entry is
 * a total energy plus four tariff energies.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltLoadCurvePhase1ValueData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取或下发负荷曲线（单相表）
 */
public class ClientDltLoadCurvePhase1ValueDataFrame extends AbstractDltDataFrame {

    /**
     * 下发负荷曲线（单相表）
     * @param address
     * @param index
     * @param totalEnergy
     * @param triff1Energy
     * @param triff2Energy
     * @param triff3Energy
     * @param triff4Energy
     */
    public ClientDltLoadCurvePhase1ValueDataFrame(String address, int index, double totalEnergy, double triff1Energy, double triff2Energy, double triff3Energy, double triff4Energy) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // The codes 0xc3, 0x01, 0x00 are fixed, and the caller's index becomes the fourth. The
        // load curve time frame also starts with 0xc3 but uses 0x02 second. The five energies keep
        // the order total, then tariff 1 to tariff 4.
        this.data = new ClientDltLoadCurvePhase1ValueData(0xc3, 0x01, 0x00, index, totalEnergy, triff1Energy, triff2Energy, triff3Energy, triff4Energy);
    }
}
