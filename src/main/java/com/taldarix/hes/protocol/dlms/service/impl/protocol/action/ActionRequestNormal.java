/*
 * Builds the normal ACTION-Request body: invoke-id-and-priority, then the method descriptor, then
 * a presence flag. The flag is 01 followed by the parameter data when parameters are set, and 00
 * when they are not.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;

/// <summary>
/// ACTION-Request-Normal: invokes one method, with optional invocation parameters.
/// </summary>
public class ActionRequestNormal {
    private AxdrUnsigned8 invokeIdAndPriority;
    private CosemMethodDescriptor cosemMethodDescriptor;
    private DlmsDataItem methodInvocationParameters;

    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }

    public CosemMethodDescriptor getCosemMethodDescriptor() {
        return cosemMethodDescriptor;
    }

    public void setCosemMethodDescriptor(CosemMethodDescriptor value) {
        cosemMethodDescriptor = value;
    }

    public final DlmsDataItem getMethodInvocationParameters() {
        return methodInvocationParameters;
    }

    public final void setMethodInvocationParameters(DlmsDataItem value) {
        methodInvocationParameters = value;
    }

    public int getLength() {
        return CalcultateLength();
    }

    /**
     * A null invoke id or descriptor adds zero, but the presence flag byte is counted in both
     * branches, so an empty object still reports 1.
     */
    private int CalcultateLength() {
        int len = 0;
        if (invokeIdAndPriority != null) {
            len += invokeIdAndPriority.getLength();
        }
        if (cosemMethodDescriptor != null) {
            len += cosemMethodDescriptor.getLength();
        }
        if (methodInvocationParameters != null) {
            //optional and data:tag 1byte
            len += 1;

            // The parameter size is found by encoding the parameters to hex and halving the
            // character count. For example, a 6-character hex string adds 3 bytes on top of the
            // flag byte, 4 in all.
            String s = methodInvocationParameters.ToPduStringInHex();
            len += s.length() / 2;
        } else {
            //optional
            len += 1;
        }

        return len;
    }

    /**
     * The invoke id and descriptor must be non-null here. Only the parameters are optional,
     * matching the flag byte written below.
     */
    public String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append(invokeIdAndPriority.ToPduStringInHex());
        //CosemMethodDescriptor
        sb.append(cosemMethodDescriptor.ToPduStringInHex());
        //Optional
        if (methodInvocationParameters != null) {
            // This 01 is the byte CalcultateLength counts as 1 in its non-null branch, and the 00
            // below is the one it counts in its else branch.
            sb.append("01");
            sb.append(methodInvocationParameters.ToPduStringInHex());
        } else {
            sb.append("00");
        }

        return sb.toString();
    }
}
