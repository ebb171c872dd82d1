/*
 * Models a day profile, a day id plus an ordered list of actions, and converts it to and from the
 * generic DlmsDataItem tree. CreateFromDlmsData expects a two-item structure of an unsigned day id
 * and an array of action structures, handing each element to DayProfileAction, and ToDlmsData
 * builds the same shape back. clone copies the list but shares its action objects.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import java.util.ArrayList;

public class DayProfile implements Cloneable {

    private byte privateDayId;
    public final byte getDayId() {
        return privateDayId;
    }
    public final void setDayId(byte value) {
        privateDayId = value;
    }

    private ArrayList<DayProfileAction> privateDaySchedule;
    public final ArrayList<DayProfileAction> getDaySchedule() {
        return privateDaySchedule;
    }
    public final void setDaySchedule(ArrayList<DayProfileAction> value) {
        privateDaySchedule = value;
    }

    /**
     * Returns null when the item is null, is not a structure, has other than two items, has a day
     * id not typed unsigned, has no array as its second item, or contains any action that fails to
     * parse.
     */
    public static DayProfile CreateFromDlmsData( final DlmsDataItem ddi) 
    {
        if (ddi == null)
        {
            return null;
        }

        if (!(ddi.getValue() instanceof DlmsStructure) )
        {
            return null;
        }

        DlmsStructure ds = (DlmsStructure)(ddi.getValue() instanceof DlmsStructure ? ddi.getValue() : null);
        if (ds.getItems().length != 2)
        {
            return null;
        }

        DayProfile result = new DayProfile();

        if ( ds.getItems()[0].getTypeName().compareToIgnoreCase("unsigned") != 0 )
        {
            return null;
        }

        // The value is hex text read with radix 16, so "05" gives day id 5; read this way
        // Byte.parseByte accepts only 00 to 7F.
        result.setDayId(Byte.parseByte(ds.getItems()[0].getValue().toString(), 16));

        DlmsArray da = (DlmsArray)(ds.getItems()[1].getValue() instanceof DlmsArray ? ds.getItems()[1].getValue() : null);
        if (da == null)
        {
            return null;
        }

        // An empty array yields an empty schedule, not null.
        result.setDaySchedule(new ArrayList<>());

        for (int i = 0; i < da.getItems().length; i++)
        {
            DayProfileAction temp = DayProfileAction.CreateFromDlmsData(da.getItems()[i]);
            if (temp == null)
            {
                return null;
            }

            result.getDaySchedule().add(temp);
        }

        return result;
    }

    /**
     * Convert object to dlms data for pdu
     * @return dlms data
     */
    public final DlmsDataItem ToDlmsData()
    {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");

        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);

        ds.setItems(new DlmsDataItem[2]);

        ds.getItems()[0] = new DlmsDataItem();
        ds.getItems()[0].setTypeName("unsigned");
        // The day id is written as two upper-case hex digits, so 12 becomes "0C", the form
        // CreateFromDlmsData parses back.
        ds.getItems()[0].setValue(String.format("%02X", getDayId()));

        ds.getItems()[1] = new DlmsDataItem();
        ds.getItems()[1].setTypeName("array");
        ds.getItems()[1].setValue(String.format("%02X", getDayId()));

        DlmsArray da = new DlmsArray();
        ds.getItems()[1].setValue(da);

        // The schedule must be non-null here; each action becomes one array element in list order.
        da.setItems(new DlmsDataItem[getDaySchedule().size()]);
        for (int i = 0; i < getDaySchedule().size(); i++)
        {
            da.getItems()[i] = getDaySchedule().get(i).ToDlmsData();
        }

        return result;
    }


    public final Object clone()
    {
        DayProfile dp = new DayProfile();
        dp.setDayId(getDayId());

        if (getDaySchedule() != null)
        {
            // The new list holds the same DayProfileAction references, so changing an action
            // through the clone also changes it in the original.
            dp.setDaySchedule(new ArrayList<>(getDaySchedule().size()));

            for (int i = 0; i < getDaySchedule().size(); i++)
            {
                dp.getDaySchedule().add(getDaySchedule().get(i));
            }
        }
        else
        {
            dp.setDaySchedule(null);
        }

        return dp;
    }


    public String toString()
    {
        return "dayId=" + this.privateDayId +
                ";daySchedule=" + this.privateDaySchedule;
    }


}
