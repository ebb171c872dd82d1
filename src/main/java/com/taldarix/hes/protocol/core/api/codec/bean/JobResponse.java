/*
 * Job subtype for a codec result, adding a numeric return code, a data string and a long
 * dataFlowTo value.
 */
package com.taldarix.hes.protocol.core.api.codec.bean;

/**
 * This class represents a response corresponding to a request.
 */
public class JobResponse extends Job {
	// return code
	private long returnCode;
	
	private long dataFlowTo;
	
	private String data;
	
	/**
	 * Unlike Job and JobRequest, this class has no no-argument constructor, so every response
	 * starts with at least a device id and a function.
	 */
	public JobResponse(String deviceId, String func) {
        super(deviceId, func);
    }
	
	public JobResponse(String jobId, String func, String deviceId, byte[] frames) {
		super(jobId, func, deviceId, frames);
	}
	
	/**
	 * Chains to the four-argument constructor for the Job fields, then sets the three response
	 * fields.
	 */
	public JobResponse(String jobId, String func, String deviceId, byte[] frames, long returnCode, String data, long dataFlowTo) {
		this(jobId, func, deviceId, frames);
		
		this.returnCode = returnCode;
		
		this.data = data;
		
		this.dataFlowTo = dataFlowTo;
	}

	public long getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(long returnCode) {
		this.returnCode = returnCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public long getDataFlowTo() {
		return dataFlowTo;
	}

	public void setDataFlowTo(long dataFlowTo) {
		this.dataFlowTo = dataFlowTo;
	}
}
