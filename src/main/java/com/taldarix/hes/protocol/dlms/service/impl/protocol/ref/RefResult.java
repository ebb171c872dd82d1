/*
 * Carries one read from a PDU: the hex text of the value, the entity holding the rest of the PDU,
 * and whether a value was actually read.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

/**
 * 解析PDU后得到的值(十六进制)及剩余的PDU
 */
public class RefResult {

	private RefEntity entity;
	private String value;
	/**
	 * varLengthStringConstructor sets this false on entry and true only after it has cut the value
	 * out.
	 */
	private boolean real;

	public RefEntity getEntity() {
		return entity;
	}
	public void setEntity(RefEntity entity) {
		this.entity = entity;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isReal() {
		return real;
	}
	public void setReal(boolean real) {
		this.real = real;
	}
}
