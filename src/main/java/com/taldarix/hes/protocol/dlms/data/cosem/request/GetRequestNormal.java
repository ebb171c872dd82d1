/*
 * Encodes the body of a normal get request: the invoke-id-and-priority byte followed by the
 * attribute descriptor with its optional selective-access part. The two are joined as hex text,
 * which GetRequest prefixes with C0 01.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.request;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemAttributeDescriptorWithSelection;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class GetRequestNormal implements CosemInterface {
	/**
	 * One A-XDR unsigned byte that DLMS uses to pack the invoke id and priority bits. It is
	 * written first on the wire.
	 */
	private AxdrUnsigned8 invokeAndPriority;
	private CosemAttributeDescriptorWithSelection cosemAttributeDescriptor;
	
	public AxdrUnsigned8 getInvokeAndPriority() {
		return invokeAndPriority;
	}

	public void setInvokeAndPriority(AxdrUnsigned8 invokeAndPriority) {
		this.invokeAndPriority = invokeAndPriority;
	}

	public CosemAttributeDescriptorWithSelection getCosemAttributeDescriptor() {
		return cosemAttributeDescriptor;
	}

	public void setCosemAttributeDescriptor(
			CosemAttributeDescriptorWithSelection cosemAttributeDescriptor) {
		this.cosemAttributeDescriptor = cosemAttributeDescriptor;
	}

	@Override
	public byte[] encodeReturnFrame() {
		return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
	}

	@Override
	public String encodeReturnString() {
		// Both fields must be set before encoding, or this line throws a NullPointerException. The
		// order is fixed: invoke byte, then descriptor.
		return this.invokeAndPriority.ToPduStringInHex()+this.cosemAttributeDescriptor.encodeReturnString();
	}

	@Override
	public RefEntity decode(RefEntity refEntity) {
		return null;
	}

}
