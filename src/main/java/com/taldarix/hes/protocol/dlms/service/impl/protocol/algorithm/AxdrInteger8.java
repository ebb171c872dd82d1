package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <h1>AxdrInteger8.java</h1> 
 * Provide an entity of type integer8 (xx). xx is an eight-digit number in the 00 to ff (hexadecimal). The number is expressed without any form of coding and follows the two's complement signed rule, unless is otherwise declared.
 * 提供integer8（xx）类型的实体。Xx是一个8位数，从00到ff（十六进制）。该数字的表示不使用任何形式的编码，并遵循二进制补码签名规则，除非另有声明。
 * 
 * <pre>
 * Format: <br/>
Tag                 1 byte, fixed to 0F <br/>
value               1 byte, any value from 00 to ff with two's complement coded. <br/>
example             0F 01 <br/>
 * </pre>
 * 
 */
public class AxdrInteger8 {

	/**
	 *  The value of the type in a hexadecimal string
	 */
	private String value;

	/**
	 * The value of the type in a hexadecimal string.
	 */
	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	/**
	 * Report the length of the entity, in bytes.
	 */
	public int getLength() {
		// One byte, which is two hex characters.
		return 1;
	}


	/**
	 * Default constructor
	 */
	public AxdrInteger8() {
	}

	/**
	 * Constructor, which creates an entity from a string
	 * 
	 * @param value The string that represents the entity　自动填充0，不足２位时，头部填充0
	 */
	public AxdrInteger8(String value) {
		// Short values are left-padded, e.g. "5" -> "05" and "" -> "00". More than two characters
		// throws.
		int len = value.length();
		if (len <= 2) {
			for (int i = 0; i < 2 - len; i++) {
				value = "0" + value;
			}
			this.value = value;
		} else {
			throw new IllegalArgumentException("The length not match type");
		}
	}

	/**
	 * Provide the string representation of the entity
	 * 提供实体的string表示
	 * 
	 * @return The representation of the entity as a string
	 * 实体的表示为字符串
	 */
	public final String ToPduStringInHex() {
		return value;
	}

	/**
	 * This method creates an entity of the class from the string
	 * 此方法创建该类的实体
	 * 
	 * @param pduStringInHex A reference to the string from which the entity of the class is created
	 * 引用字符串，实体从该字符串中创建类
	 * 
	 * @return Execute result; Indicates whether this method execution is successful and its results.
	 * 
	 * 执行结果；并不是这个方法，后续如果有操作这个类，返回值为false则需要停止操作
	 */
	public RefEntity PduStringInHexContructor(RefEntity pduStringInHex) {
		RefEntity refEntity = new RefEntity();

		// Unlike the other AXDR parsers, the input entity is not shortened. The remainder is only
		// in the returned entity, so callers must continue from it.
		if (pduStringInHex.equals(null) || (pduStringInHex.getPduString().length() < 2)) {
			refEntity.setResult(false);
			return refEntity;
		}

		value = pduStringInHex.getPduString().substring(0, 2);
		refEntity.setResult(true);
		refEntity.setPduString(pduStringInHex.getPduString().substring(2));
		return refEntity;

	}

	/**
	 * This method returns the actual value connectivity entities by the byte type
	 * 
	 * @return The value of the entity
	 */
	public final byte GetEntityValue() {
		// For example, "FF" parses as 255 and casts to -1, while "80" gives -128.
		if (value != null && !value.equals("")) {
			// two's complement: values 80-FF are negative
			return (byte) Integer.parseInt(value, 16);
		} else {
			throw new RuntimeException("Value is null");
		}
	}

	public static void main(String[] args) {
		AxdrInteger8 axdrInteger8=new AxdrInteger8("64");
		System.out.println(axdrInteger8.getValue());
	}
}
