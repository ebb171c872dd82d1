package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <para>cosemAttributeDescriptorWithSelection</para>
 */
public class CosemAttributeDescriptorWithSelection {
    //region "Private..."

    /**
     * <para>COSEM attribute descriptor (base type)</para>
     */
    private CosemAttributeDescriptor attributeDescriptor;

    /**
     * <para>Access selection, defines selective access descriptor</para>
     */
    private SelectiveAccessDescriptor accessSelection;
    //endregion

    /**
     * <para>COSEM attribute descriptor (base type)</para>
     */
    public final CosemAttributeDescriptor getAttributeDescriptor() {
        return attributeDescriptor;
    }

    /**
     * <para>COSEM attribute descriptor (base type)</para>
     */
    public final void setAttributeDescriptor(CosemAttributeDescriptor value) {
        attributeDescriptor = value;
    }

    /**
     * <para>Access selection, defines selective access descriptor</para>
     */
    public final SelectiveAccessDescriptor getAccessSelection() {
        return accessSelection;
    }

    /**
     * <para>Access selection, defines selective access descriptor</para>
     */
    public final void setAccessSelection(SelectiveAccessDescriptor value) {
        accessSelection = value;
    }

    //region  "ToPduStringInHex/PduStringInHexContructor"

    /**
     * <para>Get total length in byte of the attribute descriptor and the access selection</para>
     *
     * @return the total length in byte
     */
    public final int getLength() {
        // The total does not include the one-byte selection flag that ToPduStringInHex adds, so
        // the serialized string is one byte longer than this value.
        return this.CalculateLength();
    }

    /**
     * <para>Calculate total length in byte of the attribute descriptor and the access selection.</para>
     *
     * @return the total length in byte
     */
    private int CalculateLength() {
        int len = 0;
        if (attributeDescriptor != null) {
            len += attributeDescriptor.getLength();
        }
        if (accessSelection != null) {
            len += accessSelection.getLength();
        }
        return len;
    }

    /**
     * <para>Serialize object to PDU string in hex code</para>
     *
     * @return The serialized data hex string.
     */
    public final String ToPduStringInHex() {
        // After the descriptor comes a one-byte presence flag. "01" is followed by the access
        // selection, while "00" has nothing after it.
        String s = attributeDescriptor.ToPduStringInHex();
        if (accessSelection != null) {
            s += "01" + accessSelection.ToPduStringInHex();
        } else {
            s += "00";
        }
        return s;

    }

    /**
     * Constructor as ToPduStringInHex
     *
     * @param entity The input PDU string and initial parameter
     */
    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        attributeDescriptor = new CosemAttributeDescriptor();
        // If the descriptor fails to parse, only result false is returned. attributeDescriptor is
        // left as the new, partly filled instance.
        RefEntity attributeDescriptorEntity = attributeDescriptor.PduStringInHexContructor(entity);
        if (!attributeDescriptorEntity.isResult()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity = attributeDescriptorEntity;
        // Only a leading "00" means no selection. Any other byte is not stripped here, so the
        // selective-access parser receives it at the start of its input.
        if (entity.getPduString().startsWith("00")) {
            entity.setPduString(entity.getPduString().substring(2));
            accessSelection = null;
        } else {
            accessSelection = new SelectiveAccessDescriptor();
            RefEntity accessSelectionEntity = accessSelection.PduStringInHexContructor(entity);
            if (!accessSelectionEntity.isResult()) {
                refEntity.setResult(false);
                return refEntity;
            }
            entity = accessSelectionEntity;
        }
        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    //endregion
}
