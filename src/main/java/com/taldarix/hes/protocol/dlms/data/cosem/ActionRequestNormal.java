/*
 * Encodes a normal action request as hex: invoke-id-and-priority, the method descriptor, then an
 * optional-parameter flag with the parameters. length computes the byte count of that same layout
 * from the parts, and encodeReturnFrame converts the hex string to bytes.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemData;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

// ActionRequestNormal Cosem
public class ActionRequestNormal implements CosemInterface {

    /**
     * Required for encoding: encodeReturnString dereferences it without a null check, unlike
     * length.
     */
    private AxdrUnsigned8 invokeIdAndPriority;
    /**
     * Also required for encoding; it supplies both the descriptor's hex and its byte count for
     * length.
     */
    private CosemMethodDescriptor cosemMethodDescriptor;
    // 可选：为空时编码为 "00"，否则为 "01" 加参数
    private CosemData methodInvocationParameters;

    public ActionRequestNormal() {

    }


    @Override
    public byte[] encodeReturnFrame() {
        return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(invokeIdAndPriority.ToPduStringInHex())
                .append(cosemMethodDescriptor.encodeReturnString());
        buffer = null != this.methodInvocationParameters ? buffer.append("01").append(methodInvocationParameters.encodeReturnString()) : buffer.append("00");
        return buffer.toString();
    }

    @Override
    public RefEntity decode(RefEntity ref) {
        return null;
    }

    /**
     * Counts bytes of the encoded layout; a missing invoke id or descriptor adds zero here, while
     * encodeReturnString would fail on it.
     */
    public int length() {
        int length = 0;
        length += null != this.invokeIdAndPriority ? this.invokeIdAndPriority.getLength() : 0;
        length += null != this.cosemMethodDescriptor ? this.cosemMethodDescriptor.length() : 0;
        // Both branches add one byte for the present/absent flag; parameters add their hex length
        // halved, so a six-digit parameter string adds 1 + 3 = 4.
        if (null != this.methodInvocationParameters) {
            length++;
            length += methodInvocationParameters.encodeReturnString().length() / 2;
        } else {
            length++;
        }
        return length;
    }

    public AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public void setInvokeIdAndPriority(AxdrUnsigned8 invokeIdAndPriority) {
        this.invokeIdAndPriority = invokeIdAndPriority;
    }

    public CosemMethodDescriptor getCosemMethodDescriptor() {
        return cosemMethodDescriptor;
    }

    public void setCosemMethodDescriptor(CosemMethodDescriptor cosemMethodDescriptor) {
        this.cosemMethodDescriptor = cosemMethodDescriptor;
    }

    public CosemData getMethodInvocationParameters() {
        return methodInvocationParameters;
    }

    public void setMethodInvocationParameters(CosemData methodInvocationParameters) {
        this.methodInvocationParameters = methodInvocationParameters;
    }
}
