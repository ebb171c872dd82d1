/*
 * Builds the hex text of a DLMS get-request APDU from whichever of three alternative bodies is
 * set. encodeReturnString writes tag C0, then a choice byte of 01, 02 or 03, then the chosen
 * body's own text. encodeReturnFrame turns that text into bytes through ProTool.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.request;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class GetRequest implements CosemInterface{
	
	
	/**
	 * These three fields are alternatives. Encoding checks them in the order normal, next,
	 * with-list, so if more than one is set, only the earliest is written.
	 */
	private GetRequestNormal getRequestNormal;
	private GetRequestNext getRequestNext;
	private GetRequestWithList getRequestWithList;
	@Override
	public byte[] encodeReturnFrame() {
		return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
	}

	@Override
	public String encodeReturnString() {
		StringBuilder sb=new StringBuilder();
		sb.append("C0");
		if(null!=this.getRequestNormal){
			// Example: a normal body whose text begins with invoke byte C1 gives text beginning
			// C001C1.
			sb.append("01");
			sb.append(getRequestNormal.encodeReturnString());
		}else if(null!=this.getRequestNext){
			sb.append("02");
			sb.append(this.getRequestNext.encodeReturnString());
		}else if(null!=this.getRequestWithList){
			sb.append("03");
			sb.append(this.getRequestWithList.encodeReturnString());
		}else{
			// With no body set, the result is null rather than a bare C0, and encodeReturnFrame
			// passes that null on to the converter.
			return null;
		}
		return sb.toString();
	}

	@Override
	public RefEntity decode(RefEntity refEntity) {
		return null;
	}
	public GetRequestNormal getGetRequestNormal() {
		return getRequestNormal;
	}

	public void setGetRequestNormal(GetRequestNormal getRequestNormal) {
		this.getRequestNormal = getRequestNormal;
	}

	public GetRequestNext getGetRequestNext() {
		return getRequestNext;
	}

	public void setGetRequestNext(GetRequestNext getRequestNext) {
		this.getRequestNext = getRequestNext;
	}

	public GetRequestWithList getGetRequestWithList() {
		return getRequestWithList;
	}

	public void setGetRequestWithList(GetRequestWithList getRequestWithList) {
		this.getRequestWithList = getRequestWithList;
	}

	/**
	 * Names the three choices, but encodeReturnString picks the body by null checks and never
	 * reads this enum.
	 */
	public static enum GetRequestEnum{
		GetRequestNormal,GetRequestNext,GetRequestWithList
	}
}
