package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/**
 * <h1>AxdrOctetString.java</h1> 
 * Provides the entity for string octets with variable lengths
 * 提供可变长度字符串八位字节实体
 */
public class AxdrOctetString {

	/**
	 * The value of the entity
	 */
	private String value;

	/**
	 * The value of the entity, in a string
	 * 实体的值(以字符串表示)
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Provide the length of the entity in bytes
	 */
	public final int getLength() {
		// Counts value bytes only, without the length prefix ToPduStringInHex adds. A null value
		// gives 0, and an odd trailing hex digit is dropped, e.g. "ABC" -> 1.
		return calculateLength();
	}

	/**
	 * 
	 * Default Constructor
	 * 
	 */
	public AxdrOctetString() {
	}

	/**
	 *
	 * Constructor, creates an entity based on a string
	 * 根据字符串创建实体
	 * 
	 * @param value The string representation of the entity
	 * 实体的字符串表示
	 */
	public AxdrOctetString(String value) {
		this.value = value;
	}

	/**
	 * This method calculate the bytes lengths of the entity
	 * 
	 * @return The bytes length of the entity 
	 */
	private int calculateLength() {
		int len = 0;
		if (value != null) {
			len = len + value.length() / 2;
		}
		return len;
	}

	/**
	 *
	 * Provides the entity in a string.  
	 * 提供实体的字符串表示
	 *
	 * @return The string representation of the entity
	 * 实体的字符串表示，格式为 len(可变长度) value(‘len’ bytes)
	 */

	public String ToPduStringInHex() {
		// Prefix is the byte count in variable-length form, followed by the raw hex. Unlike
		// getLength, a null value throws here.
		int len = value.length() / 2;
		return DlmsUtils.EncodeVarLength(len) + value;
	}

	/**
	 *
	 * This method creates an entity of the class according to the string pduStringInHex
	 * 根据字符串创建实体
	 *
	 * @param entity A reference to the string, from which the entity of the class is created
	 * 引用字符串，实体从该字符串中创建类
	 * @return The parse result
	 * 解析结果
	 */
	public RefResult PduStringInHexContructor(RefEntity entity) {

		// Parsing is delegated to DlmsUtils. value is replaced by what the helper returns, and the
		// remaining string is read from the returned RefResult.
		RefResult refResult=new RefResult();
		refResult.setEntity(entity);
		refResult.setValue(value);
		refResult=DlmsUtils.varLengthStringConstructor(refResult);
		value=refResult.getValue();
		return refResult;
	}
}
