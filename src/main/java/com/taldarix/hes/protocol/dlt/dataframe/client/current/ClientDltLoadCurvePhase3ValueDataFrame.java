/*
 * Builds a three-phase load curve response frame from separate year, month, day, hour and minute
 * values rather than from a Calendar.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltLoadCurvePhase3ValueData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

/**
 * <p>
 * 客户端数据帧中获取或下发负荷曲线（三相表）
 */
public class ClientDltLoadCurvePhase3ValueDataFrame extends AbstractDltDataFrame {

    /**
     * 下发负荷曲线（三相表）
     * @param address
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     */
    public ClientDltLoadCurvePhase3ValueDataFrame(String address, int year, int month, int day, int hour, int minute) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // All four codes are fixed (0x06, 0x00, 0x00, 0x01), so unlike the single-phase frame
        // there is no index. The time parts are handed on in the order given.
        this.data = new ClientDltLoadCurvePhase3ValueData(0x06, 0x00, 0x00, 0x01, year, month, day, hour, minute);
    }
}
