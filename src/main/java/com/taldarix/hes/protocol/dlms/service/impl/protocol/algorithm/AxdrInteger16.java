package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.InvalidOperationException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <h1>AxdrInteger16.java</h1> 
 * Provide an entity of type integer16 (xx xx). xx xx is a 16-bit number in the 0000-ffff (hexadecimal). The number is expressed without any form of coding and follows the two's complement signed rule, unless is otherwise declared.
 * 
 */
public class AxdrInteger16 {

	private String value;

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	/**
	 * Two bytes, which is four hex characters.
	 */
	public final int getLength() {
		return 2;
	}

	/**
	 * Default constructor
	 * 
	 */
	public AxdrInteger16() {
	}

	/**
	 * Constructor, creates an entity from a string
	 * 
	 * @param value The string that represents the entity
	 */
	public AxdrInteger16(String value
	) {
		// Short values are left-padded with zeros, e.g. "1F" -> "001F" and "" -> "0000". More than
		// four characters throws.
		int len = value.length();
		if (len <= 4) {
			for (int i = 0; i < (4 - len); i++) {
				value = "0" + value;
			}
			this.value = value;
		} else {
			throw new IllegalArgumentException("The length not match type");
		}
	}

	/**
	 * Provide the string representation of the entity
	 * 
	 * @return The representation of the entity as a string
	 */
	public final String ToPduStringInHex() {
		return value;
	}

	/**
	 * This method creates an entity of the class from the string
	 * 
	 * @param entity A reference to the string, from which the entity of the class is created
	 * 
	 * @return Execute result
	 */
	public final RefEntity PduStringInHexContructor(RefEntity entity) {
		RefEntity refEntity = new RefEntity();

		// Consumes four hex characters, shortening the input in place and also returning the rest.
		if(!entity.equals(null) && entity.getPduString().length() >= 4)
		{
			value = entity.getPduString().substring(0, 4);
			entity.setPduString( entity.getPduString().substring(4));
			refEntity.setResult(true);
		}else{
			refEntity.setResult(false);
			return refEntity;
		}

		refEntity.setPduString(entity.getPduString());
		return refEntity;
	}

	/**
	 * This method returns the actual value connectivity entities by the SHORT type
	 * 
	 * @return The int16 entry value
	 */
	public final short GetEntityValue() {
		// For example, "FFFE" parses as 65534, and the cast to short gives -2. Non-hex characters
		// throw NumberFormatException.
		if (value != null && !value.equals("")) {
			// two's complement: values 8000-FFFF are negative
			return (short) Integer.parseInt(value, 16);
		} else {
			throw new InvalidOperationException("Value is null");
		}
	}
}
