/*
 * Stands as the with-list alternative that GetResponse selects for choice 03, implementing the
 * CosemInterface encode and decode methods.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.response;

import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class GetResponseWithList implements CosemInterface{

	@Override
	public byte[] encodeReturnFrame() {
		return null;
	}

	@Override
	public String encodeReturnString() {
		return null;
	}

	@Override
	public RefEntity decode(RefEntity refEntity) {
		return null;
	}

}
