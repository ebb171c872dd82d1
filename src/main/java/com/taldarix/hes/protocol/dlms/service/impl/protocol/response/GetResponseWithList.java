/*
 * Represents Get-Response-With-List, an invoke id and priority byte followed by a counted sequence
 * of Get-Data-Result entries, with hex encoding and decoding. Encoding writes the count with a 1-,
 * 2- or 3-byte prefix and then each result in array order. Decoding reads the invoke id, then the
 * count through DlmsUtils.decodeVarLength. It then parses that many results one after another,
 * each starting where the previous one ended.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.GetDataResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/**
 * GET-Response-With-List
 */
public class GetResponseWithList {
	
	// Thuộc tính
	private AxdrUnsigned8 invokeIdAndPriority;
	private GetDataResult[] result;
	
	
	/** 
	 * GET-Response-With-List
	 */
	public GetResponseWithList() 
	{
		
	}

	// Phương thức
	
	public final AxdrUnsigned8 getInvokeIdAndPriority() {
		return this.invokeIdAndPriority;
	}
	public final void setInvokeIdAndPriority(AxdrUnsigned8  value) {
		this.invokeIdAndPriority = value;
	}

	public final GetDataResult[] getResult() {
		return this.result;
	}
	public final void setResult(GetDataResult[] value) {
		this.result = value;
	}
	
	/**
	 * To PDU Octet-string (Hex)
	 */
	public final String ToPduStringInHex() 
	{
		// Get-Response-With-List  ::= SEQUENCE {
		//
		// invoke-id-and-priority Invoke-Id-And-Priority,
		// result                 SEQUENCE OF Get-Data-Result
		StringBuilder sb = new StringBuilder();
		
		// invoke-id-and-priority (1 byte)
		sb.append(this.invokeIdAndPriority.ToPduStringInHex());
		
		// SEQUENCE OF Get-Data-Result
		int qty = this.result.length;
		// Count prefix examples: 3 results give '03', 150 give '8196' and 1000 give '8203E8'.
		if (qty <= 0x7F) sb.append(String.format("%02X", qty) ); // (1 bytes) ;
		else if (qty <= 0xFF) sb.append("81" + String.format("%02X", qty) ); // (2 bytes) ;
		else sb.append("82" + String.format("%04X", qty) ); // (3 bytes) ; 
		// A null result array or a null element throws NullPointerException.
		for (GetDataResult gdr : this.result)
			sb.append(gdr.ToPduStringInHex());
		
		return sb.toString(); 
	}
	
	/** 
	 * Constructor
	 * @return Ref Entity
	 */
	public final RefEntity PduStringInHexContructor(RefEntity  entity) 
	{
		RefEntity  refEntity = new RefEntity ();
		if (entity.getPduString() == null || "".equals(entity.getPduString())) { refEntity.setResult( false); return refEntity; }

		// Invoke-Id-And-Priority
		this.invokeIdAndPriority = new AxdrUnsigned8();
		RefEntity  invokeIdAndPriorityEntity = this.invokeIdAndPriority.PduStringInHexContructor(entity);
		if (!invokeIdAndPriorityEntity.isResult()) { refEntity.setResult( false); return refEntity; }
		
		// SEQUENCE OF Get-Data-Result
		entity =invokeIdAndPriorityEntity;
		// The array is sized from the decoded count; a count of 0 gives an empty array and a
		// successful result.
		int qty = DlmsUtils.decodeVarLength(entity).getLenTag();
		this.result = new GetDataResult[qty];
		for (int i = 0; i < qty; i++) {
			// Running out of text before the count is reached fails the decode, although entries
			// already parsed stay stored in result.
			if (entity.getPduString() == null || "".equals(entity.getPduString())) { refEntity.setResult( false); return refEntity; }
			// for {
			// 		Get-Data-Result
			// }
			this.result[i] = new GetDataResult();
			RefEntity  refEntity_Result = this.result[i].PduStringInHexContructor(entity);
			if (!refEntity_Result.isResult()) { refEntity.setResult( false); return refEntity; } 
			// Moving entity forward makes the next entry parse from where this one ended.
			entity = refEntity_Result;
		}

		// End
		refEntity.setResult( true);
		// After the loop, entity holds the text left after the last entry, or the text after the
		// count when there were no entries.
		refEntity.setPduString( entity.getPduString());
		return refEntity;
	}

} // class
