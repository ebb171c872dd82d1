/*
 * Models a prepaid charge object for DLMS meters. dlmsDataHandle sends each attribute number from
 * 2 to 13 to a private Build method. That method checks the item's type name, parses its
 * hex-string value, stores the result in a field, and returns a DataObject with the decoded value.
 * The Set/Update methods work in the other direction: they encode values into DlmsDataItem objects
 * for writing. Passive table and activation time are held in the *ToSet fields and copied into the
 * live fields only when updateAttributeValue is called, so a Set call must come before the
 * matching update.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Charge extends CosemIc {
    //region ................................................内部字段
    /**
     * 累计购电量
     */
    private int totalAmountPaid;
    /**
     * 电费计算方式
     */
    private byte chargeType;
    /**
     * 优先级
     */
    private byte priority;
    /**
     * 当前使用的执行表
     */
    private UnitChargeType unitChargeActive;
    /**
     * 备用预付费时使用的电价表
     */
    private UnitChargeType unitChargePassive;
    /**
     * Passive table built by SetUnitChargePassive; it becomes unitChargePassive only when
     * updateAttributeValue(6) runs.
     */
    private UnitChargeType unitChargePassiveToSet;
    /**
     * 选择备用电价表的生效时刻
     */
    private DlmsDateTime unitChargeActivationTime;
    /**
     * Activation time built by SetUnitChargeActivationTime; it becomes unitChargeActivationTime
     * only when updateAttributeValue(7) runs.
     */
    private DlmsDateTime unitChargeActivationTimeToSet;
    /**
     * 执行calculationFunction的时间周期。
     */
    private int period;
    /**
     * 备用预缴费时的电费时段费率切换时间配制
     */
    private String chargeConfiguration;
    /**
     * 最近一次采集过程的执行时间
     */
    private DlmsDateTime lastCollectionTime;
    /**
     * 最近一次采集的电费值（这里应该是累计某一段时间，例如一个月）
     */
    private int lastCollectionAmount;
    /**
     * 当前升阶百分比（当读数器暂时关闭时，剩余电费）
     */
    private int totalAmountRemaining;
    /**
     * 剩余金额达到累计购电料的某百分比时，系统触发报警并显示报警消息（LCD）。
     */
    private int proportion;
    //end region

    //region ................................................公共属性
    public final int getTotalAmountPaid() {
        return totalAmountPaid;
    }

    public final byte getChargeType() {
        return chargeType;
    }

    public final byte getPriority() {
        return priority;
    }

    public final UnitChargeType getUnitChargeActive() {
        return unitChargeActive;
    }

    public final UnitChargeType getUnitChargePassive() {
        return unitChargePassive;
    }

    public final DlmsDateTime getUnitChargeActivationTime() {
        return unitChargeActivationTime;
    }

    public final int getPeriod() {
        return period;
    }

    public final String getChargeConfiguration() {
        return chargeConfiguration;
    }

    public DlmsDateTime getLastCollectionTime() { return lastCollectionTime; }

    public final int getLastCollectionAmount() {
        return lastCollectionAmount;
    }

    public final int getTotalAmountRemaining() {
        return totalAmountRemaining;
    }

    public final int getProportion() {
        return proportion;
    }
    //end region

    //region ................................................基本方法

    private DataObject BuildProportion(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("longunsigned") == 0) {
            // The value arrives as hex text, so "0050" is stored as 80, and the item's value is
            // replaced with the decoded number.
            this.proportion = Integer.parseInt(ddi.getValue().toString(), 16);
            ddi.setValue(this.proportion);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(this.proportion);
        }
        return dataObject;
    }

    private DataObject BuildTotalAmountRemaining( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0) {
            // Parsing as long accepts the full 32-bit hex range before narrowing to int, so
            // "FFFFFFFF" becomes 4294967295L and then -1.
            this.totalAmountRemaining = (int) Long.parseLong(ddi.getValue().toString(), 16);
            ddi.setValue(this.totalAmountRemaining);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(this.totalAmountRemaining);
        }
        return dataObject;
    }

    private DataObject BuildLastCollectionAmount( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0) {
            this.lastCollectionAmount = (int) Long.parseLong(ddi.getValue().toString(), 16);
            ddi.setValue(this.lastCollectionAmount);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(this.lastCollectionAmount);
        }
        return dataObject;
    }

    private DataObject BuildLastCollectionTime(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("octetstring") == 0) {
            // The item is converted only when DlmsDateTime accepts it; a null result leaves the
            // field and the DataObject unset.
            DlmsDateTime ddt = DlmsDateTime.createFromDateTime(ddi);
            if (ddt != null) {
                this.lastCollectionTime = ddt;
                ddi.setValue(this.lastCollectionTime);
                dataObject.setType(ddi.getTypeName());
                dataObject.setValue(this.lastCollectionTime);
            }
        }
        return dataObject;
    }

    private DataObject BuildChargeConfiguration( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("bitstring") == 0)
        {
            String s = ddi.getValue().toString();
            // Values shorter than two characters are ignored, leaving chargeConfiguration
            // unchanged and returning an empty DataObject.
            if (s.length() >= 2) {
                this.chargeConfiguration = s;
                ddi.setValue(this.chargeConfiguration);
                dataObject.setType(ddi.getTypeName());
                dataObject.setValue(this.chargeConfiguration);
            }
        }
        return dataObject;
    }

    private DataObject BuildPeriod( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelongunsigned") == 0)
        {
            // The field keeps the signed int, but the DataObject gets the unsigned long view, so
            // "FFFFFFFF" is stored as -1 and reported as 4294967295.
            period = (int) Long.parseLong(ddi.getValue().toString(), 16);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(period & 0xFFFFFFFFL);
        }
        return dataObject;
    }

    private DataObject BuildUnitChargeActivationTime( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("octetstring") == 0) {
            DlmsDateTime ddt = DlmsDateTime.createFromDateTime(ddi);
            if (ddt != null) {
                this.unitChargeActivationTime = ddt;
                ddi.setValue(this.unitChargeActivationTime);
                dataObject.setType(ddi.getTypeName());
                dataObject.setValue(this.unitChargeActivationTime);
            }
        }
        return dataObject;
    }

    private DataObject BuildUnitChargePassive( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        // Parsing happens before the null check, and the stored field is whatever
        // CreateFromDlmsData returns for this item.
        UnitChargeType ucp = UnitChargeType.CreateFromDlmsData(ddi);
        if (ddi != null) {
            this.unitChargePassive = ucp;
            ddi.setValue(this.unitChargePassive);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(this.unitChargePassive);
        }
        return dataObject;
    }

    private DataObject BuildUnitChargeActive(DlmsDataItem ddi) {
        StringBuffer buffer = new StringBuffer();
        DataObject dataObject = new DataObject();
        UnitChargeType uct = UnitChargeType.CreateFromDlmsData(ddi);
        if (ddi != null) {
            this.unitChargeActive = uct;
            ArrayList<ChargeTableElement> chargeTableElements = uct.getChargeTable();
            // Summarises the active table in the same "index,charge;index,charge" form that
            // SetUnitChargePassive reads. Entries whose charge is 10000, the filler value
            // SetUnitChargePassive uses, are skipped. For example, 00→10000, 01→5500 and 02→6000
            // give "01,5500;02,6000".
            if(chargeTableElements != null && chargeTableElements.size() > 0){
                for(ChargeTableElement element : chargeTableElements){
                    if(element.getChargePerUnit() != 10000){
                        buffer.append(element.getIndex()).append(",").append(element.getChargePerUnit()).append(";");
                    }
                }
                if (buffer.length() > 0) {
                    // Removes the trailing semicolon left by the loop.
                    buffer.deleteCharAt(buffer.length() - 1);
                }
            }
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(buffer.toString());
        }
        return dataObject;
    }

    private DataObject BuildPriority( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("unsigned") == 0) {
            // Radix-16 byte parsing only accepts 00 to 7F, so "05" gives priority 5.
            priority = Byte.parseByte(ddi.getValue().toString(), 16);
            ddi.setValue(priority);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(priority);
        }
        return dataObject;
    }


    /**
     * 2.利用DlmsDataItem构造对应的属性
     * @param ddi DlmsDataItem
     * @return 数据对象
     */
    private DataObject BuildChargeType( DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("enum") == 0) {
            chargeType = Byte.parseByte(ddi.getValue().toString(), 16);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(chargeType);
        }
        return dataObject;
    }

    private DataObject BuildTotalAmountPaid(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0) {
            // The same long-then-int parse as the other doublelong attributes: hex text of up to
            // eight digits fits, and the top bit becomes the int sign.
            totalAmountPaid = (int) Long.parseLong(ddi.getValue().toString(), 16);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(totalAmountPaid);
            return dataObject;
        }
        return dataObject;
    }

    //end region

    //region ................................................业务方法

    public final UnitChargeType DownloadUnitChargePassive(boolean clone) {
        // With clone true the caller gets the result of unitChargePassive.clone(); with false it
        // gets the stored reference itself.
        if (clone) {
            return (UnitChargeType) this.unitChargePassive.clone();
        } else {
            return unitChargePassive;
        }
    }

    /**
     * 设置备用预缴费时电价表
     *
     * @param chargeTable 参数字符串
     */
    public final DlmsDataItem SetUnitChargePassive(String chargeTable) {
        // Builds a full passive table: a commodity reference (class 3, attribute 2, logical name
        // 1.0.15.8.0.255), scaling with commodity scale 2 and price scale -4, and 40 entries with
        // hex indexes "00" to "27", each with charge 10000.
        UnitChargeType passive = new UnitChargeType();

        CommodityReferenceType commodityReference = new CommodityReferenceType();
        commodityReference.setAttributeIndex(2);
        commodityReference.setClassId(3);
        commodityReference.setLogicalName("1.0.15.8.0.255");
        passive.setCommodityReference(commodityReference);

        ChargePerUnitScalingType chargePerUnitScalingType = new ChargePerUnitScalingType();
        chargePerUnitScalingType.setCommodityScale(2);
        chargePerUnitScalingType.setPriceScale(-4);
        passive.setChargePerUnitScaling(chargePerUnitScalingType);

        ArrayList<ChargeTableElement> chargeTableElements = new ArrayList<ChargeTableElement>();

        for (int i = 0; i < 40; i++) {
            ChargeTableElement element = new ChargeTableElement();
            element.setIndex(fillZeroLeft(Integer.toHexString(i), 2));
            element.setChargePerUnit(10000);
            chargeTableElements.add(element);
        }

        // Input is "index,charge" pairs separated by semicolons, and each pair must contain a
        // comma and a decimal integer charge. For example, "01,5500;0a,6000" replaces the entries
        // at 01 and 0A and leaves the other 38 at 10000.
        List<String> chargeTableList = Arrays.asList(chargeTable.split(";"));

        int num = 0;
        if (chargeTableList != null && chargeTableList.size() > 0) {
            for (String chargeTableString : chargeTableList) {
                List<String> chargeValueAndIndex = Arrays.asList(chargeTableString.split(","));
                ChargeTableElement element = new ChargeTableElement();
                element.setIndex(chargeValueAndIndex.get(0));
                element.setChargePerUnit(Integer.parseInt(chargeValueAndIndex.get(1)));
                num = 0;
                // Finds the default entry by comparing indexes without regard to case; the given
                // index string is stored as written, for example "0a".
                while (num < chargeTableElements.size() && !element.getIndex().equalsIgnoreCase(chargeTableElements.get(num).getIndex())) {
                    num++;
                }
                if (num < chargeTableElements.size()) {
                    chargeTableElements.set(num, element);
                } else {
                    // An index outside 00 to 27, such as "30", is appended after the 40 defaults;
                    // a repeated index overwrites its slot again, so the last pair wins.
                    chargeTableElements.add(element);
                }
            }
        }

        passive.setChargeTable(chargeTableElements);
        // Only stages the table; unitChargePassive changes when updateAttributeValue(6) is called.
        unitChargePassiveToSet = passive;
        return passive.ToDlmsData();
    }

    /**
     * Left-pads with zeros to the given length, so "a" with length 2 becomes "0a"; strings already
     * at or over the length are returned unchanged.
     */
    public static final String fillZeroLeft(String str, int length) {
        if (str.length() < length) {
            StringBuilder sb = new StringBuilder(length);
            int len = length - str.length();
            for (int i = 0; i < len; i++)
                sb.append('0');
            sb.append(str);
            return sb.toString();
        } else {
            return str;
        }
    }

    public static void main(String args[]) {
        System.out.println(new Charge().SetUnitChargeActivationTime("FFFF-FF-FF FF:FF:FF"));
    }

    /**
     * 设置备用电价表的生效时刻
     *
     * @param dateString 参数字符串
     */
    public final DlmsDataItem SetUnitChargeActivationTime(String dateString) {
        if (dateString != null) {
            // Expects "date,time": the first two comma-separated parts go to
            // DlmsUtils.dateString2DlmsDateTime, and the parsed time is staged for
            // updateAttributeValue(7).
            List<String> dateItemList = Arrays.asList(dateString.split(","));
            DlmsDateTime time = DlmsUtils.dateString2DlmsDateTime(dateItemList.get(0), dateItemList.get(1));
            unitChargeActivationTimeToSet = time;
            DlmsDataItem ddi = new DlmsDataItem();
            ddi.setTypeName("octetstring");
            ddi.setValue(time.ToPduHexString(0));
            return ddi;
        }
        return null;
    }

    /**
     * 更新预付费时使用的执行电价表
     *
     * @param data 电价表元素
     */
    public final DlmsDataItem UpdateUnitChargeExecute(ArrayList<ChargeTableElement> data) {
        // Encodes the elements as an array of structures in list order; an empty list gives an
        // empty array and null gives null.
        if (data != null) {
            DlmsDataItem ddi = new DlmsDataItem();
            ddi.setTypeName("array");
            DlmsArray da = new DlmsArray();
            da.setItems(new DlmsDataItem[data.size()]);
            for (int i = 0; i < data.size(); i++) {
                ChargeTableElement cte = data.get(i);
                da.getItems()[i] = cte.ToDlmsData();
            }
            ddi.setValue(da);
            return ddi;
        }
        return null;
    }

    ;

    /**
     * 切换备用预缴费时使用的电价表方法
     */
    public final void ActivatePassiveUnitChargeExecute() {
    }

    ;

    /**
     * 启动采集过程电费
     */
    public final void CollectExecute() {
    }

    ;

    /**
     * 更新剩余电费金额的方法
     *
     * @param tar 修改后金额
     */
    public final DlmsDataItem UpdateTotalAmountRemainingExecute(int tar) {
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        // Writes the amount as eight hex digits in two's complement, so 100 becomes "00000064" and
        // -1 becomes "FFFFFFFF".
        ddi.setValue(String.format("%08X", tar));
        return ddi;
    }

    ;

    /**
     * 设置剩余电费金额
     *
     * @param tar 需要设置的金额
     */
    public final DlmsDataItem SetTotalAmountRemainingExecute(int tar) {
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        // Encodes the same way as UpdateTotalAmountRemainingExecute.
        ddi.setValue(String.format("%08X", tar));
        return ddi;
    }

    ;
    //end region

    //region ................................................CosemIc基类方法

    @Override
    public DataObject dlmsDataHandle(byte attr,DlmsDataItem ddi, XmlBean bean){
        // Attribute numbers outside 2 to 13 return null.
        switch (attr)
        {
            case 2:
                return BuildTotalAmountPaid(ddi);
            case 3:
                return BuildChargeType(ddi);
            case 4:
                return BuildPriority(ddi);
            case 5:
                return BuildUnitChargeActive(ddi);
            case 6:
                return BuildUnitChargePassive(ddi);
            case 7:
                return BuildUnitChargeActivationTime(ddi);
            case 8:
                return BuildPeriod(ddi);
            case 9:
                return BuildChargeConfiguration(ddi);
            case 10:
                return BuildLastCollectionTime(ddi);
            case 11:
                return BuildLastCollectionAmount(ddi);
            case 12:
                return BuildTotalAmountRemaining(ddi);
            case 13:
                return BuildProportion(ddi);
            default:
                return null;
        }
    }

    @Override
    protected void updateAttributeValue(byte attr) {
        // Only attributes 6 and 7 have staged values; if the matching Set method was never called,
        // the live field is set to null.
        switch (attr) {
            case 0x06:
                this.unitChargePassive = this.unitChargePassiveToSet;
                break;
            case 0x07:
                this.unitChargeActivationTime = this.unitChargeActivationTimeToSet;
                break;
        }
    }

    //end region

}
