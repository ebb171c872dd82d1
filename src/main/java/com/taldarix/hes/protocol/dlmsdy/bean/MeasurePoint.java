/*
 * A plain holder that pairs a collection device address with its measuring point number. The
 * no-argument constructor leaves the address null and the number zero until the setters are
 * called.
 */
package com.taldarix.hes.protocol.dlmsdy.bean;

/**
 * DLMS协议测量点数据实体对象
 */
public class MeasurePoint {

    //采集设备地址
    private String meterAddr;

    //测量点号
    private int innerId;

    public MeasurePoint() {
    }

    public MeasurePoint(String meterAddr, int innerId) {
        this.meterAddr = meterAddr;
        this.innerId = innerId;
    }

    public String getMeterAddr() {
        return meterAddr;
    }

    public void setMeterAddr(String meterAddr) {
        this.meterAddr = meterAddr;
    }

    public int getInnerId() {
        return innerId;
    }

    public void setInnerId(int innerId) {
        this.innerId = innerId;
    }

}
