/*
 * Carries the invoke-id-and-priority byte and a 32-bit block number, and encodes the two back to
 * back as hex.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned32;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;

public class GetRequestNext 
{
	private AxdrUnsigned8 invokeIdAndPriority;

        private AxdrUnsigned32 blockNumber;
        public final AxdrUnsigned8 getInvokeIdAndPriority() 
        {
            return this.invokeIdAndPriority;
        }
        public final void setInvokeIdAndPriority(AxdrUnsigned8 value) 
        {
            this.invokeIdAndPriority = value;
        }
        public final AxdrUnsigned32 getBlockNumber() 
        {
            return this.blockNumber;
        }
        public final void setBlockNumber(AxdrUnsigned32 value) 
        {
            this.blockNumber = value;
        }

        public String ToPduStringInHex()
        {
            // The invoke id comes first, then the block number. Both fields must be set, because a
            // null one throws NullPointerException here.
            return invokeIdAndPriority.ToPduStringInHex() + blockNumber.ToPduStringInHex();
        }
}
