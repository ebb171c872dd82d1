/*
 * Decodes a normal action response in order: invoke-id-and-priority first, then an
 * ActionResponseWithOptionalData, each consuming its part of the PDU string carried in RefEntity.
 * Encoding concatenates the same two parts' hex, so both must be set.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

// ActionResponseNormal Cosem
public class ActionResponseNormal implements CosemInterface {

    private AxdrUnsigned8 invokeIdAndPriority;
    private ActionResponseWithOptionalData singleResponse;

    public ActionResponseNormal() {

    }

    @Override
    public byte[] encodeReturnFrame() {
        return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {
        StringBuffer buffer = new StringBuffer();
        // Throws NullPointerException if either field is unset, for example before decode has run.
        buffer.append(invokeIdAndPriority.ToPduStringInHex());
        buffer.append(singleResponse.encodeReturnString());
        return buffer.toString();
    }

    @Override
    public RefEntity decode(RefEntity ref) {
        // A fresh entity carries the outcome; on success it holds the PDU text left after both
        // parts.
        RefEntity entity = new RefEntity();
        if (null == ref.getPduString()) {
            entity.setResult(false);
            return entity;
        }
        this.invokeIdAndPriority = new AxdrUnsigned8();
        // The returned RefEntity replaces ref, so the next step reads whatever PDU text the
        // invoke-id decoding leaves.
        ref = this.invokeIdAndPriority.PduStringInHexContructor(ref);
        if (!ref.isResult()) {
            entity.setResult(false);
            return entity;
        }
        this.singleResponse = new ActionResponseWithOptionalData();
        // Any failure in the nested decode fails the whole response; fields already decoded stay
        // set on this object.
        ref = this.singleResponse.decode(ref);
        if (!ref.isResult()) {
            entity.setResult(false);
            return entity;
        }
        entity.setResult(true);
        entity.setPduString(ref.getPduString());
        return entity;
    }

    // 公共方法
    public AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }

    public void setInvokeIdAndPriority(AxdrUnsigned8 invokeIdAndPriority) {
        this.invokeIdAndPriority = invokeIdAndPriority;
    }

    public ActionResponseWithOptionalData getSingleResponse() {
        return singleResponse;
    }

    public void setSingleResponse(ActionResponseWithOptionalData singleResponse) {
        this.singleResponse = singleResponse;
    }
}
