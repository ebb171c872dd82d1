/*
 * Holds one charge table entry: an index kept as octet-string text and a charge per unit.
 * CreateFromDlmsData reads a two-item structure, ToDlmsData picks the narrowest integer type for
 * the charge, and clone copies both fields.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

/// <summary>
/// 电价表元素类，请参考DLMS青皮书
/// </summary>
class ChargeTableElement implements Cloneable {
    //region ................................................私有字段
    private String privateIndex;
    private int privateChargePerUnit;
    //#endregion

    //#region ................................................公共属性
    public final String getIndex() {
        return privateIndex;
    }

    public final void setIndex(String value) {
        privateIndex = value;
    }

    public final int getChargePerUnit() {
        return privateChargePerUnit;
    }

    public final void setChargePerUnit(int value) {
        privateChargePerUnit = value;
    }

    /**
     * 根据DlmsDataItem进行构造
     *
     * @param ddi Dlms数据域
     */
    public static ChargeTableElement CreateFromDlmsData(DlmsDataItem ddi) {
        DlmsStructure ds;
        ChargeTableElement ret;
        if (ddi != null && ddi.getValue() instanceof DlmsStructure) {
            ds = (ddi.getValue() instanceof DlmsStructure ? (DlmsStructure) (ddi.getValue()) : null);
            // Returns null unless the structure has exactly two items, an octetstring index, and a
            // charge typed long or doublelong.
            if (ds.getItems().length != 2) {
                return null;
            }
            ret = new ChargeTableElement();
            if (ds.getItems()[0].getTypeName().compareToIgnoreCase("octetstring") == 0) {
                ret.setIndex(ds.getItems()[0].getValue().toString());
            } else {
                return null;
            }

            if (ds.getItems()[1].getTypeName().compareToIgnoreCase("long") == 0) {
                // The short cast sign-extends a 16-bit value, so "FFFF" gives -1 and "2710" gives
                // 10000.
                ret.setChargePerUnit((short) Integer.parseInt(ds.getItems()[1].getValue().toString(), 16));
            } else if (ds.getItems()[1].getTypeName().compareToIgnoreCase("doublelong") == 0) {
                // Parsing as long and then narrowing to int lets "FFFFFFFF" become -1.
                ret.setChargePerUnit((int) Long.parseLong(ds.getItems()[1].getValue().toString(), 16));
            } else {
                return null;
            }
            return ret;
        }
        return null;
    }

    /**
     * 把当前对象转换成Dlms数据域
     *
     * @return Dlms数据域
     */
    public final DlmsDataItem ToDlmsData() {
        DlmsDataItem ret = new DlmsDataItem();
        ret.setTypeName("Structure");
        DlmsStructure ds = new DlmsStructure();
        ret.setValue(ds);
        ds.setItems(new DlmsDataItem[2]);

        ds.getItems()[0] = new DlmsDataItem();
        ds.getItems()[0].setTypeName("octetstring");
        ds.getItems()[0].setValue(getIndex());

        //两字节则写成long,四字节写成doublelong
        ds.getItems()[1] = new DlmsDataItem();
        // For example, 10000 is written as long "2710", -1 as long "FFFF" because of the 0xFFFF
        // mask, and 70000 as doublelong "00011170".
        if (getChargePerUnit() <= 32767 && getChargePerUnit() >= -32768) {
            ds.getItems()[1].setTypeName("long");
            ds.getItems()[1].setValue(String.format("%04X", getChargePerUnit() & 0xFFFF));
        } else {
            ds.getItems()[1].setTypeName("doublelong");
            ds.getItems()[1].setValue(String.format("%08X", getChargePerUnit()));
        }
        return ret;
    }

    @Override
    public final Object clone() {
        // The index string and the int charge are copied by reference and by value into a new
        // element.
        ChargeTableElement newObj = new ChargeTableElement();
        newObj.setIndex(getIndex());
        newObj.setChargePerUnit(getChargePerUnit());
        return newObj;
    }

    //end region
}
