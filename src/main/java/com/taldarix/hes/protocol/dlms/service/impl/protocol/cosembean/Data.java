/*
 * Keeps one attribute value as a whole DLMS data item, filled from a read and replaced after a
 * write. Get methods ask the base class for attribute 2 or for any class, logical name and
 * attribute, and dlmsDataHandle caches the item that comes back. Set methods keep a clone as the
 * pending value and pass the item to the base class. updateAttributeValue then makes that pending
 * value current.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsDataUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

public class Data extends CosemIc
{
    private DlmsDataItem value;
    private DlmsDataItem valueToSet;

    /**
     * Returns a clone, so a caller cannot change the cached item.
     */
    public final DlmsDataItem getValue()
    {
        if (value != null){
            return (DlmsDataItem)value.clone();
        }else {
            return null;
        }
    }
    public final void GetValue()
    {
        super.GetAttributeData((byte)2);
    }

    public final void GetAnyValue(short spClassId, String spLn, byte spAttrId)
    {
        super.GetAttributeData(spClassId, spLn, spAttrId);
    }

    @Override
    public DataObject dlmsDataHandle(byte attr, DlmsDataItem ddi, XmlBean xmlBean)
    {
        return BuildValue(ddi, xmlBean);
    }
    /**
     * The raw item is cached before DlmsDataUtil.getDlmsDataItem converts it with xmlBean. The
     * returned DataObject holds the converted type and value, not the cached one.
     */
    private DataObject BuildValue(DlmsDataItem ddi, XmlBean xmlBean)
    {
        DataObject dataObject = new DataObject();
        value = ddi;
        ddi = DlmsDataUtil.getDlmsDataItem(value, xmlBean);

        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(ddi.getValue());

        return dataObject;
    }


    public final void SetValue(DlmsDataItem ddi)
    {
        if (ddi != null){
            // Cloning keeps the pending copy from changing if the caller later alters ddi. A null
            // ddi is ignored and nothing is sent.
            valueToSet = (DlmsDataItem)ddi.clone();
            super.SetAttributeData((byte)2, ddi);
        }
    }

    public final void SetAnyValue(short spClassId, String spLn, byte spAttrId,DlmsDataItem ddi)
    {
        if (ddi != null){
            valueToSet = (DlmsDataItem)ddi.clone();
            super.SetAttributeData(spClassId, spLn, spAttrId, ddi);
        }
    }

    /**
     * The attribute number is ignored. Whatever the last SetValue or SetAnyValue stored becomes
     * the value, even when SetAnyValue targeted another object.
     */
    @Override
    public void updateAttributeValue(byte attr)
    {
        value = valueToSet;
    }
}
