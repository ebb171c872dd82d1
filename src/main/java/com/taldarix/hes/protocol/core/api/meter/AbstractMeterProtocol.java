package com.taldarix.hes.protocol.core.api.meter;

/** 
* @Description: 用于返回协议信息，如构造读取
*/
public abstract class AbstractMeterProtocol implements MeterProtocol{

}
