/*
 * Meter protocol whose read path builds each request frame by passing the meter address, device
 * data type and index to DltDataFrameFactory's server request builder and returning that frame
 * unchanged to the AbstractMeterProtocol caller.
 */
package com.taldarix.hes.protocol.dlt.api.meter;

import com.taldarix.hes.protocol.core.api.PROTOCOL_PARAM;
import com.taldarix.hes.protocol.core.api.meter.AbstractMeterProtocol;
import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;
import com.taldarix.hes.protocol.dlt.DltDataFrameFactory;

import java.util.Map;

/**
 * 电表协议
 */
public class DltMeterProtocol extends AbstractMeterProtocol {

    @Override
    public DataFrame buildReadDataFrame(String meterAddr, DeviceDataType deviceDataType, int index, Map<PROTOCOL_PARAM, Object> params) {
       return DltDataFrameFactory.buildServerRequestDataFrame(meterAddr,deviceDataType,index);
    }
}
