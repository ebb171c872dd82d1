/*
 * Holds the invoke-id-and-priority byte and one action response, and converts them to and from a
 * hex PDU string. Both directions keep the same order: the invoke-id-and-priority byte first, then
 * the response.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <h1>ActionResponseNormal.java</h1> <br/>
 * <p>
 * Provide a normal response of an action request
 * 提供动作请求的常规响应
 */
public class ActionResponseNormal {

	public AxdrUnsigned8 getInvokeIdAndPriority() {
		return invokeIdAndPriority;
	}

	public void setInvokeIdAndPriority(AxdrUnsigned8 value) {
		invokeIdAndPriority = value;
	}

	private AxdrUnsigned8 invokeIdAndPriority;

	public final ActionResponseWithOptionalData getSingleResponse() {
		return singleResponse;
	}

	public final void setSingleResponse(ActionResponseWithOptionalData value) {
		singleResponse = value;
	}

	private ActionResponseWithOptionalData singleResponse;

	/**
	 * Both fields must be set before calling, since each is dereferenced.
	 */
	public final String ToPduStringInHex() {
		StringBuilder sb = new StringBuilder();
		sb.append(invokeIdAndPriority.ToPduStringInHex());
		sb.append(singleResponse.ToPduStringInHex());
		return sb.toString();
	}

	/**
	 * Each part consumes its hex from the front of the entity string and passes the remainder on.
	 * On any failure a new result marked false is returned, and fields parsed so far stay set.
	 */
	public final RefEntity PduStringInHexContructor(RefEntity entity) {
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

		singleResponse = new ActionResponseWithOptionalData();
		entity = singleResponse.PduStringInHexContructor(entity);
		if (!entity.isResult()) {
			refEntity.setResult(false);
			return refEntity;

		}

		// Returns the unconsumed remainder so the caller can keep parsing after this response.
		refEntity.setResult(true);
		refEntity.setPduString(entity.getPduString());
		return refEntity;
	}
}
