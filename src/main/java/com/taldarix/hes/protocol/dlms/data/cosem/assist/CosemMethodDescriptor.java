/*
 * Encodes and decodes a method reference: a 2-byte unsigned class id, a 6-byte fixed octet-string
 * instance id and a signed 1-byte method id, in that order. decode reads the parts one after
 * another from a hex PDU string; each step starts from the string the previous part left, and
 * decode returns the remainder on success. encodeReturnString writes the same three hex encodings
 * in the same order, so every field must be set first. encodeReturnFrame turns that hex into
 * bytes.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.assist;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetStringFixed;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class CosemMethodDescriptor implements CosemInterface
{

    private AxdrUnsigned16 cosemClassId;
    private AxdrOctetStringFixed cosemObjectInstanceId;
    private AxdrInteger8 cosemObjectMethodId;

    @Override
    public byte[] encodeReturnFrame() {

        return ProTool.convertHexString2Byte(encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {

        StringBuffer buffer = new StringBuffer(cosemClassId.ToPduStringInHex());

        buffer.append(cosemObjectInstanceId.ToPduStringInHex())
                .append(cosemObjectMethodId.ToPduStringInHex());

        return buffer.toString();
    }

    @Override
    public RefEntity decode(RefEntity entity) {

        // If any part fails, this entity is returned with only result false and no remaining
        // string. Parts decoded before the failure stay assigned to the fields.
        RefEntity refEntity = new RefEntity();

        cosemClassId = new AxdrUnsigned16();
        RefEntity tempEntity = cosemClassId.PduStringInHexContructor(entity);

        if (!tempEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        } else
        {
            entity = tempEntity;
        }

        // Built with size 6, so the instance id is read as six bytes.
        cosemObjectInstanceId = new AxdrOctetStringFixed(6);
        tempEntity = cosemObjectInstanceId.PduStringInHexContructor(entity);

        if (!tempEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        } else
        {
            entity = tempEntity;
        }

        cosemObjectMethodId = new AxdrInteger8();
        tempEntity = cosemObjectMethodId.PduStringInHexContructor(entity);

        if (!tempEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        } else
        {
            entity = tempEntity;
        }

        // The result is true and carries the string after the method id, so a caller can go on
        // decoding whatever follows.
        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    public int length() {

        int length = 0;

        // Adds up each part's own length and skips unset parts, so an empty descriptor reports 0.
        length += null != cosemClassId ? cosemClassId.getLength() : 0;
        length += null != cosemObjectInstanceId ? cosemObjectInstanceId.getLength() : 0;
        length += null != cosemObjectMethodId ? cosemObjectMethodId.getLength() : 0;

        return length;
    }

    public AxdrUnsigned16 getCosemClassId() {

        return cosemClassId;
    }

    public void setCosemClassId(AxdrUnsigned16 cosemClassId) {

        this.cosemClassId = cosemClassId;
    }

    public AxdrOctetStringFixed getCosemObjectInstanceId() {

        return cosemObjectInstanceId;
    }

    public void setCosemObjectInstanceId(AxdrOctetStringFixed cosemObjectInstanceId) {

        this.cosemObjectInstanceId = cosemObjectInstanceId;
    }

    public AxdrInteger8 getCosemObjectMethodId() {

        return cosemObjectMethodId;
    }

    public void setCosemObjectMethodId(AxdrInteger8 cosemObjectMethodId) {

        this.cosemObjectMethodId = cosemObjectMethodId;
    }
}
