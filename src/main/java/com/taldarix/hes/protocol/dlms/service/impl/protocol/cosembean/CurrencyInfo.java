/*
 * Holds a currency's name, scale and unit, and converts them to and from a three-item structure
 * data item. CreateFromDlmsData reads the name, a signed one-byte scale and an enum unit, and
 * returns null at the first mismatch. ToDlmsData encodes the same fields, masking the scale so
 * that it round-trips.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.io.UnsupportedEncodingException;

public class CurrencyInfo
{
    private String privateCurrencyName;

    public final String getCurrencyName()
    {
        return privateCurrencyName;
    }

    public final void setCurrencyName(String value)
    {
        privateCurrencyName = value;
    }
    private int privateCurrencyScale;

    public final int getCurrencyScale()
    {
        return privateCurrencyScale;
    }

    public final void setCurrencyScale(int value)
    {
        privateCurrencyScale = value;
    }
    private int privateCurrencyUnit;

    public final int getCurrencyUnit()
    {
        return privateCurrencyUnit;
    }

    public final void setCurrencyUnit(int value)
    {
        privateCurrencyUnit = value;
    }

    /**
     * Returns null if ddi is null or not a structure, if the structure does not have exactly three
     * items, or if the item types are not octetstring, integer, enum (case ignored).
     */
    public static CurrencyInfo CreateFromDlmsData(DlmsDataItem ddi)
    {
        if (ddi != null && ddi.getValue() instanceof DlmsStructure)
        {
            // The ternary repeats the instanceof test already passed, so ds is never null here.
            DlmsStructure ds = ((ddi.getValue() instanceof DlmsStructure) ? (DlmsStructure)ddi.getValue() : null);
            if (ds.getItems().length != 3)
            {
                return null;
            }

            CurrencyInfo result = new CurrencyInfo();

            if (ds.getItems()[0].getTypeName().compareToIgnoreCase("octetstring") != 0)
            {
                return null;
            }
            // The name comes from DlmsUtils.OctetStringToString applied to the item text.
            result.setCurrencyName(DlmsUtils.OctetStringToString(ds.getItems()[0].getValue().toString()));

            if (ds.getItems()[1].getTypeName().compareToIgnoreCase("integer") != 0)
            {
                return null;
            }
            // The scale is a signed byte. The hex is parsed to int and then cast, so "FE" gives
            // 254 and then -2, while "03" stays 3.
            result.setCurrencyScale((byte) Integer.parseInt(ds.getItems()[1].getValue().toString(), 16));

            if (ds.getItems()[2].getTypeName().compareToIgnoreCase("enum") != 0)
            {
                return null;
            }
            // The unit is an enum in hex, so "2F" gives 47.
            result.setCurrencyUnit(Integer.parseInt(ds.getItems()[2].getValue().toString(), 16));

            return result;
        }

        return null;
    }

    /**
     * Builds the structure from the current fields. Because the name is read with getBytes, it
     * must be set first.
     */
    public final DlmsDataItem ToDlmsData()
    {
        DlmsDataItem result = new DlmsDataItem();
        result.setTypeName("Structure");
        DlmsStructure ds = new DlmsStructure();
        result.setValue(ds);
        ds.setItems(new DlmsDataItem[3]);

        ds.getItems()[0] = new DlmsDataItem();
        ds.getItems()[0].setTypeName("utf8string");
        try
        {
            byte[] buf;
            // Every Java platform is required to support UTF-8, so the catch below is not reached.
            buf = getCurrencyName().getBytes("UTF-8");
            ds.getItems()[0].setValue(DlmsUtils.byteArrayToOctetString(buf));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        ds.getItems()[1] = new DlmsDataItem();
        ds.getItems()[1].setTypeName("integer");
        // The mask undoes the byte cast in CreateFromDlmsData: -2 becomes 0xFE and is written as
        // "FE". Without the mask, %02X of -2 would give "FFFFFFFE".
        ds.getItems()[1].setValue(String.format("%02X", getCurrencyScale() & 0xFF));

        ds.getItems()[2] = new DlmsDataItem();
        ds.getItems()[2].setTypeName("enum");
        // Written as two hex digits, so 47 gives "2F". A value above 255 would give more than two
        // digits.
        ds.getItems()[2].setValue(String.format("%02X", getCurrencyUnit()));

        return result;

    }
}
