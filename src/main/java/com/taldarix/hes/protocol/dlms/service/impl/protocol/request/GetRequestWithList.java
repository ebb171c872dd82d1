/*
 * Encodes an invoke-id-and-priority byte, then a count of attribute descriptors, then each
 * descriptor's own encoding. The result is the body GetRequest sends after its "03" choice byte.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptorWithSelection;

public class GetRequestWithList
{
	private AxdrUnsigned8 invokeIdAndPriority;
	private CosemAttributeDescriptorWithSelection [] attributeDescriptorList;

        public final AxdrUnsigned8 getInvokeIdAndPriority()
        {
            return this.invokeIdAndPriority;
        }
        public final void setInvokeIdAndPriority(AxdrUnsigned8 value)
        {
            this.invokeIdAndPriority = value;
        }
        public final CosemAttributeDescriptorWithSelection[] getAttributeDescriptorList() 
        {
            return this.attributeDescriptorList;
        }
        public final void setAttributeDescriptorList(CosemAttributeDescriptorWithSelection [] value) 
        {
            this.attributeDescriptorList = value;
        }
        public final String ToPduStringInHex()
        {
                StringBuilder sb=new StringBuilder();
                sb.append(invokeIdAndPriority.ToPduStringInHex());

                int qty= attributeDescriptorList.length; //Fails if this returns more than 0xFFFF
                // The count uses a variable-length form: up to 127 it is one byte, up to 255 it is
                // "81" plus one byte, and above that it is "82" plus two bytes. For example, 5
                // gives "05", 200 gives "81C8" and 300 gives "82012C", while an empty array gives
                // "00".
                if(qty<=0x7F)
                {
                    sb.append(String.format("%02X", qty));
                }
                else if(qty<=0xFF)
                {
                    sb.append("81"+String.format("%02X", qty));
                }
                else
                {
                    sb.append("82"+String.format("%04X", qty));
                }


                // Descriptors are written in array order, and neither the array nor any element
                // may be null.
                for(CosemAttributeDescriptorWithSelection cdw:attributeDescriptorList)
                {
                    sb.append(cdw.ToPduStringInHex());
                }
                return sb.toString();
        }
}
