/*
 * Holds a Set-Request-With-List-And-First-Datablock and encodes it as an uppercase hex string. The
 * parts are an invoke id and priority, a list of attribute descriptors and the first
 * Data-Block-SA, written in that order. getLength adds up the byte size of the same parts and
 * counts null parts as zero. ToPduStringInHex uses every part directly, so all of them must be set
 * first.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptorWithSelection;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockSA;

/**
 * 	SEQUENCE-Set-Request-With-List-And-First-Datablock
 */
public class SetRequestWithListAndFirstDatablock {
	
	// Thuộc tính
	private AxdrUnsigned8 invokeIdAndPriority;
	private CosemAttributeDescriptorWithSelection[] attributeDescriptorList; 
	/**
	 * Written last, right after the descriptor list, and sized through its own getLength.
	 */
	private DataBlockSA datablock;
	
	// Khởi tạo
	public SetRequestWithListAndFirstDatablock() 
	{
		
	}

	// Phương thức

	public AxdrUnsigned8 getInvokeIdAndPriority() {
		return this.invokeIdAndPriority;
	}
	public void setInvokeIdAndPriority(AxdrUnsigned8 value) {
		this.invokeIdAndPriority = value;
	}
	
	public CosemAttributeDescriptorWithSelection[] getAttributeDescriptorList() {
		return this.attributeDescriptorList;
	}
	public void setAttributeDescriptorList(CosemAttributeDescriptorWithSelection[] value) {
		this.attributeDescriptorList = value;
	}
	
	public DataBlockSA getDatablock() {
		return this.datablock;
	}
	public void setDatablock(DataBlockSA value) {
		this.datablock = value;
	}
	
	public int getLength() {
		return CalculateLength();
	}	
	
	/**
	 * Adds each part's getLength to the size of the list count prefix, which is half the hex
	 * length returned by DlmsUtils.EncodeVarLength. Null fields and null list elements are
	 * skipped.
	 */
	private int CalculateLength() {
		int len = 0;
		if (this.invokeIdAndPriority != null)
			len = len + this.invokeIdAndPriority.getLength();
		if (this.attributeDescriptorList != null) {
			len = len + DlmsUtils.EncodeVarLength(this.attributeDescriptorList.length).length() / 2;
			for (CosemAttributeDescriptorWithSelection cdws : this.attributeDescriptorList ) 
				if( cdws != null)
					len = len + cdws.getLength();
		}
		if (this.datablock != null)
			len = len + this.datablock.getLength();
		return len;
	}
	
	public String ToPduStringInHex() {
		StringBuilder sb = new StringBuilder();
		
		// Set-Request-With-List-And-First-Datablock ::= SEQUENCE {
		//	invoke-id-and-priority            Invoke-Id-And-Priority,
		//	attribute-descriptor-list         SEQUENCE OF Cosem-Attribute-Descriptor-With-Selection,
		//	first-datablock                   Data-Block-SA
		// }
		
		// Invoke-Id-And-Priority  (1 byte)
		sb.append(this.invokeIdAndPriority.ToPduStringInHex()); 
		
		//	SEQUENCE OF Cosem-Attribute-Descriptor-With-Selection 	
		int qty = this.attributeDescriptorList.length;
		// Count prefix: 0 to 127 takes one byte, 128 to 255 takes 81 plus one byte, and anything
		// larger takes 82 plus two bytes; for example, 130 descriptors write '8182'.
		if (qty <= 0x7F) sb.append(String.format("%02X", qty) ); // (1 bytes)
		else if (qty <= 0xFF) sb.append("81" + String.format("%02X", qty) ); // (2 bytes)
		else sb.append("82" + String.format("%04X", qty) ); // (3 bytes)  => đến 65535	
		// Descriptors follow the count in array order, and a null element throws
		// NullPointerException here.
		for (CosemAttributeDescriptorWithSelection cdw : this.attributeDescriptorList) {
			//	Cosem-Attribute-Descriptor-With-Selection ::= SEQUENCE {	
			// 		cosem-attribute-descriptor Cosem-Attribute-Descriptor,
			//		access-selection          Selective-Access-Descriptor OPTIONAL	
			sb.append( cdw.ToPduStringInHex() );
		}
		
		// Data-Block-SA 
		sb.append( this.datablock.ToPduStringInHex() );
		
		// The data block comes straight after the last descriptor, with no tag or count of its own
		// added here.
		return sb.toString();
	}
	
} // class
