/*
 * Declares the accessors for a numeric code and a description that the result enums implement.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.enums;

/**
 * 枚举接口定义 描述枚举的值和说明
 */
public interface EnumInterface {
	public int getId();
	public String getDescription();
}
