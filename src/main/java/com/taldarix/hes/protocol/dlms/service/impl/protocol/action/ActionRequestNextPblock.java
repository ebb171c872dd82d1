/*
 * Holds the invoke-id-and-priority byte and a 32-bit block number for a next-block request, and
 * encodes them as hex in that order.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned32;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;

public class ActionRequestNextPblock {
    private AxdrUnsigned8 invokeIdAndPriority;
    private AxdrUnsigned32 blockNumber;

    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }

    public AxdrUnsigned32 getBlockNumber() {
        return blockNumber;
    }

    public final void setBlockNumber(AxdrUnsigned32 value) {
        blockNumber = value;
    }

    public int getLength() {
        return CalculateLength();
    }

    /**
     * A null field adds nothing, so the length can be read before both fields are set.
     */
    private int CalculateLength() {
        int len = 0;
        if (invokeIdAndPriority != null) {
            len += invokeIdAndPriority.getLength();
        }

        if (blockNumber != null) {
            len += blockNumber.getLength();
        }

        return len;
    }

    /**
     * Both fields must be set first. If either is null this throws NullPointerException rather
     * than skipping it as CalculateLength does.
     */
    public String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append(invokeIdAndPriority.ToPduStringInHex());

        sb.append(blockNumber.ToPduStringInHex());

        return sb.toString();
    }
}
