/*
 * Encodes a request that invokes several methods at once: invoke-id-and-priority, a counted list
 * of method descriptors, then a counted list of invocation parameters. Each list is preceded by
 * its element count in the short or long length form. CalculateLength sizes those count prefixes
 * through DlmsUtils.EncodeVarLength, while ToPduStringInHex writes them inline.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;

public class ActionRequestWithList {
    private AxdrUnsigned8 invokeIdAndPriority;
    /**
     * The two arrays are encoded independently, each with its own count, and nothing here compares
     * their lengths.
     */
    private CosemMethodDescriptor[] cosemMethodDescriptorList;
    private DlmsDataItem[] methodInvocationParameters;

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

    public final DlmsDataItem[] getMethodInvocationParameters() {
        return methodInvocationParameters;
    }

    public final void setMethodInvocationParameters(DlmsDataItem[] value) {
        methodInvocationParameters = value;
    }

    public final int getLength() {
        return CalculateLength();
    }

    private int CalculateLength() {
        int len = 0;
        if (invokeIdAndPriority != null) {
            len += invokeIdAndPriority.getLength();
        }
        // A null array adds no count prefix at all. Null elements inside an array are skipped in
        // the sum, yet they still count toward the prefix value.
        if (cosemMethodDescriptorList != null) {
            len += DlmsUtils.EncodeVarLength(cosemMethodDescriptorList.length).length() / 2;
            for (CosemMethodDescriptor cmdes : cosemMethodDescriptorList) {
                if (cmdes != null) {
                    len += cmdes.getLength();
                }
            }
        }

        if (methodInvocationParameters != null) {
            len += DlmsUtils.EncodeVarLength(methodInvocationParameters.length).length() / 2;
            for (DlmsDataItem ddi : methodInvocationParameters) {
                if (ddi != null) {
                    // Each parameter's size is taken by encoding it to hex and halving, so 10 hex
                    // characters add 5 bytes.
                    String s = ddi.ToPduStringInHex();
                    len += s.length() / 2;
                }
            }
        }

        return len;
    }

    public String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append(invokeIdAndPriority.ToPduStringInHex());

        //CosemMethodDescriptor List
        int qty = cosemMethodDescriptorList.length;
        // Counts up to 127 take one byte. Counts from 128 to 255 get prefix 81 and one byte, so
        // 200 becomes 81C8. Larger counts get prefix 82 and two bytes, so 300 becomes 82012C.
        if (qty <= 0x7F)//0~127
        {
            sb.append(String.format("%02X", qty));
        } else if (qty <= 0xFF) {
            sb.append("81" + String.format("%02X", qty));
        } else {
            sb.append("82" + String.format("%04X", qty));
        }

        // Both arrays must be non-null above, and every element must be non-null here, or
        // NullPointerException is thrown.
        for (CosemMethodDescriptor cmd : cosemMethodDescriptorList) {
            sb.append(cmd.ToPduStringInHex());
        }

        //MethodInvocationParameter List
        qty = methodInvocationParameters.length;
        if (qty <= 0x7F)//0~127
        {
            sb.append(String.format("%02X", qty));
        } else if (qty <= 0xFF) {
            sb.append("81" + String.format("%02X", qty));
        } else {
            sb.append("82" + String.format("%04X", qty));
        }

        for (DlmsDataItem ddi : methodInvocationParameters) {
            sb.append(ddi.ToPduStringInHex());
        }

        return sb.toString();
    }
}
