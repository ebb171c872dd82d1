/*
 * Mutable holder pairing a channel string with a system title, plus an optional device id, a
 * function name and a flag for needing the access queue.
 */
package com.taldarix.hes.protocol.core.api.codec.bean;

public class Parameter {
    private String channelString;

    private String systemTitle;

    private String deviceId;

    private String func;

    /**
     * Defaults to false; no constructor sets it, so only setNeedAccessQueue turns it on.
     */
    private boolean needAccessQueue = false;

    public Parameter() {

    }

    public Parameter(String channelString, String systemTitle) {
        this.channelString = channelString;
        this.systemTitle = systemTitle;
    }

    /**
     * Reuses the two-argument constructor for channel and system title, then adds the device id;
     * every constructor leaves func null.
     */
    public Parameter(String channelString, String systemTitle, String deviceId) {
        this(channelString, systemTitle);

        this.deviceId = deviceId;
    }

    public String getChannelString() {
        return channelString;
    }

    public void setChannelString(String channelString) {
        this.channelString = channelString;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public boolean isNeedAccessQueue() {
        return needAccessQueue;
    }

    public void setNeedAccessQueue(boolean needAccessQueue) {
        this.needAccessQueue = needAccessQueue;
    }

}
