/*
 * Carries an invoke-id-and-priority byte and one data block. It supplies SetRequest with their
 * byte length and hex encoding for the with-datablock variant.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockSA;

public class SetRequestWithDatablock
{
		private AxdrUnsigned8 invokeIdAndPriority;
		private DataBlockSA dataBlockSA;
		
		public AxdrUnsigned8 getInvokeIdAndPriority() { return invokeIdAndPriority; }
        public void setInvokeIdAndPriority(AxdrUnsigned8 value) { invokeIdAndPriority = value; }
        
        public DataBlockSA getDataBlockSA() { return dataBlockSA; }
        public void setDataBlockSA(DataBlockSA value) { dataBlockSA = value; }
        public int getLength() { return CalculateLength(); }
        
        private int CalculateLength()
        {
        	// Each part left null adds zero bytes. The sum is in bytes, half the hex string's
        	// length when each part's getLength agrees with its hex.
        	int len = 0;
            if(invokeIdAndPriority != null)
            {
                len += invokeIdAndPriority.getLength();
            }
            if(dataBlockSA != null)
            {
                len += dataBlockSA.getLength();
            }
            return len;
        }
        
        public String ToPduStringInHex()
        {
        	// The invoke id comes before the block. Both must be non-null here, unlike in
        	// CalculateLength, which skips nulls.
        	return invokeIdAndPriority.ToPduStringInHex()+ dataBlockSA.ToPduStringInHex();
        }
}
