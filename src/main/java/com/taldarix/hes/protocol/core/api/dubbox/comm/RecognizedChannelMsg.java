/*
 * Message holding a frame as a Base64 string together with its terminal id. It can be built empty
 * and filled by setters, or built with both values at once.
 */
package com.taldarix.hes.protocol.core.api.dubbox.comm;

public class RecognizedChannelMsg {
	private String terminalId;
	
	private String frameBase64;
	
	public RecognizedChannelMsg() {
		
	}
	
	public RecognizedChannelMsg(String terminalId, String frameBase64) {
		this.terminalId = terminalId;
		
		this.frameBase64 = frameBase64;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getFrameBase64() {
		return frameBase64;
	}

	public void setFrameBase64(String frameBase64) {
		this.frameBase64 = frameBase64;
	}
}
