/*
 * Mutable data holder for one job exchanged with a device. It carries identifiers, a function
 * name, raw frame bytes and a decoded frame string, scheduling values (priority, timeout, retry),
 * a parameter string and map, and a read/write/action type. The constructors fill common subsets
 * of these fields. Every other field stays null, zero or false until its setter is called.
 * JobRequest and JobResponse extend it, so the fields here are shared by both.
 */
package com.taldarix.hes.protocol.core.api.codec.bean;

import java.util.Map;

public class Job {
	private String jobId;
	
	private String func;
	
	private String deviceId;
	
	private byte[] frames;
	
	private String decFrame;
	
	private String priority;
	
	private int timeout;
	
	// retry times
	private int retry;
	
	// byte offset index
	private int [] byteArrayIndexs;
	
	private boolean isHeadFrame = false;
	
	private String parameter;
	
	private String dynamicFormatParams;
	
	private Map<String, Object> paramsMap;

	/**
	 * Stays null until setRwType is called; no constructor sets it, so callers cannot rely on
	 * UNKNOWN as a default.
	 */
	private Job.RWType rwType;

    /**
     * Kind of operation, with a numeric id and a display name: READ is 1, WRITE 2, ACTION 3 and
     * UNKNOWN -1.
     */
    public enum RWType {
		READ(1, "Read"),
		WRITE(2, "Write"),
		ACTION(3, "Action"),
		UNKNOWN(-1, "Unknown");
		
		private int id;
		private String value;
		
		RWType(int id, String value) {
			this.id = id;
			this.value = value;
		}
		
		public int getId() {
			return this.id;
		}
		
		public String getValue() {
			return value;
		}
		
		/**
		 * Scans values() in order and compares ids. Any id without a match, such as 0 or 4,
		 * returns UNKNOWN rather than null; passing -1 also yields UNKNOWN.
		 */
		public static RWType rwTypeFor(int id) {
			for (RWType t : RWType.values()) {
				if (t.getId() == id) {
					return t;
				}
			}
			
			return UNKNOWN;
		}
	}

	private String systemTitle;
	
	/**
	 * No-argument constructor leaves every field at its default, for filling through setters.
	 */
	public Job() {
		
	}
	
	public Job(String deviceId, String func) {
	    this.deviceId = deviceId;
		
		this.func = func;
	}
	
	public Job(String jobId, String func, String deviceId, byte[] frames) {
		this.jobId = jobId;
		
		this.func = func;
		
		this.deviceId = deviceId;
		
		this.frames = frames;
	}
	
	/**
	 * Timeout and retry are stored as given, with no range check; their units are not fixed here.
	 */
	public Job(String jobId, String func, String deviceId, byte[] frames, String priority, int timeout, int retry) {
		this.jobId = jobId;
		
		this.func = func;
		
		this.deviceId = deviceId;
		
		this.frames = frames;
		
		this.priority = priority;
		
		this.timeout = timeout;
		
		this.retry = retry;
	}
	
    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller affect this job.
     */
    public byte[] getFrames() {
        return frames;
    }

    public void setFrames(byte[] frames) {
        this.frames = frames;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int[] getByteArrayIndexs() {
        return byteArrayIndexs;
    }

    public void setByteArrayIndexs(int[] byteArrayIndexs) {
        this.byteArrayIndexs = byteArrayIndexs;
    }

    public boolean isHeadFrame() {
        return isHeadFrame;
    }

    public void setHeadFrame(boolean isHeadFrame) {
        this.isHeadFrame = isHeadFrame;
    }

    public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getDynamicFormatParams() {
		return dynamicFormatParams;
	}

	public void setDynamicFormatParams(String dynamicFormatParams) {
		this.dynamicFormatParams = dynamicFormatParams;
	}

	public Map<String, Object> getParamsMap() {
		return paramsMap;
	}

	public void setParamsMap(Map<String, Object> paramsMap) {
		this.paramsMap = paramsMap;
	}

	public RWType getRwType() {
		return rwType;
	}

	public void setRwType(RWType rwType) {
		this.rwType = rwType;
	}

	public String getDecFrame() {
		return decFrame;
	}

	public void setDecFrame(String decFrame) {
		this.decFrame = decFrame;
	}

	public String getSystemTitle() {
		return systemTitle;
	}

	public void setSystemTitle(String systemTitle) {
		this.systemTitle = systemTitle;
	}
}
