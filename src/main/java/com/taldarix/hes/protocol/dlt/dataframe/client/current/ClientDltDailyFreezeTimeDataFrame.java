/*
 * Packs a daily freeze time into a client response frame. The Calendar goes to
 * ClientDltFormatTimeData together with the YYMMDDhhmm format type, and that class does the
 * conversion.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.current;

import com.taldarix.hes.protocol.core.base.DATETIME_FORMAT_TYPE;
import com.taldarix.hes.protocol.dlt.data.client.format.ClientDltFormatTimeData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

import java.util.Calendar;

/**
 * <p>
 * 客户端数据帧中下发DLT645日冻结时间
 */
public class ClientDltDailyFreezeTimeDataFrame extends AbstractDltDataFrame {

    /**
     * 下发日冻结时间
     * @param address
     * @param calendar
     */
    public ClientDltDailyFreezeTimeDataFrame(String address, Calendar calendar) {
        this.address = address;
        this.control = CLIENT_CONTROL_RESPONSE_1_END;
        // These codes share 0x05, 0x06 with the daily freeze energy frames. They use 0x00 in third
        // place, and a fixed 0x01 where those frames take an index.
        this.data = new ClientDltFormatTimeData(0x05, 0x06, 0x00, 0x01, DATETIME_FORMAT_TYPE.YYMMDDhhmm, calendar);
    }
}
