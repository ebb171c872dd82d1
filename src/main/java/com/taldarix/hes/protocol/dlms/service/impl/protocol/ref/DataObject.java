/*
 * Pairs a decoded attribute value with the name of its data type, so callers can tell how to treat
 * the untyped value.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

/**
 * 一个属性解析后的值及其数据类型
 */
public class DataObject {

	private Object value;
	private String type;

	public DataObject() {
	}

	public DataObject(Object value, String type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints only the value, not its type; a null value prints as "null".
		return String.valueOf(value);
	}
}
