/*
 * Holds a DLMS structure, an ordered array of DlmsDataItem values, and converts it to and from hex
 * PDU text by delegating each element to DlmsDataItem. Normal encoding writes a type tag and
 * element count before the elements, while compact-array encoding writes only the elements.
 * Decoding creates the items and lets each one consume the PDU in turn. The remaining text passes
 * from item to item through RefEntity or RefDlmsDataItem, so the items must be decoded in order.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefDlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

public class DlmsStructure {

    /**
     * Null until set or decoded; both encoders iterate over it without a null check.
     */
    private DlmsDataItem[] items;
    public DlmsDataItem[] getItems() {
        return items;
    }
    public void setItems(DlmsDataItem[] value) {
        items = value;
    }

    public String ToPduStringInHex () {
        String typeTag = "02";
        String qty;

        // Up to 127 items fit in one count byte, e.g. 3 gives "03". Larger counts use the long
        // form, e.g. 200 gives "8200C8".
        if(items.length <= 127) {
            qty = String.format("%02X", items.length);
        } else {
            // long form: 0x82 followed by a two-byte quantity
            qty = "82" + String.format("%04X", items.length);
        }
        StringBuilder dataString = new StringBuilder();

        for(DlmsDataItem ddi : items) {
            dataString.append(ddi.ToPduStringInHex());
        }

        return typeTag + qty + dataString.toString();
    }

    /**
     * Writes only the concatenated element encodings, with no tag or count.
     */
    public String ToPduStringInHexWithinCompactArray() {
        StringBuilder sb = new StringBuilder();



        for(DlmsDataItem ddi : items) {
            sb.append(ddi.ToPduStringInHexWithinCompactArray());
        }

        return sb.toString();
    }


    public final RefEntity PduStringInHexConstructor(RefEntity entity) {

        RefEntity refEntity = new RefEntity();

        int itemCount = DlmsUtils.decodeVarLength(entity).getLenTag();

        // every encoded item takes at least one byte (two hex characters) of the PDU
        if(itemCount < 0 || entity.getPduString() == null || itemCount > entity.getPduString().length() / 2) {
            refEntity.setResult(false);
            return refEntity;
        }

        // items is replaced before any element is decoded, so a failure part way through leaves
        // this structure holding a partly decoded array.
        items = new DlmsDataItem[itemCount];
        for(int i=0; i<items.length; i++) {
            items[i] = new DlmsDataItem();
        }

        for(DlmsDataItem ddi : items) {
            // Each item returns the text left after its own bytes, which becomes the next item's
            // input; the final remainder is returned to the caller.
            RefEntity entity2 = ddi.PduStringInHexConstructor(entity);
            if(!entity2.isResult()) {
                refEntity.setResult(false);
                return refEntity;
            }
            entity = entity2;
        }
        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    /**
     * Uses the structure held as the given data item's value as a template. Each new item copies
     * the type name of the matching template element, then decodes using the entity carried on
     * from the previous element. A value that is not a DlmsStructure gives result false and leaves
     * the data item unchanged.
     */
    public final RefDlmsDataItem PduStringIndexWhithinCompactArrayConstructor(RefDlmsDataItem refDlmsDataItem) {
        RefDlmsDataItem refDlmsDataItemResult = new RefDlmsDataItem();

        if(!(refDlmsDataItem.getDataItem().getValue() instanceof DlmsStructure)) {
            refDlmsDataItemResult.setDataItem(refDlmsDataItem.getDataItem());
            refDlmsDataItemResult.getRefEntity().setResult(false);
            return refDlmsDataItemResult;
        } else {
            DlmsStructure temp = (DlmsStructure) refDlmsDataItem.getDataItem().getValue();
            this.items = new DlmsDataItem[temp.getItems().length];

            for(int i=0; i<items.length; i++) {
                items[i] = new DlmsDataItem();
                items[i].setTypeName(temp.getItems()[i].getTypeName());

                RefDlmsDataItem entity = new RefDlmsDataItem();
                entity.setDataItem(temp.getItems()[i]);
                entity.setRefEntity(refDlmsDataItem.getRefEntity());

                entity = items[i].PduStringIndexWhithinCompactArrayConstructor(entity);
                if(!entity.getRefEntity().isResult()) {
                    entity.getRefEntity().setResult(false);
                    return entity;
                }
                // Carrying the returned entity forward lets the next element continue where this
                // one stopped; after the loop, the last element's data item and entity are
                // returned.
                refDlmsDataItem = entity;
            }
        }
        refDlmsDataItemResult.setDataItem(refDlmsDataItem.getDataItem());
        refDlmsDataItemResult.setRefEntity(refDlmsDataItem.getRefEntity());
        refDlmsDataItemResult.getRefEntity().setResult(true);
        return refDlmsDataItemResult;
    }

    /**
     * Shallow copy: the array is new, but its elements are the same DlmsDataItem objects, so a
     * change to an element shows in both structures; null items stay null.
     */
    public final Object clone() {
        DlmsStructure newStr = new DlmsStructure();
        if(getItems() != null) {
            newStr.setItems(new DlmsDataItem[getItems().length]);
            for(int i=0; i<getItems().length; i++) {
                newStr.getItems()[i] = getItems()[i];
            }
        }
        return newStr;
    }

    /**
     * Like clone, but each element is replaced by the result of its own FetchContentDescription.
     */
    public final DlmsStructure FetchContentDescription() {
        DlmsStructure newStr = new DlmsStructure();
        if(getItems() != null) {
            newStr.setItems(new DlmsDataItem[getItems().length]);
            for(int i=0 ; i<getItems().length; i++) {
                newStr.getItems()[i] = getItems()[i].FetchContentDescription();
            }
        }
        return newStr;
    }
}
