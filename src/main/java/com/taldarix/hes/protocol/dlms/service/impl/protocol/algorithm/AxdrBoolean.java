package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AxdrBoolean {

	private String value;

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	/**
	 * Always one byte, which is two hex characters.
	 */
	public final int getLength() {
		return 1;
	}

	/**
	 * Default constructor
	 * 
	 */
	public AxdrBoolean() {
	}

	/**
	 * Constructor, creates an entity from a string
	 * 
	 * @param value The String that represents the entity
	 */
	public AxdrBoolean(String value
	) {
		// Exactly two hex characters are accepted and any other length throws. The content is only
		// checked by GetEntityValue.
		if (value.length() == 2) {
			this.value = value;
		} else {
			throw new IllegalArgumentException("The length not match type");
		}
	}

	/**
	 * 
	 * Provide the string representation of the entity
	 * 
	 * @return The representation of the entity as a String
	 */
	public final String ToPduStringInHex() {
		return value;
	}

	/**
	 * This method creates an entity of the class from the string
	 * 
	 * @param entity A reference to the string, from which the entity is
	 * created
	 * 
	 * @return Execute result
	 */
	public RefEntity PduStringInHexContructor(RefEntity entity) {
		RefEntity refEntity = new RefEntity();

		// Takes the first two hex characters. The input entity is shortened in place, and the rest
		// is also set on the returned entity. Fewer than two characters leave the input untouched
		// and give result false.
		if(!entity.equals(null) && entity.getPduString().length() >= 2)
		{
			value = entity.getPduString().substring(0, 2);
			entity.setPduString( entity.getPduString().substring(2));
			refEntity.setResult(true);
		}else{
			refEntity.setResult(false);
			return refEntity;
		}

		refEntity.setPduString(entity.getPduString());
		return refEntity;
	}

	/**
	 * This method returns the actual value connectivity entities by the boolean type. "00" is false, "01" is true, other values are rejected
	 * 
	 * @return The value of the entity
	 */
	public final boolean GetEntityValue() {

		if (value == null || value.equals("")) {
			throw new RuntimeException("Value is null");
		}

		if (value.equals("00")) {
			return false;
		}
		else if (value.equals("01")) {
			return true;
		}
		else
		{
			throw new IllegalArgumentException("Value is not a Boolean value");
		}
	}
}
