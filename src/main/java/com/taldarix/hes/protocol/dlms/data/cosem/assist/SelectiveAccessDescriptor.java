/*
 * Encodes and decodes a selective access descriptor: an unsigned one-byte access selector followed
 * by access parameters that hold one COSEM data value. decode reads the selector, passes the
 * remaining hex string to AccessParameters.decode and returns what is left after it. Encoding
 * joins the two parts' hex in the same order, so both must be set first.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.assist;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class SelectiveAccessDescriptor implements CosemInterface
{

    private AxdrUnsigned8 accessSelector;
    private AccessParameters accessParameters;

    @Override
    public byte[] encodeReturnFrame() {

        return ProTool.convertHexString2Byte(encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {

        return accessSelector.ToPduStringInHex() + accessParameters.encodeReturnString();
    }

    @Override
    public RefEntity decode(RefEntity entity) {

        RefEntity refEntity = new RefEntity();

        accessSelector = new AxdrUnsigned8();
        entity = accessSelector.PduStringInHexContructor(entity);

        if (!entity.isResult())
        {
            // The failure entity carries no remaining string.
            refEntity.setResult(false);
            return refEntity;
        }

        accessParameters = new AccessParameters();
        // An unknown data tag makes this call throw IllegalArgumentException from CosemData rather
        // than return a false result.
        entity = accessParameters.decode(entity);

        if (!entity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        }

        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    public int length() {

        int len = 0;

        len += null != accessSelector ? accessSelector.getLength() : 0;
        // Adds the selector's length to the byte count of the parameter value; unset parts add 0.
        len += null != accessParameters ? accessParameters.length() : 0;

        return len;
    }

    public AxdrUnsigned8 getAccessSelector() {

        return accessSelector;
    }

    public void setAccessSelector(AxdrUnsigned8 accessSelector) {

        this.accessSelector = accessSelector;
    }

    public AccessParameters getAccessParameters() {

        return accessParameters;
    }

    public void setAccessParameters(AccessParameters accessParameters) {

        this.accessParameters = accessParameters;
    }

}
