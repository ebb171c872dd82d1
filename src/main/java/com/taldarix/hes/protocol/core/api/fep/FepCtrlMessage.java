/*
 * Describes one control request for the FEP: its source, the terminal and meter it targets, the
 * FEP_FUNC operation, the DeviceDataType with an int index, the operator id, and extra parameters
 * kept as an unparsed JSON string. Fields are set one at a time through setters. equals and
 * hashCode both cover all nine fields, so two messages with identical contents match in hash-based
 * collections. Any new field must be added to both methods together.
 */
package com.taldarix.hes.protocol.core.api.fep;

import com.taldarix.hes.protocol.core.common.DeviceDataType;
import com.taldarix.hes.protocol.core.common.PROGRESS;

public class FepCtrlMessage {
	
	/**
	 * 用于区分请求来源于厂商业务，还是FEP自主业务
	 */
	private PROGRESS requestSource;
	
	private String terminalId;
	
	private String meterId;

	private String meterAddr;
	
	private FEP_FUNC fepFunc;
	
	private DeviceDataType deviceDataType;
	
	private int index;
	
	private String operatorId;
	
	/**
	 * Kept as raw text and compared with String.equals, so two messages whose JSON differs only in
	 * key order or spacing are unequal.
	 */
	private String jsonParams;
	
	public PROGRESS getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(PROGRESS requestSource) {
        this.requestSource = requestSource;
    }

    public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
	public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getMeterAddr() {
		return meterAddr;
	}

	public void setMeterAddr(String meterAddr) {
		this.meterAddr = meterAddr;
	}

	public FEP_FUNC getFepFunc() {
		return fepFunc;
	}

	public void setFepFunc(FEP_FUNC fepFunc) {
		this.fepFunc = fepFunc;
	}

	public DeviceDataType getDeviceDataType() {
		return deviceDataType;
	}

	public void setDeviceDataType(DeviceDataType deviceDataType) {
		this.deviceDataType = deviceDataType;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getJsonParams() {
		return jsonParams;
	}

	public void setJsonParams(String jsonParams) {
		this.jsonParams = jsonParams;
	}
	
	/**
	 * Folds each field into the result with multiplier 31, using 0 for a null field; int overflow
	 * wraps silently. With every field null and index 0, each step adds 0, so the result is 31 to
	 * the ninth power wrapped to 32 bits.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((deviceDataType == null) ? 0 : deviceDataType.hashCode());
		result = prime * result + ((fepFunc == null) ? 0 : fepFunc.hashCode());
		result = prime * result + index;
		result = prime * result + ((jsonParams == null) ? 0 : jsonParams.hashCode());
		result = prime * result + ((meterAddr == null) ? 0 : meterAddr.hashCode());
		result = prime * result + ((meterId == null) ? 0 : meterId.hashCode());
		result = prime * result + ((operatorId == null) ? 0 : operatorId.hashCode());
		result = prime * result + ((requestSource == null) ? 0 : requestSource.hashCode());
		result = prime * result + ((terminalId == null) ? 0 : terminalId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals a FepCtrlMessage even
		// when every field is identical.
		if (getClass() != obj.getClass())
			return false;
		FepCtrlMessage other = (FepCtrlMessage) obj;
		// Enum constants are singletons, so identity matches value equality here, and two nulls
		// compare equal.
		if (deviceDataType != other.deviceDataType)
			return false;
		if (fepFunc != other.fepFunc)
			return false;
		if (index != other.index)
			return false;
		if (jsonParams == null) {
			if (other.jsonParams != null)
				return false;
		} else if (!jsonParams.equals(other.jsonParams))
			return false;
		if (meterAddr == null) {
			if (other.meterAddr != null)
				return false;
		} else if (!meterAddr.equals(other.meterAddr))
			return false;
		if (meterId == null) {
            if (other.meterId != null)
                return false;
        } else if (!meterId.equals(other.meterId))
            return false;
		if (operatorId == null) {
			if (other.operatorId != null)
				return false;
		} else if (!operatorId.equals(other.operatorId))
			return false;
		if (requestSource != other.requestSource)
			return false;
		if (terminalId == null) {
			if (other.terminalId != null)
				return false;
		} else if (!terminalId.equals(other.terminalId))
			return false;
		return true;
	}

    
}
