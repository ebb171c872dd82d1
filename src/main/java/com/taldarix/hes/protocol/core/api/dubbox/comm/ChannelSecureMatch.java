/*
 * Mutable pair linking a channel id string to a security information string, with only the default
 * constructor.
 */
package com.taldarix.hes.protocol.core.api.dubbox.comm;

public class ChannelSecureMatch {
	private String channelId;
	
	private String secureInfo;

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
}
