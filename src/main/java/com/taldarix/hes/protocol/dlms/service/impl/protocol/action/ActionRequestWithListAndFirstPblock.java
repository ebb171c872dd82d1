/*
 * Encodes a multi-method request whose parameters travel as a first block: invoke-id-and-priority,
 * the descriptor count and descriptors, then the block. The descriptor part matches
 * ActionRequestWithList, but a single DataBlockSA takes the place of the parameter list.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DataBlockSA;

public class ActionRequestWithListAndFirstPblock {
    private AxdrUnsigned8 invokeIdAndPriority;
    private CosemMethodDescriptor[] cosemMethodDescriptorList;
    private DataBlockSA pblock;

    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }

    public final CosemMethodDescriptor[] getCosemMethodDescriptorList() {
        return cosemMethodDescriptorList;
    }

    public final void setCosemMethodDescriptorList(CosemMethodDescriptor[] value) {
        cosemMethodDescriptorList = value;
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

    private int CalculateLength() {
        int len = 0;

        if (invokeIdAndPriority != null) {
            len += invokeIdAndPriority.getLength();
        }
        if (cosemMethodDescriptorList != null) {
            // The count prefix size is EncodeVarLength's hex output halved. Null descriptors are
            // left out of the sum but still counted in the array length that the prefix encodes.
            len += DlmsUtils.EncodeVarLength(cosemMethodDescriptorList.length).length() / 2;
            for (CosemMethodDescriptor cmdes : cosemMethodDescriptorList) {
                if (cmdes != null) {
                    len += cmdes.getLength();
                }
            }
        }
        if (pblock != null) {
            len += pblock.getLength();
        }


        return len;
    }

    public final String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append(invokeIdAndPriority.ToPduStringInHex());

        //CosemMethodDescriptor List
        int qty = cosemMethodDescriptorList.length;
        // Same count form as in ActionRequestWithList: 5 descriptors give 05, and 130 give 8182.
        if (qty <= 0x7F)//0~127
        {
            sb.append(String.format("%02X", qty));
        } else if (qty <= 0xFF) {
            sb.append("81" + String.format("%02X", qty));
        } else {
            sb.append("82" + String.format("%04X", qty));
        }

        // The descriptor array, every descriptor in it and pblock must all be non-null at encode
        // time, or NullPointerException is thrown.
        for (CosemMethodDescriptor cmd : cosemMethodDescriptorList) {
            sb.append(cmd.ToPduStringInHex());
        }

        //Pblock
        sb.append(pblock.ToPduStringInHex());

        return sb.toString();
    }
}
