/*
 * Builds the client's reply frame carrying a meter time value: the data code picks the date-time
 * layout and the calendar supplies the value, and both go to ClientDltFormatTimeData with the
 * fixed leading arguments 4, 0 and 1.
 */
package com.taldarix.hes.protocol.dlt.dataframe.client.time;

import com.taldarix.hes.protocol.core.base.DATETIME_FORMAT_TYPE;
import com.taldarix.hes.protocol.dlt.data.client.format.ClientDltFormatTimeData;
import com.taldarix.hes.protocol.dlt.dataframe.AbstractDltDataFrame;

import java.util.Calendar;

/**
 * 时间读取DataFrame
 */
public class ClientDltMeterTimeDataFrame extends AbstractDltDataFrame {

    public ClientDltMeterTimeDataFrame(String address, int dataCode, Calendar calendar) {
        this.address = address;
        control = CLIENT_CONTROL_RESPONSE_1_END;
        //datetime in dataframes
        data = new ClientDltFormatTimeData(4, 0, 1, dataCode, getDatetimeFormatType(dataCode), calendar);
    }

    /**
     * get DataTime Format Type; null for an unknown index
     */
    private DATETIME_FORMAT_TYPE getDatetimeFormatType(int dataCode) {
        // Code 1 maps to YYMMDDWW, 2 to hhmmss, and 6 and 7 share YYMMDDhhmm; any other code, such
        // as 3, yields null, which is handed to ClientDltFormatTimeData as is.
        switch (dataCode) {
            case 1:
                return DATETIME_FORMAT_TYPE.YYMMDDWW;
            case 2:
                return DATETIME_FORMAT_TYPE.hhmmss;
            case 6:
            case 7:
                return DATETIME_FORMAT_TYPE.YYMMDDhhmm;
            default:
                return null;
        }
    }
}
