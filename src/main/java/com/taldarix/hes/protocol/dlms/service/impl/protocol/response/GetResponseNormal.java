/*
 * Represents Get-Response-Normal, an invoke id and priority byte followed by one Get-Data-Result,
 * and converts it to and from hex. Decoding runs the two sub-decoders in turn, feeding each the
 * RefEntity the previous one returned. It hands back whatever text is left after both.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.GetDataResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * GET-Response-Normal
 */
public class GetResponseNormal {
	
	// Attributes

	private AxdrUnsigned8 invokeIdAndPriority;
	private GetDataResult getDataResult;
	
	/**
	 * Constructor
	 */
	public GetResponseNormal() 
	{
		
	}

	// Getters/Setters

	public final AxdrUnsigned8 getInvokeIdAndPriority() {
		return this.invokeIdAndPriority;
	}
	public final void setInvokeIdAndPriority(AxdrUnsigned8  value) {
		this.invokeIdAndPriority = value;
	}

	public final GetDataResult getGetDataResult() {
		return this.getDataResult;
	}
	public final void setGetDataResult(GetDataResult value) {
		this.getDataResult = value;
	}
	
	/**
	 * To PDU Octet-string (Hex)
	 */
	public final String ToPduStringInHex() 
	{
		// Get-Response-Normal ::= SEQUENCE {
		
		// invoke-id-and-priority Invoke-Id-And-Priority,
		// result                 Get-Data-Result
		return this.invokeIdAndPriority.ToPduStringInHex() + this.getDataResult.ToPduStringInHex(); 
	}
	
	/**
	 * Constructor
	 * @param entity
	 * @return Ref Entity
	 */
	public final RefEntity PduStringInHexContructor(RefEntity  entity)
	{
		RefEntity  refEntity = new RefEntity ();
		// Null or empty input fails at once, before any field is replaced.
		if (entity.getPduString() == null || "".equals(entity.getPduString())) { refEntity.setResult( false); return refEntity; }

		// Invoke-Id-And-Priority
		this.invokeIdAndPriority = new AxdrUnsigned8();
		// Parses the first field from the front of the text; the returned entity carries the text
		// that follows it.
		RefEntity  invokeIdAndPriorityEntity = this.invokeIdAndPriority.PduStringInHexContructor(entity);
		if (!invokeIdAndPriorityEntity.isResult()) { refEntity.setResult( false); return refEntity; }
		
		// Get-Data-Result
		entity =invokeIdAndPriorityEntity;
		// The field is replaced before its parse is known to succeed, so a failure can leave this
		// object partly filled.
		this.getDataResult = new GetDataResult();
		RefEntity  getDataResultEntity = this.getDataResult.PduStringInHexContructor(entity);
		if (!getDataResultEntity.isResult()) { refEntity.setResult( false); return refEntity; }
		
		// End
		entity = getDataResultEntity;
		// The text left after the Get-Data-Result is passed back so an enclosing parser can carry
		// on from that point.
		refEntity.setPduString( entity.getPduString());
		refEntity.setResult( true);
		return refEntity;
	}

} // class
