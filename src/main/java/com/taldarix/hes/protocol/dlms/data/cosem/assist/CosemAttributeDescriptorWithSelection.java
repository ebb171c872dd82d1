/*
 * Encodes and decodes an attribute descriptor followed by an optional selective access descriptor.
 * Encoding writes "00" after the attribute descriptor when there is no selection, or "01" and then
 * the selection when there is one. decode reads the attribute descriptor first. It then either
 * strips a leading "00" and clears the selection, or passes the remaining string to
 * SelectiveAccessDescriptor.decode, and finally hands back the leftover string.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.assist;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class CosemAttributeDescriptorWithSelection implements CosemInterface
{

    private CosemAttributeDescriptor attributeDescriptor;
    private SelectiveAccessDescriptor accessSelection;

    @Override
    public byte[] encodeReturnFrame() {

        return ProTool.convertHexString2Byte(encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {

        String string = attributeDescriptor.encodeReturnString();

        // Example: with no selection, an attribute descriptor encoded as X becomes X followed by
        // "00"; attributeDescriptor must be set in either case.
        string += null != accessSelection ? "01" + accessSelection.encodeReturnString() : "00";

        return string;
    }

    @Override
    public RefEntity decode(RefEntity entity) {

        RefEntity refEntity = new RefEntity();

        attributeDescriptor = new CosemAttributeDescriptor();
        entity = attributeDescriptor.decode(entity);

        if (!entity.isResult())
        {
            refEntity.setResult(false);
            return refEntity;
        }

        // Any prefix other than "00" is taken as a selection being present, and the remaining
        // string goes to the selective access decoder from this position.
        if (entity.getPduString().startsWith("00"))
        {
            entity.setPduString(entity.getPduString().substring(2));
            accessSelection = null;
        } else
        {
            accessSelection = new SelectiveAccessDescriptor();

            entity = accessSelection.decode(entity);

            if (!entity.isResult())
            {
                refEntity.setResult(false);
                return refEntity;
            }
        }

        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    public int length() {

        int len = 0;

        len += null != attributeDescriptor ? attributeDescriptor.length() : 0;
        // An absent selection adds nothing to the total.
        len += null != accessSelection ? accessSelection.length() : 0;

        return len;
    }

    public CosemAttributeDescriptor getAttributeDescriptor() {

        return attributeDescriptor;
    }

    public void setAttributeDescriptor(CosemAttributeDescriptor attributeDescriptor) {

        this.attributeDescriptor = attributeDescriptor;
    }

    public SelectiveAccessDescriptor getAccessSelection() {

        return accessSelection;
    }

    public void setAccessSelection(SelectiveAccessDescriptor accessSelection) {

        this.accessSelection = accessSelection;
    }
}
