package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetStringFixed;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * COSEM attribute descriptor (base type)
 */
public class CosemAttributeDescriptor {
    //region "Private..."

    /**
     * Class id reference,defined by class_id attribute of the interface class.
     */
    private AxdrUnsigned16 cosemClassId;

    /**
     * Instance id reference referring the object instance whose attribute is to be accessed
     */
    private AxdrOctetStringFixed cosemObjectInstanceId;

    /**
     * Attribute id Id of the addressed attribute.
     */
    private AxdrInteger8 cosemObjectAttributeId;

    //endregion

    /**
     * <para>Class id reference,defined by class_id attribute of the interface class.</para>
     */
    public final AxdrUnsigned16 getCosemClassId() {
        return cosemClassId;
    }

    /**
     * <para>Class id reference,defined by class_id attribute of the interface class.</para>
     */
    public final void setCosemClassId(AxdrUnsigned16 value) {
        cosemClassId = value;
    }

    /**
     * <para>Instance id reference referring the object instance whose attribute is to be accessed</para>
     */
    public final AxdrOctetStringFixed getCosemObjectInstanceId() {
        return cosemObjectInstanceId;
    }

    /**
     * <para>Instance id reference referring the object instance whose attribute is to be accessed</para>
     */
    public final void setCosemObjectInstanceId(AxdrOctetStringFixed value) {
        cosemObjectInstanceId = value;
    }

    /**
     * <para>Attribute id Id of the addressed attribute.</para>
     */
    public final AxdrInteger8 getCosemObjectAttributeId() {
        return cosemObjectAttributeId;
    }

    /**
     * <para>Attribute id Id of the addressed attribute.</para>
     */
    public final void setCosemObjectAttributeId(AxdrInteger8 value) {
        cosemObjectAttributeId = value;
    }

    public CosemAttributeDescriptor() {
    }

    //region  "ToPduStringInHex/PduStringInHexContructor"

    /**
     * Total length in byte of the set parts.
     */
    public final int getLength() {
        return this.CalculateLength();
    }

    /**
     * Unset parts add 0, so the result covers only the parts assigned so far.
     */
    private int CalculateLength() {
        int len = 0;
        if (cosemClassId != null) {
            len += cosemClassId.getLength();
        }
        if (cosemObjectInstanceId != null) {
            len += cosemObjectInstanceId.getLength();
        }
        if (cosemObjectAttributeId != null) {
            len += cosemObjectAttributeId.getLength();
        }
        return len;
    }

    /**
     * <para>Serialize object to PDU string in hex code</para>
     *
     * @return The serialized data hex string.
     */
    public String ToPduStringInHex() {
        // The wire order is class id, then instance id, then attribute id, the same order
        // PduStringInHexContructor reads. Unlike getLength, every part must be set here.
        return cosemClassId.ToPduStringInHex() + cosemObjectInstanceId.ToPduStringInHex() + cosemObjectAttributeId.ToPduStringInHex();
    }

    /**
     * <para>Constructor as ToPduStringInHex</para>
     *
     * @param entity The input PDU string and initial parameter
     */
    public RefEntity PduStringInHexContructor(RefEntity entity) {
        // Each part consumes its bytes from the front of the hex string and hands the remainder to
        // the next part. On any failure a fresh entity with result false and no PDU string is
        // returned. Parts already parsed stay assigned to this object.
        RefEntity refEntity = new RefEntity();
        cosemClassId = new AxdrUnsigned16();
        RefEntity cosemClassIdEntity = cosemClassId.PduStringInHexContructor(entity);
        if (!cosemClassIdEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;

        }
        entity = cosemClassIdEntity;
        // The instance id is a fixed 6-byte logical name, which is 12 hex characters.
        cosemObjectInstanceId = new AxdrOctetStringFixed(6);
        RefEntity osemObjectInstanceIdEntity = cosemObjectInstanceId.PduStringInHexContructor(entity);
        if (!osemObjectInstanceIdEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;

        }
        entity = osemObjectInstanceIdEntity;
        cosemObjectAttributeId = new AxdrInteger8();

        RefEntity cosemObjectAttributeIdEntity = cosemObjectAttributeId.PduStringInHexContructor(entity);
        if (!cosemObjectAttributeIdEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity = cosemObjectAttributeIdEntity;
        // The returned entity carries only the hex left over after the attribute id.
        refEntity.setPduString(entity.getPduString());
        refEntity.setResult(true);

        return refEntity;
    }

    //endregion
}
