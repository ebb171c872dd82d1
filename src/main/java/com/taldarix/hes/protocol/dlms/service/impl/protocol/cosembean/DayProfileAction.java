/*
 * Models one scheduled action of a day profile: a start time, the logical name of a script object
 * and a selector within it. CreateFromDlmsData reads a three-item structure in that order, and
 * ToDlmsData writes the same three items back, both working on hex text values inside
 * DlmsDataItem.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

public class DayProfileAction 
{
    private DlmsDateTime privateStartTime;
    public DlmsDateTime getStartTime() {
        return privateStartTime;
    }
    public void setStartTime(DlmsDateTime value) {
        privateStartTime = value;
    }

    private String privateScriptLogicalName;
    public String getScriptLogicalName() {
        return privateScriptLogicalName;
    }
    public void setScriptLogicalName(String value) {
        privateScriptLogicalName = value;
    }

    private int privateScriptSelector;
    public int getScriptSelector() {
        return privateScriptSelector;
    }
    public void setScriptSelector(int value) {
        privateScriptSelector = value;
    }





    /**
     * Returns null when the item is null, is not a three-item structure, or any of its parts fails
     * its type check or converts to null.
     */
    public static DayProfileAction CreateFromDlmsData( final DlmsDataItem ddi) 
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

        if (ds.getItems().length != 3)
        {
            return null;
        }

        DayProfileAction result = new DayProfileAction();

        result.setStartTime(DlmsDateTime.CreateFromTime(ds.getItems()[0]));
        if (result.getStartTime() == null)
        {
            return null;
        }

        if (ds.getItems()[1].getTypeName().compareToIgnoreCase("octetstring") != 0)
        {
            return null;
        }

        // The octet string's hex is turned into a logical name by DlmsUtils.GetObisOriginal; a
        // null result rejects the whole action.
        result.setScriptLogicalName(DlmsUtils.GetObisOriginal(ds.getItems()[1].getValue().toString()));
        if (result.getScriptLogicalName() == null)
        {
            return null;
        }

        if (ds.getItems()[2].getTypeName().compareToIgnoreCase("longunsigned") != 0)
        {
            return null;
        }

        // The selector is hex text, so "000A" gives 10.
        result.setScriptSelector(Integer.parseInt(ds.getItems()[2].getValue().toString(), 16));

        return result;
    }

     /**
      * Needs the start time and logical name set; the start time is encoded as an octet string by
      * DlmsDateTime.ToPduHexString and the name by DlmsUtils.ObisToHexCode.
      */
     public DlmsDataItem ToDlmsData()
     {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");

        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);
        ds.setItems(new DlmsDataItem[3]);

        ds.getItems()[0] = new DlmsDataItem();
        ds.getItems()[0].setTypeName("octetstring");
        ds.getItems()[0].setValue(getStartTime().ToPduHexString(-1));

        ds.getItems()[1] = new DlmsDataItem();
        ds.getItems()[1].setTypeName("octetstring");
        ds.getItems()[1].setValue(DlmsUtils.ObisToHexCode(getScriptLogicalName()));

        ds.getItems()[2] = new DlmsDataItem();
        ds.getItems()[2].setTypeName("longunsigned");
        // Four upper-case hex digits, so selector 10 becomes "000A", the inverse of the parse in
        // CreateFromDlmsData.
        ds.getItems()[2].setValue(String.format("%04X", getScriptSelector()));

        return result;
     }


     public String toString()
     {
         return "startTime==" + this.getStartTime() +
                 "|scriptLogicalName==" + this.getScriptLogicalName() +
                 "|scriptSelector==" + this.getScriptSelector();
     }
    
}
