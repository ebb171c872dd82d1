/*
 * Plain holder that pairs a boolean result flag with an AssociationResponse, each reached through
 * a getter and setter, with no checks or other logic.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.aso.AssociationResponse;

public class ResponseResult {
	private boolean isResult;
	private AssociationResponse associationResponse;
	public boolean isResult() {
		return isResult;
	}
	public void setResult(boolean isResult) {
		this.isResult = isResult;
	}
	public AssociationResponse getAssociationResponse() {
		return associationResponse;
	}
	public void setAssociationResponse(AssociationResponse associationResponse) {
		this.associationResponse = associationResponse;
	}
	
}
