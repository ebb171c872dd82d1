/*
 * Holds the two power-of-ten scale exponents for a charge table, as used by
 * Charge.SetUnitChargePassive. CreateFromDlmsData reads a two-item structure of integers,
 * ToDlmsData writes the same shape back, and clone copies both fields into a new object.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

/// <summary>
/// 费率单位换算定义类
/// </summary>
class ChargePerUnitScalingType implements Cloneable {
    //region ................................................私有字段
    /// <summary>
    /// 需要换算的数据单位
    /// </summary>
    private int commodityScale;
    //#endregion

    //#region ................................................公共属性
    /// <summary>
    /// 需要换算的数据单位
    /// </summary>
    public final int getCommodityScale() {
        return commodityScale;
    }

    public final void setCommodityScale(int value) {
        commodityScale = value;
    }

    /// <summary>
    /// 乘以10的幂
    /// </summary>
    private int priceScale;

    public final int getPriceScale() {
        return priceScale;
    }

    public final void setPriceScale(int value) {
        priceScale = value;
    }

    /**
     * 从DLMS 数据进行构造
     *
     * @param ddi DLMS数据域
     */
    public static ChargePerUnitScalingType CreateFromDlmsData(DlmsDataItem ddi) {
        DlmsStructure ds;
        ChargePerUnitScalingType ret;
        // Returns null unless the item holds a structure of exactly two items and both are typed
        // integer.
        if (ddi != null && ddi.getValue() instanceof DlmsStructure) {
            ds = (ddi.getValue() instanceof DlmsStructure ? (DlmsStructure) (ddi.getValue()) : null);
            if (ds.getItems().length != 2) {
                return null;
            }
            ret = new ChargePerUnitScalingType();
            if (ds.getItems()[0].getTypeName().compareToIgnoreCase("integer") == 0) {
                // Narrowing to byte makes the one-byte hex value signed, so "FC" gives 252 and
                // then -4.
                ret.setCommodityScale((byte) Integer.parseInt(ds.getItems()[0].getValue().toString(), 16));
            } else {
                return null;
            }
            if (ds.getItems()[1].getTypeName().compareToIgnoreCase("integer") == 0) {
                ret.setPriceScale((byte) Integer.parseInt(ds.getItems()[1].getValue().toString(), 16));
            } else {
                return null;
            }
            return ret;
        }
        return null;
    }

    /**
     * 把当前对象转换成DlmsDataItem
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
        ds.getItems()[0].setTypeName("integer");
        // Only the low byte is written, so a commodity scale of 2 becomes "02" and -4 would become
        // "FC".
        ds.getItems()[0].setValue(String.format("%02X", getCommodityScale() & 0xFF));

        ds.getItems()[1] = new DlmsDataItem();
        ds.getItems()[1].setTypeName("integer");
        // 只取最低字节
        ds.getItems()[1].setValue(String.format("%02X", getPriceScale() & 0xFF));

        return ret;
    }

    @Override
    public final Object clone() {
        // Both fields are ints, so copying them gives an independent object.
        ChargePerUnitScalingType newObj = new ChargePerUnitScalingType();
        newObj.setCommodityScale(getCommodityScale());
        newObj.setPriceScale(getPriceScale());
        return newObj;
    }

    //end region
}
