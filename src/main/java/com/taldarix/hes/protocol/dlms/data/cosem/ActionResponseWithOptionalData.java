/*
 * Holds an action result byte and optional return data, decoded from and encoded to hex. decode
 * reads the result, then a one-byte flag: 00 means no return data, anything else passes the rest
 * to GetDataResult. encodeReturnString mirrors this with 00, or 01 followed by the data's hex.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.response.GetDataResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

// ActionResponseWithOptionalData Cosem
public class ActionResponseWithOptionalData implements CosemInterface {

    private AxdrUnsigned8 actionResult;
    private GetDataResult returnParameters;

    public ActionResponseWithOptionalData() {

    }

    @Override
    public byte[] encodeReturnFrame() {
        return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {
        StringBuffer buffer = new StringBuffer();
        // actionResult must be set; returnParameters may be null.
        buffer.append(actionResult.ToPduStringInHex());
        if (null != returnParameters) {
            buffer.append("01").append(returnParameters.encodeReturnString());
        } else {
            buffer.append("00");
        }
        return buffer.toString();
    }

    @Override
    public RefEntity decode(RefEntity ref) {
        RefEntity entity = new RefEntity();
        if (null == ref.getPduString()) {
            entity.setResult(false);
            return entity;
        }
        this.actionResult = new AxdrUnsigned8();
        ref = this.actionResult.PduStringInHexContructor(ref);
        // A failed result byte fails the whole decode before any flag is read.
        if (!ref.isResult()) {
            entity.setResult(false);
            return entity;
        }
        // "00" 表示没有返回参数
        String tag = ref.getPduString().substring(0, 2);
        // The flag is removed from the caller's RefEntity whichever way it goes, so GetDataResult
        // starts at the data itself.
        ref.setPduString(ref.getPduString().substring(2));
        if ("00".equals(tag)) {
            this.returnParameters = null;
            entity.setResult(true);
            entity.setPduString(ref.getPduString());
            return entity;
        } else {
            this.returnParameters = new GetDataResult();
            return this.returnParameters.decode(ref);
        }
    }

    // 公共方法
    public AxdrUnsigned8 getActionResult() {
        return actionResult;
    }

    public void setActionResult(AxdrUnsigned8 actionResult) {
        this.actionResult = actionResult;
    }

    public GetDataResult getReturnParameters() {
        return returnParameters;
    }

    public void setReturnParameters(GetDataResult returnParameters) {
        this.returnParameters = returnParameters;
    }
}
