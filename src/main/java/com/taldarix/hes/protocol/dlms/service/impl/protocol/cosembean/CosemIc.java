/*
 * Abstract base for COSEM interface classes. It holds a class id, a logical name (obis) and the
 * result of the last operation. Attribute requests go through the GetAttributeData and
 * SetAttributeData overloads, which all end in BuildCadws. That method builds an attribute
 * descriptor from a class id, a logical name converted to six bytes, and an attribute index.
 * ActionExecute builds a method descriptor the same way through BuildCmd. Subclasses implement
 * dlmsDataHandle to decode an attribute's data and updateAttributeValue to commit a pending write
 * for an index.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetStringFixed;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

/**
 * Define interface class of COSEM. All COSEM interface class should be the derived classes.
 * COSEM：COSEM对象是一个抽象电表抽象COSEM对象模型，用户可以通过客户端API对COSEM对象属性进行读写操作，或者执行COSEM对象的方法。在DLMS协议中，每个COSEM对象属性或方法都定义了一个Attribute Descriptor或者Method Descriptor
 * 每个COSEM对象都有自己的类定义ID（class_id）和实例ID（instance_id）
 */
public abstract class CosemIc {
    /**
     * <para>Class ID reference to the a COSEM class.</para>
     */
    protected short classId;

    /**
     * <para>Logical name reference to the a COSEM object.</para>
     */
    protected String obis;

    /**
     * <para>Operator result.</para>
     */
    private boolean privateOperatorResult;

    /**
     * <para>Operator result.</para>
     */
    public final boolean getOperatorResult() {
        return privateOperatorResult;
    }

    /**
     * <para>Operator result.</para>
     */
    protected final void setOperatorResult(boolean value) {
        privateOperatorResult = value;
    }

    /**
     * <para>Operator result message.</para>
     */
    private String privateOperatorMessage;

    /**
     * <para>Operator result message.</para>
     */
    public final String getOperatorMessage() {
        return privateOperatorMessage;
    }

    /**
     * <para>Operator result message.</para>
     */
    protected final void setOperatorMessage(String value) {
        privateOperatorMessage = value;
    }

    /**
     * <para>result message for Action service.</para>
     */
    protected ActionResponseDefine actionResult;

    /**
     * <para>result message for Action service.</para>
     */
    public ActionResponseDefine getActionResult() {
        return this.actionResult;
    }

    /**
     * <para>result data for Action service.</para>
     */
    protected DlmsDataItem actionResponseData;

    protected CosemIc() {
    }

    //region Common service supports

    public final void UpdateLogicalName(String logicalName) {
        // The overloads that take no class id or logical name read obis, so it must be set before
        // those calls.
        this.obis = logicalName;
    }

    /**
     * The class id is padded to four hex digits (8 becomes "0008") and the attribute id to two (2
     * becomes "02"). A null selection is written with a "00" flag by
     * CosemAttributeDescriptorWithSelection.
     */
    private CosemAttributeDescriptorWithSelection BuildCadws(
            int cId, String ln, byte attrId, SelectiveAccessDescriptor seleAcc) {
        CosemAttributeDescriptorWithSelection cadws = new CosemAttributeDescriptorWithSelection();
        CosemAttributeDescriptor cosemAttributeDescriptor = new CosemAttributeDescriptor();
        cosemAttributeDescriptor.setCosemClassId(new AxdrUnsigned16(String.format("%04X", cId)));
        String s = DlmsUtils.ObisToHexCode(ln);
        cosemAttributeDescriptor.setCosemObjectInstanceId(new AxdrOctetStringFixed(s, 6));
        cosemAttributeDescriptor.setCosemObjectAttributeId(new AxdrInteger8(String.format("%02X", attrId)));
        cadws.setAttributeDescriptor(cosemAttributeDescriptor);
        cadws.setAccessSelection(seleAcc);
        return cadws;
    }

    private CosemMethodDescriptor BuildCmd(short cId, String ln, byte methodId) {
        CosemMethodDescriptor cmd = new CosemMethodDescriptor();
        cmd.setCosemClassId(new AxdrUnsigned16(String.format("%04X", cId)));
        String s = "";
        // This exact hex text is used as the instance id as it stands, rather than being passed
        // through ObisToHexCode.
        if ("0000280000FF".equals(ln)) {
            s = "0000280000FF";
        } else {
            s = DlmsUtils.ObisToHexCode(ln);
        }
        cmd.setCosemObjectInstanceId(new AxdrOctetStringFixed(s, 6));
        cmd.setCosemObjectMethodId(new AxdrInteger8(String.format("%02X", methodId)));
        return cmd;
    }

    protected final void GetAttributeData(byte attrId) {
        // classId is a short and is widened to int for the full overload.
        GetAttributeData(this.classId, this.obis, attrId);
    }

    protected final void GetAttributeData(int cId, String ln, byte attrId) {
        GetAttributeData(cId, ln, attrId, null);
    }

    protected final void GetAttributeData(int cId, String ln, byte attrId, SelectiveAccessDescriptor seleAcc) {
        BuildCadws(cId, ln, attrId, seleAcc);
    }

    protected final void SetAttributeData(byte attrId, DlmsDataItem ddi) {
        SetAttributeData(this.classId, this.obis, attrId, ddi);
    }

    protected final void SetAttributeData(short cId, String ln, byte attrId, DlmsDataItem ddi) {
        SetAttributeData(cId, ln, attrId, null, ddi);
    }

    /**
     * Not final, unlike the other overloads, so a subclass can replace the complete form.
     */
    protected void SetAttributeData(short cId, String ln, byte attrId, SelectiveAccessDescriptor seleAcc, DlmsDataItem ddi) {
        BuildCadws(cId, ln, attrId, seleAcc);
    }

    //endregion

    //region Method services supports

    protected final void ActionExecute(byte methodIndex) {
        // Supplies a default parameter: an Integer item with value "00".
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("Integer");
        ddi.setValue("00");
        ActionExecute(methodIndex, ddi);
    }

    public final void ActionExecute(byte methodIndex, DlmsDataItem ddi) {
        // The method descriptor is built from this object's classId and obis, not from values
        // passed by the caller.
        BuildCmd(this.classId, this.obis, methodIndex);
    }

    //endregion

    public abstract DataObject dlmsDataHandle(byte index, DlmsDataItem ddi, XmlBean bean);

    /**
     * Called with an attribute index to copy that attribute's pending value into its current
     * value.
     */
    protected abstract void updateAttributeValue(byte index);
}
