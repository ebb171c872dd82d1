/*
 * Holds the identity of one monitored device as a mutable bean: a numeric server id, its
 * DEVICE_TYPE, terminal id, meter address and channel id. The accessors neither validate nor copy,
 * and DeviceStatusInfoResponse carries this object beside an HttpResult.
 */
package com.taldarix.hes.protocol.core.api.dubbox.monitor.deviceStatus.bean;

import com.taldarix.hes.protocol.core.model.device.DEVICE_TYPE;

public class DeviceStatusInfo {
    
    /**
     * Primitive long, so an instance whose server id was never set reads 0 rather than null.
     */
    private long serverId;
    
    private DEVICE_TYPE deviceType;

    private String terminalId;
    
    private String meterAddr;
    
    private String channelId;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public DEVICE_TYPE getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DEVICE_TYPE deviceType) {
        this.deviceType = deviceType;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getMeterAddr() {
        return meterAddr;
    }

    public void setMeterAddr(String meterAddr) {
        this.meterAddr = meterAddr;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    
    
}
