/*
 * Job subtype for a codec request, adding a return code and a long server channel id; its
 * constructors delegate to the matching Job constructors.
 */
package com.taldarix.hes.protocol.core.api.codec.bean;

import com.taldarix.hes.protocol.core.common.funcs.ReturnCode;

/**
 * This class represents a request.
 */
public class JobRequest extends Job {
	private ReturnCode code;
	
	// server channel id
	private long serverId;
	
	public JobRequest () {
	    
	}
	
	public JobRequest(String deviceId, String func) {
        super(deviceId, func);
    }
	
	public JobRequest(String jobId, String func, String deviceId, byte[] frames) {
		super(jobId, func, deviceId, frames);
	}
	
	public JobRequest(String jobId, String func, String deviceId, byte[] frames, String priority, int timeout, int retry) {
		super(jobId, func, deviceId, frames, priority, timeout, retry);
	}

	public ReturnCode getCode() {
		return code;
	}

	public void setCode(ReturnCode code) {
		this.code = code;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	
	/**
	 * Looks up one entry of the parameter map by key. It throws NullPointerException if no map has
	 * been set, and returns null for an absent key.
	 */
	public Object getParamsMapValueByName(String typeName) {
		return getParamsMap().get(typeName);
	}
}
