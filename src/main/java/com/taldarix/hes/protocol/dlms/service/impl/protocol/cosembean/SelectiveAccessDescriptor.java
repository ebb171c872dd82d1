package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * 选择性访问描述符 (Selective-Access-Descriptor)
 * <pre>
 * Selective-Access-Descriptor ::= SEQUENCE
 * {
 *   access-selector    Unsigned8,
 *   access-parameters  Data
 * }
 * </pre>
 */
public class SelectiveAccessDescriptor {
    //region "Private..."

    /**
     * <para>Access selector, e.g. 01 = range_descriptor, 02 = entry_descriptor</para>
     */
    private AxdrUnsigned8 accessSelector;

    /**
     * <para>Access parameters, depending on the access selector</para>
     */
    private AccessParameters accessParameters;
    //endregion

    public SelectiveAccessDescriptor() {
    }

    /**
     * <para>Access selector</para>
     */
    public final AxdrUnsigned8 getAccessSelector() {
        return accessSelector;
    }

    /**
     * <para>Access selector</para>
     */
    public final void setAccessSelector(AxdrUnsigned8 value) {
        accessSelector = value;
    }

    /**
     * <para>Access parameters</para>
     */
    public final AccessParameters getAccessParameters() {
        return accessParameters;
    }

    /**
     * <para>Access parameters</para>
     */
    public final void setAccessParameters(AccessParameters value) {
        accessParameters = value;
    }

    //region  "ToPduStringInHex/PduStringInHexContructor"

    /**
     * <para>Get total length in byte of the access selector and the access parameters</para>
     *
     * @return the total length in byte
     */
    public final int getLength() {
        return this.CalculateLength();
    }

    /**
     * 计算长度
     *
     * @return the total length in byte
     */
    private int CalculateLength() {
        int len = 0;
        if (accessSelector != null) {
            len += accessSelector.getLength();
        }
        if (accessParameters != null) {
            len += accessParameters.getLength();
        }
        return len;
    }

    /**
     * <para>Serialize object to PDU string in hex code</para>
     *
     * @return The serialized data hex string.
     */
    public final String ToPduStringInHex() {
        return accessSelector.ToPduStringInHex() + accessParameters.ToPduStringInHex();
    }

    /**
     * Constructor as ToPduStringInHex
     *
     * @param entity The input PDU string and initial parameter
     * @return result flag and the remaining PDU string
     */
    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        accessSelector = new AxdrUnsigned8();
        RefEntity accessSelectorEntity = accessSelector.PduStringInHexContructor(entity);
        if (!accessSelectorEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity = accessSelectorEntity;
        accessParameters = new AccessParameters();
        RefEntity accessParametersEntity = accessParameters.PduStringInHexContructor(entity);
        if (!accessParametersEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity = accessParametersEntity;
        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    //endregion
}
