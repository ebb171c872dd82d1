package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockSA;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <h1>ActionResponseWithPblock.java</h1> 
 * Provide block responses for action operations
 * 操作响应采用块响应（提供操作作块响应通过block的方式有的操作响应会需要上报很多数据，所以需要有这方面的实现）
 */

public class ActionResponseWithPblock {

	public final AxdrUnsigned8 getInvokeIdAndPriority() {
		return invokeIdAndPriority;
	}

	public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
		invokeIdAndPriority = value;
	}

	private AxdrUnsigned8 invokeIdAndPriority;

	public final DataBlockSA getPblock() {
		return pblock;
	}

	public final void setPblock(DataBlockSA value) {
		pblock = value;
	}

	private DataBlockSA pblock;

	/**
	 * 
	 * Provides the string representation of the entity
	 * 
	 * @return string value provides the entity in string representation
	 */

	public final String ToPduStringInHex() {
		StringBuilder sb = new StringBuilder();
		sb.append(invokeIdAndPriority.ToPduStringInHex());
		// Both fields must be set before encoding, or this throws NullPointerException.
		sb.append(pblock.ToPduStringInHex());
		return sb.toString();
	}

	/**
	 * This method creates an entity of the class, according to the string
	 * value.
	 * 
	 * @param entity A reference to the string, from which the entity
	 * of the class is created
	 * 
	 * @return Execute result
	 */
	public final RefEntity PduStringInHexContructor(RefEntity entity) {
		// Parses invoke-id-and-priority, then a DataBlockSA from the remaining string. It stops at
		// the first failure with result false and no remaining string.
		RefEntity refEntity = new RefEntity();

		if (entity.getPduString() == null) {
			refEntity.setResult(false);
			return refEntity;
		}

		invokeIdAndPriority = new AxdrUnsigned8();
		entity = invokeIdAndPriority.PduStringInHexContructor(entity);
		if (!entity.isResult()) {
			refEntity.setResult(false);
			return refEntity;
		}

		pblock = new DataBlockSA();
		entity = pblock.PduStringInHexContructor(entity);
		if (!entity.isResult()) {
			refEntity.setResult(false);
			return refEntity;
		}

		// The hex left after the block is returned so the caller can continue.
		refEntity.setPduString(entity.getPduString());
		refEntity.setResult(true);
		return refEntity;
	}
}
