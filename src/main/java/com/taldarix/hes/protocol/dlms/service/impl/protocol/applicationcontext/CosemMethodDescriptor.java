/*
 * Represents a method reference as three A-XDR parts in fixed order: an unsigned 16-bit class id,
 * a 6-byte instance id and an 8-bit method id. Encoding concatenates the three parts' hex strings.
 * Decoding creates fresh part objects and passes the text left by each part's decoder to the next,
 * stopping at the first failure.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetStringFixed;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class CosemMethodDescriptor {

    private AxdrUnsigned16 cosemClassId;
    private AxdrOctetStringFixed cosemObjectInstanceId;
    private AxdrInteger8 cosemObjectMethodId;

    public final AxdrUnsigned16 getCosemClassId() {
        return cosemClassId;
    }

    public final void setCosemClassId(AxdrUnsigned16 value) {
        cosemClassId = value;
    }

    public final AxdrOctetStringFixed getCosemObjectInstanceId() {
        return cosemObjectInstanceId;
    }

    public final void setCosemObjectInstanceId(AxdrOctetStringFixed value) {
        cosemObjectInstanceId = value;
    }

    public final AxdrInteger8 getCosemObjectMethodId() {
        return cosemObjectMethodId;
    }

    public final void setCosemObjectMethodId(AxdrInteger8 value) {
        cosemObjectMethodId = value;
    }

    public final int getLength() {
        return CalculateLength();
    }

    /**
     * Null parts count as zero, so the sum covers only the parts that are set. For example, with
     * only the class id set, it equals that part's length alone.
     */
    private int CalculateLength() {

        int len = 0;

        if (cosemClassId != null) {
            len += cosemClassId.getLength();
        }

        if (cosemObjectInstanceId != null) {
            len += cosemObjectInstanceId.getLength();
        }

        if (cosemObjectMethodId != null) {
            len += cosemObjectMethodId.getLength();
        }

        return len;
    }

    /**
     * Unlike the length calculation, this needs all three parts to be non-null; a null part throws
     * NullPointerException.
     */
    public String ToPduStringInHex() {

        String pduString = "";

        pduString += cosemClassId.ToPduStringInHex();

        pduString += cosemObjectInstanceId.ToPduStringInHex();

        pduString += cosemObjectMethodId.ToPduStringInHex();

        return pduString;
    }

    /**
     * Each field is replaced with a new object just before its step runs. A failure partway
     * therefore leaves the earlier parts decoded, the failing part as a fresh object, and later
     * parts as they were.
     */
    public RefEntity PduStringInHexContructor(RefEntity entity) {

        RefEntity refEntity = new RefEntity();

        cosemClassId = new AxdrUnsigned16();

        RefEntity cosemClassIdEntity = cosemClassId.PduStringInHexContructor(entity);
        if (!cosemClassIdEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity = cosemClassIdEntity;

        // logical name is a 6-byte OBIS code
        cosemObjectInstanceId = new AxdrOctetStringFixed(6);

        RefEntity cosemObjectInstanceIdEntity = cosemObjectInstanceId.PduStringInHexContructor(entity);
        if (!cosemObjectInstanceIdEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity = cosemObjectInstanceIdEntity;

        cosemObjectMethodId = new AxdrInteger8();
        RefEntity cosemObjectMethodIdEntity= cosemObjectMethodId.PduStringInHexContructor(entity);

        if (!cosemObjectMethodIdEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity = cosemObjectMethodIdEntity;
                
        refEntity.setResult(true);
        // The returned entity holds the text after the method id, ready for whatever follows the
        // descriptor.
        refEntity.setPduString(entity.getPduString());
        return refEntity;

    }

}
