/*
 * Carries one received frame that was matched to a terminal: server id, terminal id, channel id, a
 * secure-info string, the receive time as text and the frame content string. All values are held
 * exactly as given, with no parsing. UnrecognizedFramePackage is the counterpart without the
 * terminal id and secure info.
 */
package com.taldarix.hes.protocol.core.api.dubbox.schedule.bean;

public class RecognizedFramePackage {
    
    private long serverId;
    
    private String terminalId;
    
    private String channelId;
    
    private String secureInfo;
    
    private String frameReceiveTime;
    
    private String frameBase64;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }


    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    
    public String getSecureInfo() {
        return secureInfo;
    }

    public void setSecureInfo(String secureInfo) {
        this.secureInfo = secureInfo;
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
     * Prints every field except secureInfo, so that value never appears in log output built from
     * this method, while the whole frame string is included.
     */
    @Override
    public String toString() {
        return "RecognizedFramePackage [serverId=" + serverId + ", terminalId=" + terminalId + ", channelId="
                + channelId + ", frameReceiveTime=" + frameReceiveTime + ", frameBase64=" + frameBase64 + "]";
    }
    
}
