/*
 * Carries a received frame that was not tied to any terminal. It holds only the numeric server id,
 * the channel id, the receive time as text and the frame content string, none of which are parsed
 * or checked.
 */
package com.taldarix.hes.protocol.core.api.dubbox.schedule.bean;

public class UnrecognizedFramePackage {
    
    private long serverId;

    private String channelId;
    
    private String frameReceiveTime;
    
    private String frameBase64;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFrameReceiveTime() {
        return frameReceiveTime;
    }

    public void setFrameReceiveTime(String frameReceiveTime) {
        this.frameReceiveTime = frameReceiveTime;
    }

    public String getFrameBase64() {
        return frameBase64;
    }

    public void setFrameBase64(String frameBase64) {
        this.frameBase64 = frameBase64;
    }

    /**
     * Lists all four fields, including the whole frame string, so a log line grows with the size
     * of the frame.
     */
    @Override
    public String toString() {
        return "UnrecognizedFramePackage [serverId=" + serverId + ", channelId=" + channelId + ", frameReceiveTime="
                + frameReceiveTime + ", frameBase64=" + frameBase64 + "]";
    }
    
}
