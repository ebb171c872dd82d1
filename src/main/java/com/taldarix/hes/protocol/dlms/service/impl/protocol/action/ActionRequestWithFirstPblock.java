/*
 * Encodes the request that carries a method descriptor together with the first parameter block.
 * The invoke-id-and-priority, descriptor and block hex are joined in that order, with no flag or
 * count between them.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockSA;

public class ActionRequestWithFirstPblock {
    private AxdrUnsigned8 invokeIdAndPriority;
    private CosemMethodDescriptor cosemMethodDescriptor;
    private DataBlockSA pblock;

    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }

    public final CosemMethodDescriptor getCosemMethodDescriptor() {
        return cosemMethodDescriptor;
    }

    public final void setCosemMethodDescriptor(CosemMethodDescriptor value) {
        cosemMethodDescriptor = value;
    }

    public final DataBlockSA getPblock() {
        return pblock;
    }

    public final void setPblock(DataBlockSA value) {
        pblock = value;
    }

    public int getLength() {
        return CalculateLength();
    }

    /**
     * Adds each part's own getLength. A null part contributes 0, so the total can be taken before
     * all three are set.
     */
    private int CalculateLength() {
        int len = 0;
        if (invokeIdAndPriority != null) {
            len += invokeIdAndPriority.getLength();
        }
        if (cosemMethodDescriptor != null) {
            len += cosemMethodDescriptor.getLength();
        }
        if (pblock != null) {
            len += pblock.getLength();
        }

        return len;
    }

    /**
     * All three fields must be set first. Any null one throws NullPointerException, unlike the
     * length calculation, which skips it.
     */
    public String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append(invokeIdAndPriority.ToPduStringInHex());

        sb.append(cosemMethodDescriptor.ToPduStringInHex());

        sb.append(pblock.ToPduStringInHex());

        return sb.toString();
    }
}
