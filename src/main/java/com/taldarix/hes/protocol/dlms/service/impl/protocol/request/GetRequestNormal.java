/*
 * Pairs an invoke-id-and-priority byte with one attribute descriptor and encodes them in that
 * order. The result is the body that GetRequest appends after its "01" choice byte.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptorWithSelection;

public class GetRequestNormal 
{
	private AxdrUnsigned8 invokeIdAndPriority;
	private CosemAttributeDescriptorWithSelection cosemAttributeDescriptorWithSelection;
	public final AxdrUnsigned8 getInvokeIdAndPriority()
	{
		return this.invokeIdAndPriority;
	}
	public final void setInvokeIdAndPriority(AxdrUnsigned8 value)
	{
		this.invokeIdAndPriority = value;
	}
	public final CosemAttributeDescriptorWithSelection getCosemAttributeDescriptorWithSelection()
	{
		return this.cosemAttributeDescriptorWithSelection;
	}
	public final void setCosemAttributeDescriptorWithSelection(CosemAttributeDescriptorWithSelection value)
	{
		this.cosemAttributeDescriptorWithSelection = value;
	}
	public final String ToPduStringInHex()
	{
		// Both fields must be set before encoding. The output holds neither the tag nor the choice
		// byte, since GetRequest adds those.
		return invokeIdAndPriority.ToPduStringInHex() + cosemAttributeDescriptorWithSelection.ToPduStringInHex();
	}
}
