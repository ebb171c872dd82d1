/*
 * Represents Get-Response-With-Datablock, an invoke id and priority byte followed by one
 * Data-Block-G, and converts it to and from hex. Encoding joins the two encodings. Decoding parses
 * the invoke id, then passes the entity it returns to the Data-Block-G decoder. It ends with
 * success and the text left after both.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockG;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * GET-Response-With-Datablock
 */
public class GetResponseWithDatablock {
	
	// Thuộc tính
	private AxdrUnsigned8 invokeIdAndPriority;
	private DataBlockG dataBlockG;
	
	/** 
	 * GET-Response-With-Datablock
	 */
	public GetResponseWithDatablock () 
	{
		
	}

	// Phương thức
	public final AxdrUnsigned8 getInvokeIdAndPriority() {
		return this.invokeIdAndPriority;
	}
	public final void setInvokeIdAndPriority(AxdrUnsigned8  value) {
		this.invokeIdAndPriority = value;
	}

	public final DataBlockG getDataBlockG() {
		return this.dataBlockG;
	}
	public final void setDataBlockG(DataBlockG value) {
		this.dataBlockG = value;
	}
	
		
	/**
	 *  To PDU Octet-string (Hex)
	 */
	public final String ToPduStringInHex() 
	{
		// Get-Response-With-Datablock  ::= SEQUENCE {
		
		// invoke-id-and-priority Invoke-Id-And-Priority,
		// result                 Data-Block-G 
		return this.invokeIdAndPriority.ToPduStringInHex() + this.dataBlockG.ToPduStringInHex(); 
	}
	
	/**
	 * Constructor
	 * @return Ref Entity
	 */
	public final RefEntity PduStringInHexContructor(RefEntity  entity)
	{
		RefEntity  refEntity = new RefEntity ();
		// Null or empty input fails before either field is touched.
		if (entity.getPduString() == null || "".equals(entity.getPduString())) { refEntity.setResult( false); return refEntity; }

		// Invoke-Id-And-Priority
		this.invokeIdAndPriority = new AxdrUnsigned8();
		// The returned entity holds the text after the invoke id byte, and that text is where the
		// data block parse starts.
		RefEntity  invokeIdAndPriorityEntity = this.invokeIdAndPriority.PduStringInHexContructor(entity);
		if (!invokeIdAndPriorityEntity.isResult()) { refEntity.setResult( false); return refEntity; }
		
		// Data-Block-G
		entity =invokeIdAndPriorityEntity;
		// Assigned before parsing, so on failure dataBlockG still holds the new, incompletely
		// parsed block.
		this.dataBlockG = new DataBlockG();
		RefEntity  dataBlockGEntity = this.dataBlockG.PduStringInHexContructor(entity);
		if (!dataBlockGEntity.isResult()) { refEntity.setResult( false); return refEntity; }
		
		// End
		entity =dataBlockGEntity;
		// The leftover text is returned so an outer parser can continue after this response.
		refEntity.setPduString( entity.getPduString());
		refEntity.setResult( true);
		return refEntity;
	}

} // class
