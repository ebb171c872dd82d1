/*
 * Encodes a later parameter block of a request as the invoke-id-and-priority byte followed
 * directly by the DataBlockSA hex.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockSA;

public class ActionRequestWithPblock {
    private AxdrUnsigned8 invokeIdAndPriority;
    private DataBlockSA pblock;

    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }

    public final DataBlockSA getPblock() {
        return pblock;
    }

    public final void setPblock(DataBlockSA value) {
        pblock = value;
    }

    public final int getLength() {
        return CalculateLength();
    }

    /**
     * A null part adds 0, so an object with neither field set reports length 0.
     */
    private int CalculateLength() {
        int len = 0;

        if (invokeIdAndPriority != null) {
            len += invokeIdAndPriority.getLength();
        }

        if (pblock != null) {
            len += pblock.getLength();
        }

        return len;
    }

    /**
     * Unlike CalculateLength, this dereferences both fields, so both must be set or
     * NullPointerException is thrown.
     */
    public final String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append(invokeIdAndPriority.ToPduStringInHex());

        sb.append(pblock.ToPduStringInHex());

        return sb.toString();
    }
}
