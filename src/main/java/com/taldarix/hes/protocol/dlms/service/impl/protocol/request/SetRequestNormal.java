/*
 * Holds the invoke-id-and-priority byte, the target attribute descriptor and the value to write.
 * It gives both their encoded size in bytes and their hex encoding, which SetRequest places after
 * its "01" choice byte.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptorWithSelection;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;

public class SetRequestNormal {
	 private AxdrUnsigned8 invokeIdAndPriority;
	 private CosemAttributeDescriptorWithSelection cosemAttributeDescriptorWithSelection;
	 private DlmsDataItem data;
	
	 public AxdrUnsigned8 getInvokeIdAndPriority() { return invokeIdAndPriority; }
	 public void setInvokeIdAndPriority(AxdrUnsigned8 value) { invokeIdAndPriority = value; }
	 public CosemAttributeDescriptorWithSelection getCosemAttributeDescriptorWithSelection() { return cosemAttributeDescriptorWithSelection; }
	 public void setCosemAttributeDescriptorWithSelection(CosemAttributeDescriptorWithSelection value) { cosemAttributeDescriptorWithSelection = value; }
	 public DlmsDataItem getData(){return data; }
	 public void setData(DlmsDataItem value){data = value;}
	 public final int getLength()
	 {
		 return CalculateLength();
	 } 
	 
	 private int CalculateLength()
	 {
		 // Null parts add nothing, so a partly filled request still yields a length, whereas
		 // ToPduStringInHex needs all three parts.
		 int len=0;
         if(invokeIdAndPriority != null)
         {
             len += invokeIdAndPriority.getLength();
         }
         if(cosemAttributeDescriptorWithSelection != null)
         {
             len += cosemAttributeDescriptorWithSelection.getLength();
         }
         if(data != null)
         {

             // The data length comes from its hex encoding at two characters per byte, so ten
             // characters count as 5 bytes. The item is therefore encoded here and encoded again
             // in ToPduStringInHex.
             String s = data.ToPduStringInHex();
             len += s.length()/2;
         }
         return len;
	 } 
	 
	 public String ToPduStringInHex()
	 {
		 StringBuilder sb = new StringBuilder();
		 // Parts go out in the order invoke id, descriptor, data, the same parts summed in
		 // CalculateLength. Any null part throws NullPointerException here.
		 sb.append(invokeIdAndPriority.ToPduStringInHex());
         sb.append(cosemAttributeDescriptorWithSelection.ToPduStringInHex());
         sb.append(data.ToPduStringInHex());
         return sb.toString();
	 } 
}
