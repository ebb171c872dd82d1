/*
 * Packs a maximum demand record into a client response frame. The record is a total value and four
 * tariff values, each paired with a Calendar. Both constructors build the same payload: one from
 * fixed codes plus an index, the other from all four codes given in a byte array.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.dlt.data.client.current.ClientDltMaxDemandData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

import java.util.Calendar;

/**
 * <p>
 * 客户端数据帧中获取循环最大需量数据
 */
public class ClientDltMaxDemandDataFrame extends AbstractDltDataFrame {

    /**
     * 获取循环最大需量数据
     * @param address
     * @param index
     */
    public ClientDltMaxDemandDataFrame(String address, int index, double maxDePower, Calendar maxDeEnergyTime, double maxDeTriff1, Calendar maxDeTriff1Time, double maxDeTriff2, Calendar maxDeTriff2Time, double maxDeTriff3, Calendar maxDeTriff3Time, double maxDeTriff4, Calendar maxDeTriff4Time) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // The codes 0x01, 0x01, 0xff are fixed, and the index is the last code. In the argument
        // list, each value is followed by its Calendar.
        this.data = new ClientDltMaxDemandData(0x01, 0x01, 0xff, index, maxDePower, maxDeEnergyTime, maxDeTriff1, maxDeTriff1Time, maxDeTriff2, maxDeTriff2Time, maxDeTriff3, maxDeTriff3Time, maxDeTriff4, maxDeTriff4Time);
    }

    /**
     * 获取循环最大需量数据
     * @param address
     * @param di 数据标识，按低字节在前的顺序
     */
    public ClientDltMaxDemandDataFrame(String address, byte[] di, double maxDePower, Calendar maxDeEnergyTime, double maxDeTriff1, Calendar maxDeTriff1Time, double maxDeTriff2, Calendar maxDeTriff2Time, double maxDeTriff3, Calendar maxDeTriff3Time, double maxDeTriff4, Calendar maxDeTriff4Time) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // di is given low byte first, so it is reversed here. For example, di {d0, d1, d2, d3} is
        // passed as d3, d2, d1, d0, which matches the high-first order of the other constructor.
        // di needs at least four elements, or an ArrayIndexOutOfBoundsException is thrown.
        this.data = new ClientDltMaxDemandData(di[3], di[2], di[1], di[0], maxDePower, maxDeEnergyTime, maxDeTriff1, maxDeTriff1Time, maxDeTriff2, maxDeTriff2Time, maxDeTriff3, maxDeTriff3Time, maxDeTriff4, maxDeTriff4Time);
    }
}
