/*
 * Holds the filter for a range read of a profile buffer. It turns that filter into the
 * four-element structure sent as the selector 1 access parameters: restricting column, from value,
 * to value and selected columns.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import java.util.ArrayList;

///<summary>
///按范围读取曲线缓冲区时的过滤参数
///</summary>
public class ProfileGenericRangeDescriptor
{
    private CaptureObjectDefinition privateRestrictingObject;

    public CaptureObjectDefinition getRestrictingObject()
    {
        return privateRestrictingObject;
    }

    public void setRestrictingObject(CaptureObjectDefinition value)
    {
        privateRestrictingObject = value;
    }

    private DlmsDataItem privateFromValue;

    public final DlmsDataItem getFromValue()
    {
        return privateFromValue;
    }

    public void setFromValue(DlmsDataItem value)
    {
        privateFromValue = value;
    }

    private DlmsDataItem privateToValue;

    public DlmsDataItem getToValue()
    {
        return privateToValue;
    }

    public void setToValue(DlmsDataItem value)
    {
        privateToValue = value;
    }

    private ArrayList<CaptureObjectDefinition> privateSelectedValues;

    public ArrayList<CaptureObjectDefinition> getSelectedValues()
    {
        return privateSelectedValues;
    }

    public void setSelectedValues(ArrayList<CaptureObjectDefinition> value)
    {
        privateSelectedValues = value;
    }

    public DlmsDataItem ToDlmsData()
    {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");
        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);

        ds.setItems(new DlmsDataItem[4]);

        // The restricting object is dereferenced, so it must be set before calling. The from and
        // to values are placed as given, including null.
        ds.getItems()[0] = getRestrictingObject().ToDlmsData();
        ds.getItems()[1] = getFromValue();
        ds.getItems()[2] = getToValue();

        ds.getItems()[3] = new DlmsDataItem();
        ds.getItems()[3].setTypeName("Array");
        DlmsArray da = new DlmsArray();
        ds.getItems()[3].setValue(da);

        // A null or empty selection becomes an empty array. Otherwise each selected column is
        // converted in order, so array position i matches list position i.
        if ((getSelectedValues() == null) || (getSelectedValues().isEmpty()))
        {
            da.setItems(new DlmsDataItem[0]);
        }
        else
        {
            da.setItems(new DlmsDataItem[getSelectedValues().size()]);
            for (int i = 0; i < getSelectedValues().size(); i++)
            {
                da.getItems()[i] = getSelectedValues().get(i).ToDlmsData();
            }
        }

        return result;
    }
}
