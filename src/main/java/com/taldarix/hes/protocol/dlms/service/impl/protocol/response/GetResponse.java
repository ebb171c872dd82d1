/*
 * Encodes and decodes the DLMS Get-Response wrapper: tag C4, a one-byte choice number, then the
 * body of whichever of three variants applies. Encoding writes the first non-null variant in the
 * order normal, with-datablock, with-list. Decoding checks the tag and the choice and cuts those
 * four hex characters off the passed entity. It then creates the matching variant and returns that
 * variant's own decode result.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * GET-Response
 */
public class GetResponse {

	/**
	 * If more than one of these is set, encoding uses only the first non-null one in declaration
	 * order.
	 */
	private GetResponseNormal getResponseNormal;
	private GetResponseWithDatablock getResponseWithDatablock;
	private GetResponseWithList getResponseWithList;

	/**
	 * GET-Response
	 */
	public GetResponse() {

	}

	public final GetResponseNormal getGetResponseNormal() {
		return getResponseNormal;
	}

	public final void setGetResponseNormal(GetResponseNormal value) {
		getResponseNormal = value;
	}

	public final GetResponseWithDatablock getGetResponseWithDatablock() {
		return getResponseWithDatablock;
	}

	public final void setGetResponseWithDatablock(GetResponseWithDatablock value) {
		getResponseWithDatablock = value;
	}

	public final GetResponseWithList getGetResponseWithList() {
		return getResponseWithList;
	}

	public final void setGetResponseWithList(GetResponseWithList value) {
		getResponseWithList = value;
	}

	/**
	 * To PDU Octet-string (Hex)
	 */
	public final String ToPduStringInHex() {
		StringBuilder sb = new StringBuilder();
		// Get-Response ::= CHOICE {
		
		// Tag of GET-Response (1 bytes)
		sb.append("C4");

		// Checked in choice order; if no variant is set, the result is only 'C4' with no choice
		// byte.
		if (this.getResponseNormal != null) {
			sb.append("01");
			// get-response-normal    [1] Get-Response-Normal,
			sb.append(this.getResponseNormal.ToPduStringInHex());
		} else if (this.getResponseWithDatablock != null) {
			sb.append("02");
			// get-response-with-datablock [2] Get-Response-With-Datablock,
			sb.append(this.getResponseWithDatablock.ToPduStringInHex());
		} else if (this.getResponseWithList != null) {
			sb.append("03");
			// get-response-with-list	[3] Get-Response-With-List
			sb.append(this.getResponseWithList.ToPduStringInHex());
		}

		return sb.toString();
	}

	/**
	 * Constructor
	 * 
	 * @return Ref Entity
	 */
	public final RefEntity PduStringInHexContructor(RefEntity entity) {
		// Returned only on failure; on success the chosen variant's own RefEntity is returned
		// instead.
		RefEntity refEntity = new RefEntity();
		if (entity.getPduString() == null || "".equals(entity.getPduString())) {
			refEntity.setResult(false);
			return refEntity;
		}
		// Tag of GET-Response
		String sTag = entity.getPduString().substring(0, 2);
		// For example, text starting 'C401' selects the normal variant, which then parses
		// everything after those four characters.
		if (sTag.equals("C4")) {
			// Choice
			sTag = entity.getPduString().substring(2, 4);
			if (sTag.equals("01")) {
				// The caller's entity is changed in place, losing tag and choice before the
				// variant parses the rest.
				entity.setPduString(entity.getPduString().substring(4));
				// get-response-normal    [1] Get-Response-Normal
				getResponseNormal = new GetResponseNormal();
				return getResponseNormal.PduStringInHexContructor(entity);
			} else if (sTag.equals("02")) {
				entity.setPduString(entity.getPduString().substring(4));
				// get-response-with-datablock	[2] Get-Response-With-Datablock
				getResponseWithDatablock = new GetResponseWithDatablock();
				return getResponseWithDatablock.PduStringInHexContructor(entity);
			} else if (sTag.equals("03")) {
				entity.setPduString(entity.getPduString().substring(4));
				// get-response-with-list	[3] Get-Response-With-List
				getResponseWithList = new GetResponseWithList();
				return getResponseWithList.PduStringInHexContructor(entity);
			} else {
				// An unknown choice number fails without creating or replacing any variant field.
				refEntity.setResult(false);
				return refEntity;
			}
		} else {
			refEntity.setResult(false);
			return refEntity;
		}
	}
} // class
