/*
 * Pairs an HttpResult with the DeviceStatusInfo it concerns. Both start null and only the setters
 * fill them, so a reader must check each one before use.
 */
package com.taldarix.hes.protocol.core.api.dubbox.monitor.deviceStatus.bean;

import com.taldarix.hes.protocol.core.api.dubbox.common.bean.HttpResult;

public class DeviceStatusInfoResponse {
    
    private HttpResult httpResult;
    
    private DeviceStatusInfo deviceStatusInfo;

    public HttpResult getHttpResult() {
        return httpResult;
    }

    public void setHttpResult(HttpResult httpResult) {
        this.httpResult = httpResult;
    }

    public DeviceStatusInfo getDeviceStatusInfo() {
        return deviceStatusInfo;
    }

    public void setDeviceStatusInfo(DeviceStatusInfo deviceStatusInfo) {
        this.deviceStatusInfo = deviceStatusInfo;
    }
    
    
}
