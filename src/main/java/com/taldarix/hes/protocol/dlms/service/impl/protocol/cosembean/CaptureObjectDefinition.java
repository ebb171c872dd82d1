/*
 * Describes one captured object as a class id, logical name, attribute index and data index, and
 * converts it to and from a four-item DLMS structure whose numbers travel as hex strings.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

public class CaptureObjectDefinition implements Cloneable {
    private Integer privateClassId;

    public Integer getClassId() {
        return privateClassId;
    }

    public void setClassId(Integer value) {
        privateClassId = value;
    }

    private String privateLogicalName;

    public String getLogicalName() {
        return privateLogicalName;
    }

    public void setLogicalName(String value) {
        privateLogicalName = value;
    }

    private Integer privateAttributeIndex;

    public Integer getAttributeIndex() {
        return privateAttributeIndex;
    }

    public void setAttributeIndex(Integer value) {
        privateAttributeIndex = value;
    }

    private Integer privateDataIndex;

    public Integer getDataIndex() {
        return privateDataIndex;
    }

    public void setDataIndex(Integer value) {
        privateDataIndex = value;
    }

    /**
     * Returns null unless the item holds a DlmsStructure of exactly four items whose types appear
     * in the expected order. Numbers are parsed from hex, so a long-unsigned value "0003" gives
     * class id 3.
     */
    public static CaptureObjectDefinition CreateFromDlmsData(DlmsDataItem ddi) {
        if (ddi != null && ddi.getValue() instanceof DlmsStructure) {
            DlmsStructure ds = (DlmsStructure) (ddi.getValue() instanceof DlmsStructure ? ddi.getValue() : null);
            if (ds.getItems().length != 4) return null;
            CaptureObjectDefinition result = new CaptureObjectDefinition();

            if (ds.getItems()[0].getTypeName().compareToIgnoreCase("longunsigned") != 0) return null;
            result.setClassId(Integer.parseInt(ds.getItems()[0].getValue().toString(), 16));

            if (ds.getItems()[1].getTypeName().compareToIgnoreCase("octetstring") != 0) return null;
            // GetObisOriginal turns the hex octet string into a logical name; a null result
            // rejects the whole item.
            result.setLogicalName(DlmsUtils.GetObisOriginal(ds.getItems()[1].getValue().toString()));
            if (result.getLogicalName() == null) return null;

            if (ds.getItems()[2].getTypeName().compareToIgnoreCase("integer") != 0) return null;
            result.setAttributeIndex(Integer.parseInt(ds.getItems()[2].getValue().toString(), 16));

            if (ds.getItems()[3].getTypeName().compareToIgnoreCase("longunsigned") != 0) return null;
            result.setDataIndex(Integer.parseInt(ds.getItems()[3].getValue().toString(), 16));

            return result;
        }
        return null;
    }

    /**
     * Builds the reverse structure. The class id and data index are padded to four hex digits and
     * the attribute index to two, so class 7 becomes "0007" and attribute 2 becomes "02".
     */
    public DlmsDataItem ToDlmsData() {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");
        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);

        ds.setItems(new DlmsDataItem[4]);
        ds.getItems()[0] = new DlmsDataItem();
        ds.getItems()[0].setTypeName("LongUnsigned");
        ds.getItems()[0].setValue(String.format("%04X", getClassId()));

        ds.getItems()[1] = new DlmsDataItem();
        ds.getItems()[1].setTypeName("OctetString");
        ds.getItems()[1].setValue(DlmsUtils.ObisToHexCode(getLogicalName()));

        ds.getItems()[2] = new DlmsDataItem();
        ds.getItems()[2].setTypeName("Integer");
        ds.getItems()[2].setValue(String.format("%02X", getAttributeIndex()));

        ds.getItems()[3] = new DlmsDataItem();
        ds.getItems()[3].setTypeName("LongUnsigned");
        ds.getItems()[3].setValue(String.format("%04X", getDataIndex()));

        return result;
    }

    @Override
    public Object clone() {
        CaptureObjectDefinition newObj = new CaptureObjectDefinition();
        newObj.setAttributeIndex(this.getAttributeIndex());
        newObj.setClassId(this.getClassId());
        newObj.setDataIndex(this.getDataIndex());
        newObj.setLogicalName(this.getLogicalName());
        return newObj;
    }

    @Override
    public String toString() {
        // Joins class id, logical name and attribute index with hyphens, so class 3 and attribute
        // 2 give "3-<name>-2"; the data index is left out.
        return String.format("%1$s-%2$s-%3$s", this.getClassId(), this.getLogicalName(), this.getAttributeIndex());
    }
}
