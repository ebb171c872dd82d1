/*
 * Holds a credit reference, a charge reference and a collection-configuration bit string as text,
 * and converts them from and to a three-item structure data item. CreateFromDlmsData checks the
 * structure one item at a time and gives null at the first mismatch. ToDlmsData builds the
 * structure from whatever the fields currently hold.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

public class CreditChargeConfigurationElement
{
    private String privateCreditReference;

    public final String getCreditReference()
    {
        return privateCreditReference;
    }

    public final void setCreditReference(String value)
    {
        privateCreditReference = value;
    }

    private String privateChargeReference;

    public final String getChargeReference()
    {
        return privateChargeReference;
    }

    public final void setChargeReference(String value)
    {
        privateChargeReference = value;
    }

    private String privateCollectionConfiguration;

    public final String getCollectionConfiguration()
    {
        return privateCollectionConfiguration;
    }

    public final void setCollectionConfiguration(String value)
    {
        privateCollectionConfiguration = value;
    }




    /**
     * Returns null if ddi is null or not a structure, if the structure does not have exactly three
     * items, if the item types are not octetstring, octetstring, bitstring (case ignored), or if
     * either reference converts to null or empty. A partly filled result is then dropped.
     */
    public static CreditChargeConfigurationElement CreateFromDlmsData(DlmsDataItem ddi)
    {
        if (ddi != null && ddi.getValue() instanceof DlmsStructure)
        {
            // The ternary repeats the instanceof test from the enclosing if, so ds is never null
            // here.
            DlmsStructure ds = ((ddi.getValue() instanceof DlmsStructure) ? (DlmsStructure)ddi.getValue() : null);
            if (ds.getItems().length != 3)
            {
                return null;
            }

            CreditChargeConfigurationElement result = new CreditChargeConfigurationElement();

            if (ds.getItems()[0].getTypeName().compareToIgnoreCase("octetstring") != 0)
            {
                return null;
            }
            // The stored reference is the string returned by DlmsUtils.GetObisOriginal, not the
            // raw item text.
            String s = DlmsUtils.GetObisOriginal(ds.getItems()[0].getValue().toString());
            if (s == null || ("").equals(s)){
                return null;
            }
            result.setCreditReference(s);

            if (ds.getItems()[1].getTypeName().compareToIgnoreCase("octetstring") != 0)
            {
                return null;
            }
            s = DlmsUtils.GetObisOriginal(ds.getItems()[1].getValue().toString());
            if (s == null || ("").equals(s)){
                return null;
            }
            result.setChargeReference(s);

            if (ds.getItems()[2].getTypeName().compareToIgnoreCase("bitstring") != 0)
            {
                return null;
            }
            // The bit string text is stored unchecked.
            result.setCollectionConfiguration(ds.getItems()[2].getValue().toString());

            return result;



        }

        return null;
    }

    /**
     * The type names here are capitalized differently from the names CreateFromDlmsData tests for,
     * but that check ignores case. The fields are written as stored and are null if never set.
     */
    public final DlmsDataItem ToDlmsData()
    {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");
        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);
        ds.setItems(new DlmsDataItem[3]);

        ds.getItems()[0] = new DlmsDataItem();
        ds.getItems()[0].setTypeName("OctetString");
        ds.getItems()[0].setValue(getCreditReference());

        ds.getItems()[1] = new DlmsDataItem();
        ds.getItems()[1].setTypeName("OctetString");
        ds.getItems()[1].setValue(getChargeReference());

        ds.getItems()[2] = new DlmsDataItem();
        ds.getItems()[2].setTypeName("BitString");
        ds.getItems()[2].setValue(getCollectionConfiguration());

        return result;

    }
}
