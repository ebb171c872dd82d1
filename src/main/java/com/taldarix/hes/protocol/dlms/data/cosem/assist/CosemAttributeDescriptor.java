/*
 * Encodes and decodes an attribute reference made of a 2-byte unsigned class id, a 6-byte fixed
 * octet-string instance id and a signed 1-byte attribute id, always in that order. decode reads
 * the three parts from the front of a hex PDU string. Each part starts from the string the
 * previous part left, and decode returns what remains for the caller. Encoding joins the same
 * three hex encodings, so all three fields must be set first, either by decode or by the setters.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.assist;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetStringFixed;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class CosemAttributeDescriptor implements CosemInterface
{

    private AxdrUnsigned16 cosemClassId;
    private AxdrOctetStringFixed cosemInstanceId; // OctetStringFixed(6)
    private AxdrInteger8 cosemAttributeId;

    @Override
    public byte[] encodeReturnFrame() {

        return ProTool.convertHexString2Byte(encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {

        return cosemClassId.ToPduStringInHex() + cosemInstanceId.ToPduStringInHex() + cosemAttributeId.ToPduStringInHex();
    }

    @Override
    public RefEntity decode(RefEntity entity) {

        // On failure this new entity is returned with only the result flag set to false, so the
        // caller gets no remaining PDU string. Fields decoded before the failure stay assigned.
        RefEntity refEntity = new RefEntity();

        cosemClassId = new AxdrUnsigned16();
        RefEntity tempEntity = cosemClassId.PduStringInHexContructor(entity);

        if (!tempEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        } else
        {
            // Moving to the entity returned by the part just read makes the next part start where
            // this one stopped.
            entity = tempEntity;
        }

        cosemInstanceId = new AxdrOctetStringFixed(6);
        tempEntity = cosemInstanceId.PduStringInHexContructor(entity);

        if (!tempEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        } else
        {
            entity = tempEntity;
        }

        cosemAttributeId = new AxdrInteger8();
        tempEntity = cosemAttributeId.PduStringInHexContructor(entity);

        if (!tempEntity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        } else
        {
            entity = tempEntity;
        }

        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    public int length() {

        int length = 0;

        // Adds up the parts' own lengths and skips any unset part, so a descriptor that was never
        // decoded or filled reports 0.
        length += null != cosemClassId ? cosemClassId.getLength() : 0;
        length += null != cosemInstanceId ? cosemInstanceId.getLength() : 0;
        length += null != cosemAttributeId ? cosemAttributeId.getLength() : 0;

        return length;
    }

    public AxdrUnsigned16 getCosemClassId() {

        return cosemClassId;
    }

    public void setCosemClassId(AxdrUnsigned16 cosemClassId) {

        this.cosemClassId = cosemClassId;
    }

    public AxdrOctetStringFixed getCosemInstanceId() {

        return cosemInstanceId;
    }

    public void setCosemInstanceId(AxdrOctetStringFixed cosemInstanceId) {

        this.cosemInstanceId = cosemInstanceId;
    }

    public AxdrInteger8 getCosemAttributeId() {

        return cosemAttributeId;
    }

    public void setCosemAttributeId(AxdrInteger8 cosemAttributeId) {

        this.cosemAttributeId = cosemAttributeId;
    }

}
