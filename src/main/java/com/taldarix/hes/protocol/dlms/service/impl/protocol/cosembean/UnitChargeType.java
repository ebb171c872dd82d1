/*
 * Converts a Charge unit_charge value between its decoded DLMS structure and Java objects.
 * CreateFromDlmsData requires exactly three items. It hands the first two to
 * CommodityReferenceType and ChargePerUnitScalingType and each charge table entry to
 * ChargeTableElement, and returns null if any part is rejected. ToDlmsData rebuilds the same
 * three-item structure in the same order. clone copies all three parts deeply, and toString
 * flattens only the charge table.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import java.util.ArrayList;

/**
 * 电价表定义类 (Charge 的 unit_charge_active / unit_charge_passive)，请参考DLMS青皮书
 * <pre>
 * unit_charge ::= structure
 * {
 *   commodity:               commodity_reference,
 *   charge_per_unit_scaling: charge_per_unit_scaling_type,
 *   charge_table:            array charge_table_element
 * }
 * </pre>
 */
public class UnitChargeType implements Cloneable {
    //region ................................................私有字段
    /**
     * 计费所依据的对象(class_id, logical_name, attribute_index)
     */
    private CommodityReferenceType commodityReference;
    /**
     * 费率单位换算
     */
    private ChargePerUnitScalingType chargePerUnitScaling;
    /**
     * 电价表
     */
    private ArrayList<ChargeTableElement> chargeTable;
    //end region

    //region ................................................公共属性
    public final CommodityReferenceType getCommodityReference() {
        return commodityReference;
    }

    public final void setCommodityReference(CommodityReferenceType value) {
        commodityReference = value;
    }

    public final ChargePerUnitScalingType getChargePerUnitScaling() {
        return chargePerUnitScaling;
    }

    public final void setChargePerUnitScaling(ChargePerUnitScalingType value) {
        chargePerUnitScaling = value;
    }

    public final ArrayList<ChargeTableElement> getChargeTable() {
        return chargeTable;
    }

    public final void setChargeTable(ArrayList<ChargeTableElement> value) {
        chargeTable = value;
    }
    //end region

    public UnitChargeType() {
    }

    /**
     * 根据DlmsDataItem进行构造
     *
     * @param ddi Dlms数据域
     * @return 电价表对象，数据不合法时返回null
     */
    public static UnitChargeType CreateFromDlmsData(DlmsDataItem ddi) {
        if (ddi == null || !(ddi.getValue() instanceof DlmsStructure)) {
            return null;
        }

        DlmsStructure ds = (ddi.getValue() instanceof DlmsStructure) ? (DlmsStructure) ddi.getValue() : null;
        if (ds.getItems().length != 3) {
            return null;
        }

        UnitChargeType result = new UnitChargeType();

        // Each nested parser signals a bad item with null, and the first null abandons the whole
        // object.
        result.setCommodityReference(CommodityReferenceType.CreateFromDlmsData(ds.getItems()[0]));
        if (result.getCommodityReference() == null) {
            return null;
        }

        result.setChargePerUnitScaling(ChargePerUnitScalingType.CreateFromDlmsData(ds.getItems()[1]));
        if (result.getChargePerUnitScaling() == null) {
            return null;
        }

        // The third item's type name is not checked; only its value has to be a DlmsArray.
        DlmsArray da = (ds.getItems()[2].getValue() instanceof DlmsArray) ? (DlmsArray) ds.getItems()[2].getValue() : null;
        if (da == null) {
            return null;
        }
        // An empty array is accepted and gives an empty, non-null table.
        ArrayList<ChargeTableElement> table = new ArrayList<ChargeTableElement>(da.getItems().length);
        for (int i = 0; i < da.getItems().length; i++) {
            ChargeTableElement temp = ChargeTableElement.CreateFromDlmsData(da.getItems()[i]);
            if (temp == null) {
                return null;
            }
            table.add(temp);
        }
        result.setChargeTable(table);

        return result;
    }

    /**
     * 把当前对象转换成Dlms数据域
     *
     * @return Dlms数据域
     */
    public final DlmsDataItem ToDlmsData() {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");
        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);
        ds.setItems(new DlmsDataItem[3]);

        // Commodity reference and scaling must both be non-null before this call, because they are
        // dereferenced directly. Only the table may be null.
        ds.getItems()[0] = getCommodityReference().ToDlmsData();
        ds.getItems()[1] = getChargePerUnitScaling().ToDlmsData();

        ds.getItems()[2] = new DlmsDataItem();
        ds.getItems()[2].setTypeName("array");
        DlmsArray da = new DlmsArray();
        ds.getItems()[2].setValue(da);
        // A null table is written as an array with zero items, the same as an empty table.
        int size = getChargeTable() == null ? 0 : getChargeTable().size();
        da.setItems(new DlmsDataItem[size]);
        for (int i = 0; i < size; i++) {
            da.getItems()[i] = getChargeTable().get(i).ToDlmsData();
        }

        return result;
    }

    @Override
    public Object clone() {
        UnitChargeType newObj = new UnitChargeType();
        // Null parts stay null in the copy. Elements are cloned one by one, so editing the copy's
        // table leaves the original's entries untouched.
        if (getCommodityReference() != null) {
            newObj.setCommodityReference((CommodityReferenceType) getCommodityReference().clone());
        }
        if (getChargePerUnitScaling() != null) {
            newObj.setChargePerUnitScaling((ChargePerUnitScalingType) getChargePerUnitScaling().clone());
        }
        if (getChargeTable() != null) {
            ArrayList<ChargeTableElement> table = new ArrayList<ChargeTableElement>(getChargeTable().size());
            for (ChargeTableElement element : getChargeTable()) {
                table.add((ChargeTableElement) element.clone());
            }
            newObj.setChargeTable(table);
        }
        return newObj;
    }

    /**
     * 电价表输出为 "index,chargePerUnit;index,chargePerUnit..."
     * (与 Charge.SetUnitChargePassive 的参数格式一致)
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (chargeTable != null) {
            for (ChargeTableElement element : chargeTable) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                // Entries (1, 100) and (2, 250) give "1,100;2,250", and a null or empty table
                // gives "".
                sb.append(element.getIndex()).append(",").append(element.getChargePerUnit());
            }
        }
        return sb.toString();
    }
}
