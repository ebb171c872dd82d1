/*
 * Holds a reference made of a class id, a logical name and an attribute index, and converts it to
 * and from a three-item DLMS structure. CreateFromDlmsData checks the count, type name and content
 * of each item in order. It returns null at the first mismatch and does not report which check
 * failed. ToDlmsData builds the reverse structure using the same type names and hex widths, and
 * clone copies the three fields into a new instance.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

class CommodityReferenceType implements Cloneable {
    private int classId;

    private String logicalName;

    public final int getClassId() {
        return this.classId;
    }

    public final void setClassId(int value) {
        this.classId = value;
    }

    public final String getLogicalName() {
        return logicalName;
    }

    public final void setLogicalName(String value) {
        logicalName = value;
    }

    private int attributeIndex;

    public final int getAttributeIndex() {
        return this.attributeIndex;
    }

    public final void setAttributeIndex(int value) {
        this.attributeIndex = value;
    }

    public CommodityReferenceType() {
    }

    public static CommodityReferenceType CreateFromDlmsData(DlmsDataItem ddi) {
        // A null item, or a value that is not a structure, yields null instead of an exception.
        if ((ddi == null) || !(ddi.getValue() instanceof DlmsStructure)) {
            return null;
        }

        DlmsStructure ds = (ddi.getValue() instanceof DlmsStructure) ? (DlmsStructure) ddi.getValue() : null;
        // The structure must have exactly three items: class id, logical name and attribute index.
        if (ds.getItems().length != 3) {
            return null;
        }

        CommodityReferenceType result = new CommodityReferenceType();
        if (ds.getItems()[0].getTypeName().compareToIgnoreCase("longunsigned") != 0) {
            return null;
        }
        // Parses four hex digits as a signed short, so "0003" gives 3, while values above "7FFF"
        // throw NumberFormatException.
        result.setClassId(Short.parseShort(ds.getItems()[0].getValue().toString(), 16));
        if (ds.getItems()[1].getTypeName().compareToIgnoreCase("octetstring") != 0) {
            return null;
        }
        String s = DlmsUtils.GetObisOriginal(ds.getItems()[1].getValue().toString());
        // A logical name that converts to null or to empty text rejects the whole structure.
        if ((s == null) || "".equals(s)) {
            return null;
        }
        result.setLogicalName(s);


        if (ds.getItems()[2].getTypeName().compareToIgnoreCase("integer") != 0) {
            return null;
        }
        // "02" gives 2; hex values above "7F" throw NumberFormatException.
        result.setAttributeIndex(Byte.parseByte(ds.getItems()[2].getValue().toString(), 16));

        return result;

    }

    public final DlmsDataItem ToDlmsData() {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");
        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);

        ds.setItems(new DlmsDataItem[3]);
        ds.getItems()[0] = new DlmsDataItem();
        ds.getItems()[0].setTypeName("longunsigned");
        // Pads to four hex digits, so class id 3 becomes "0003", which is the width
        // CreateFromDlmsData parses.
        ds.getItems()[0].setValue(String.format("%04X", this.getClassId()));


        ds.getItems()[1] = new DlmsDataItem();
        ds.getItems()[1].setTypeName("octetstring");
        String s = DlmsUtils.ObisToHexCode(this.getLogicalName());
        ds.getItems()[1].setValue(s);

        ds.getItems()[2] = new DlmsDataItem();
        ds.getItems()[2].setTypeName("integer");
        ds.getItems()[2].setValue(String.format("%02X", this.getAttributeIndex()));
        return result;

    }

    @Override
    public final Object clone() {
        // The copy shares the logicalName String, which is immutable, and copies both ints by
        // value.
        CommodityReferenceType newObj = new CommodityReferenceType();
        newObj.setClassId(this.getClassId());
        newObj.setLogicalName(this.getLogicalName());
        newObj.setAttributeIndex(this.getAttributeIndex());
        return newObj;
    }
}
