/*
 * Carries an invoke-id-and-priority byte, the attribute descriptor being written and the first
 * data block. It gives SetRequest their total size in bytes and their joined hex encoding for the
 * with-first-datablock variant, which follows the "02" choice byte.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptorWithSelection;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockSA;

public class SetRequestWithFirstDatablock 
{
	 private AxdrUnsigned8 invokeIdAndPriority;
	 private CosemAttributeDescriptorWithSelection cosemAttributeDescriptorWithSelection;
	 private DataBlockSA dataBlockSA;
	 
	 public AxdrUnsigned8 getInvokeIdAndPriority() { return invokeIdAndPriority; }
     public void setInvokeIdAndPriority(AxdrUnsigned8 value) { invokeIdAndPriority = value; }
     
     public CosemAttributeDescriptorWithSelection getCosemAttributeDescriptorWithSelection() { return cosemAttributeDescriptorWithSelection; }
     public void setCosemAttributeDescriptorWithSelection(CosemAttributeDescriptorWithSelection value) { cosemAttributeDescriptorWithSelection = value; }

     public DataBlockSA getDataBlockSA() { return dataBlockSA; }
     public void setDataBlockSA(DataBlockSA value) { dataBlockSA = value; }
     
     public int getLength() { return CalculateLength(); }
     
     private int CalculateLength()
     {
    	 // Sums the byte lengths of whichever parts are set and skips any null ones. For example,
    	 // a 1-byte invoke id, a descriptor reporting 9 bytes and a block reporting 20 bytes give
    	 // 30.
    	 int len = 0;
         if(invokeIdAndPriority != null)
         {
             len += invokeIdAndPriority.getLength();
         }
         if(cosemAttributeDescriptorWithSelection != null)
         {
             len += cosemAttributeDescriptorWithSelection.getLength();
         }
         if(dataBlockSA != null)
         {
             len += dataBlockSA.getLength();
         }
         return len;
     }
     
     public String ToPduStringInHex()
     {
    	 StringBuilder sb = new StringBuilder();
         // Written in the order invoke id, descriptor, data block, the same order in which the
         // length is summed. Every part must be set, because a null one throws
         // NullPointerException here, although CalculateLength tolerates it.
         sb.append(invokeIdAndPriority.ToPduStringInHex());
         sb.append(cosemAttributeDescriptorWithSelection.ToPduStringInHex());
         sb.append(dataBlockSA.ToPduStringInHex());
         return sb.toString();
     }
}
