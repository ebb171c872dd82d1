package com.taldarix.hes.protocol.core.api.meter;

import com.taldarix.hes.protocol.core.api.PROTOCOL_PARAM;
import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;

import java.util.Map;

/**
 * Implemented per meter protocol. params holds the options a given protocol needs beyond address,
 * data type and index.
 */
public interface MeterProtocol {

	/** 
	* @Description: 用于构造读取数据的报文
	* @param meterAddr
	* @param deviceDataType
	* @param index
	* @param params			制定协议时需要的特有参数
	* @return
	*/
	public DataFrame buildReadDataFrame(String meterAddr, DeviceDataType deviceDataType, int index, Map<PROTOCOL_PARAM, Object> params);
}
