/*
 * Plain holder for a boolean result, a PDU string, an int lenTag and a temporary string. Each
 * field has a getter and setter, and the class has no other logic, so callers both fill and read
 * it.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

public class RefEntity {

	private boolean result;
	private String pduString;
	private int lenTag;
	private String tempString;
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public String getPduString() {
		return pduString;
	}
	public void setPduString(String pduString) {
		this.pduString = pduString;
	}
	public int getLenTag() {
		return lenTag;
	}
	public void setLenTag(int lenTag) {
		this.lenTag = lenTag;
	}
	public String getTempString() {
		return tempString;
	}
	public void setTempString(String tempString) {
		this.tempString = tempString;
	}
	
	
	
}
