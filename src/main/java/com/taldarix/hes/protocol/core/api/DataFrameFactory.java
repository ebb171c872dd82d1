/*
 * Static entry point for building a read data frame: it passes the meter address, data type, index
 * and parameter map unchanged to the given meter protocol's own builder.
 */
package com.taldarix.hes.protocol.core.api;

import com.taldarix.hes.protocol.core.api.meter.MeterProtocol;
import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;

import java.util.Map;

public class DataFrameFactory {

    public static DataFrame buildReadDataFrame(String meterAddr, DeviceDataType deviceDataType, int index,
                                               MeterProtocol meterProtocol, Map<PROTOCOL_PARAM, Object> params) {
        return meterProtocol.buildReadDataFrame(meterAddr, deviceDataType, index, params);
    }
}
