/*
 * Message describing a received frame by where it arrived rather than by terminal. It holds the
 * long server channel id, the channel id, the receive time as a string, and the frame as Base64.
 */
package com.taldarix.hes.protocol.core.api.dubbox.comm;

public class UnrecognizedChannelMsg {
	// server channel id
	private long serverId;
	
	private String channelId;
	
	/**
	 * Stored as free text with no parsing or format check, so the time format is whatever the
	 * sender supplies.
	 */
	private String frameReceiveTime;
	
	private String frameBase64;
	
	public UnrecognizedChannelMsg() {
		
	}

	public UnrecognizedChannelMsg(long serverId, String channelId, String frameReceiveTime, String frameBase64) {
		this.serverId = serverId;
		
		this.channelId = channelId;
		
		this.frameReceiveTime = frameReceiveTime;
		
		this.frameBase64 = frameBase64;
	}
	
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
}
