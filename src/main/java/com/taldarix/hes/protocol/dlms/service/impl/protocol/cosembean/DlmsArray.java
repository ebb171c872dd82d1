/*
 * Holds the elements of a DLMS array as DlmsDataItem objects and moves them to and from hex PDU
 * text. ToPduStringInHex writes the array tag, a length-prefixed element count and each element's
 * encoding, while the compact-array forms write and read element values only, with types taken
 * from a template array. PduStringInHexConstructor decodes a counted list of elements from an
 * entity, FetchContentDescription keeps only the first element's description, and clone copies
 * every element.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefDlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

public class DlmsArray implements Cloneable {

    private DlmsDataItem[] items;
    public DlmsDataItem[] getItems()
    {
        return this.items;
    }

    public void setItems(DlmsDataItem[] value)
    {
        this.items = value;
    }

    public String ToPduStringInHex()
    {
        StringBuilder sb = new StringBuilder();
        final String typeTag = "01";
        String qty;
        // Up to 127 elements fit in one byte, so 5 gives "05"; 128 to 255 take marker 81 and one
        // byte, so 200 gives "81C8"; larger counts take marker 82 and two bytes, so 300 gives
        // "82012C".
        if(this.items.length <= 127 )
        {
            qty = String.format("%02X",this.items.length);
        }
        else if(this.items.length <= 255)
        {
            qty = "81" + String.format("%02X",this.items.length);
        }
        else
        {
            qty = "82" + String.format("%04X",this.items.length);
        }

        StringBuilder dataString = new StringBuilder();
        for (DlmsDataItem ddi : this.items)
        {
            dataString.append(ddi.ToPduStringInHex());
        }

        sb.append(typeTag);
        sb.append(qty);
        sb.append(dataString.toString());

        return sb.toString();
    }

    /**
     * Writes no tag or count, only each element's compact encoding in order, because the decoding
     * side takes types and count from a template.
     */
    public String ToPduStringInHexWithinCompactArray()
    {
        StringBuilder sb = new StringBuilder();
        for (DlmsDataItem ddi : this.items)
        {
            sb.append(ddi.ToPduStringInHexWithinCompactArray());
        }

        return sb.toString();
    }

    public RefEntity PduStringInHexConstructor(RefEntity entity )
    {
        RefEntity refEntity = new RefEntity();
        // The count from DlmsUtils.decodeVarLength is rejected when it is negative or larger than
        // the number of bytes in the pdu string, since each element takes at least one byte; a
        // count of 50 against 10 hex characters fails here.
        int itemCount = DlmsUtils.decodeVarLength(entity).getLenTag();

        String remaining = entity.getPduString();
        int maxItems = remaining == null ? 0 : remaining.length() / 2;
        if (itemCount < 0 || itemCount > maxItems)
        {
            refEntity.setResult(false);
            refEntity.setPduString(entity.getPduString());
            return refEntity;
        }

        int i ;
        items = new DlmsDataItem[itemCount];
        for (i = 0; i < itemCount; i++)
        {
            items[i] = new DlmsDataItem();
            // Every element decodes from the same entity object, only the result flag of the
            // returned entity is read, and one failure rejects the whole array.
            RefEntity entityTemp = items[i].PduStringInHexConstructor(entity);

            if (!entityTemp.isResult())
            {
                refEntity.setResult(false);
                refEntity.setPduString(entity.getPduString());
                return refEntity;
            }
        }

        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());

        return refEntity;
    }


    /**
     * Uses the input item's value as a template: for each template element, a new item with the
     * same type name decodes its value, and the entity it returns feeds the next element. Fails
     * with the pdu string the failing element returned, or unchanged if the value is not a
     * DlmsArray; on success it returns the last element's item and the remaining string.
     */
    public RefDlmsDataItem PduStringIndexWhithinCompactArrayConstructor(RefDlmsDataItem refDlmsDataItem)
    {
        RefDlmsDataItem dlmsDataItem = new RefDlmsDataItem();
        RefEntity refEntity = new RefEntity();

        if (refDlmsDataItem.getDataItem().getValue() instanceof DlmsArray)
        {
            DlmsArray temp = (DlmsArray) (refDlmsDataItem.getDataItem().getValue() instanceof DlmsArray ? refDlmsDataItem.getDataItem().getValue(): null);

            this.items = new DlmsDataItem[temp.getItems().length];

            for (int i = 0; i < this.items.length; i++)
            {

                 this.items[i] = new DlmsDataItem();
                 this.items[i].setTypeName(temp.getItems()[i].getTypeName());
                RefDlmsDataItem dlmsDataItemTemp =  new RefDlmsDataItem();
                dlmsDataItemTemp.setDataItem(temp.getItems()[i]);
                dlmsDataItemTemp.setRefEntity(refDlmsDataItem.getRefEntity());
                dlmsDataItemTemp =  this.items[i].PduStringIndexWhithinCompactArrayConstructor(dlmsDataItemTemp);
                if (!dlmsDataItemTemp.getRefEntity().isResult())
                {
                    refEntity.setResult(false);
                    refEntity.setPduString(dlmsDataItemTemp.getRefEntity().getPduString());
                    dlmsDataItem.setRefEntity(refEntity);
                    return dlmsDataItem;
                }
                refDlmsDataItem = dlmsDataItemTemp;
            }

            refEntity.setResult(true);
            refEntity.setPduString(refDlmsDataItem.getRefEntity().getPduString());
            dlmsDataItem.setRefEntity(refEntity);
            dlmsDataItem.setDataItem(refDlmsDataItem.getDataItem());
            return dlmsDataItem;
        }
        else
        {
            refEntity.setResult(false);
            refEntity.setPduString(refDlmsDataItem.getRefEntity().getPduString());
             dlmsDataItem.setDataItem(refDlmsDataItem.getDataItem());
             dlmsDataItem.setRefEntity(refEntity);
             return dlmsDataItem;
        }
    }


    /**
     * Returns a one-element array describing only the first element; an empty or null array gives
     * a new array whose items are null.
     */
    public final DlmsArray FetchContentDescription()
    {
        DlmsArray newArr = new DlmsArray();
        if (getItems() != null && getItems().length > 0)
        {
            newArr.setItems(new DlmsDataItem[1]);
            newArr.getItems()[0] = getItems()[0].FetchContentDescription();
        }

        return newArr;
    }

    public final Object clone()
    {
        DlmsArray newArr = new DlmsArray();
        if (getItems() != null)
        {
            newArr.setItems(new DlmsDataItem[items.length]);
            for (int i = 0; i < getItems().length; i++)
            {
                // The copy's array holds new item objects from each element's own clone.
                newArr.getItems()[i] = (DlmsDataItem)getItems()[i].clone();
            }
        }

        return newArr;
    }
}
