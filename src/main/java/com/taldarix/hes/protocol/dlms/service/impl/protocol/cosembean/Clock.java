/*
 * Holds the clock attributes (indices 2 to 9) of a COSEM object, both as last-known values and as
 * pending values for a write. The Get* methods pass an attribute index to the base class.
 * dlmsDataHandle then routes a decoded data item by that same index to a Build* method, which
 * parses the item's hex text into a field and wraps it in a DataObject. The Set* methods encode a
 * value into a DlmsDataItem and keep it as pending. updateAttributeValue later copies the pending
 * value into the current one for a given index. Date-time getters return clones, not the held
 * objects.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

public class Clock extends CosemIc {
    /**
     * Each attribute below has two fields. The current one is set by a Build* decode or by
     * updateAttributeValue. The ToSet one is filled by a Set* call and stays pending until
     * updateAttributeValue copies it across.
     */
    private DlmsDateTime time;
    private DlmsDateTime timeToSet;

    /**
     * Returns a clone so callers cannot alter the held value, or null before attribute 2 has been
     * decoded or committed.
     */
    public final DlmsDateTime getTime() {
        if (this.time != null) {
            return (DlmsDateTime) this.time.clone();
        }
        return null;
    }

    /**
     * Stays null until attribute 3 is decoded or committed; decoding an item whose type is not
     * "long" stores 0, not null.
     */
    private Integer timeZone;
    private Integer timeZoneToSet;

    public Integer getTimeZone() {
        return this.timeZone;
    }

    /**
     * Has no ToSet counterpart, so only decoding attribute 4 changes it.
     */
    private byte status;

    public final byte getStatus() {
        return this.status;
    }

    private DlmsDateTime daylightSavingsBegin;
    private DlmsDateTime daylightSavingsBeginToSet;

    public final DlmsDateTime getDaylightSavingsBegin() {
        if (this.daylightSavingsBegin != null) {
            return (DlmsDateTime) this.daylightSavingsBegin.clone();
        }
        return null;
    }

    private DlmsDateTime daylightSavingsEnd;
    private DlmsDateTime daylightSavingsEndToSet;

    public final DlmsDateTime getDaylightSavingsEnd() {
        if (this.daylightSavingsEnd != null) {
            return (DlmsDateTime) this.daylightSavingsEnd.clone();
        }
        return null;
    }

    private byte daylightSavingsDeviation;
    private byte daylightSavingsDeviationToSet;

    public final byte getDaylightSavingsDeviation() {
        return this.daylightSavingsDeviation;
    }

    private boolean daylightSavingsEnabled;
    private boolean daylightSavingsEnabledToSet;

    public final boolean getDaylightSavingsEnabled() {
        return this.daylightSavingsEnabled;
    }

    private byte clockBase;
    private byte clockBaseToSet;

    public final byte getClockBase() {
        return this.clockBase;
    }

    public Clock() {
    }

    /**
     * The indices passed by these Get* methods are the same as the cases in dlmsDataHandle and
     * updateAttributeValue, so all three must be kept in step.
     */
    public final void GetTime() {
        this.GetAttributeData((byte) 2);
    }

    public final void GetTimeZone() {
        this.GetAttributeData((byte) 3);
    }

    public final void GetStatus() {
        this.GetAttributeData((byte) 4);
    }

    public final void GetDaylightSavingsBegin() {
        this.GetAttributeData((byte) 5);
    }

    public final void GetDaylightSavingsEnd() {
        this.GetAttributeData((byte) 6);
    }

    public final void GetDaylightSavingsDeviation() {
        this.GetAttributeData((byte) 7);
    }

    public final void GetDaylightSavingsEnable() {
        this.GetAttributeData((byte) 8);
    }

    public final void GetClockBase() {
        this.GetAttributeData((byte) 9);
    }

    @Override
    public DataObject dlmsDataHandle(byte attr, DlmsDataItem ddi, XmlBean xmlBean) {
        // Any index outside 2 to 9 returns null and leaves every field unchanged.
        switch (attr) {
            case 2:
                return BuildTime(ddi);
            case 3:
                return BuildTimeZone(ddi);
            case 4:
                return BuildStatus(ddi);
            case 5:
                return BuildDaylightSavingsBegin(ddi);
            case 6:
                return BuildDaylightSavingsEnd(ddi);
            case 7:
                return BuildDaylightSavingsDeviation(ddi);
            case 8:
                return BuildDaylightSavingsEnable(ddi);
            case 9:
                return BuildClockBase(ddi);
            default:
                return null;
        }
    }

    /**
     * The DataObject carries the item's own type name along with the decoded value, or null.
     */
    private DataObject BuildTime(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null) {
            this.time = DlmsDateTime.createFromDateTime(ddi);
        } else {
            this.time = null;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.time);
        return dataObject;
    }

    private DataObject BuildTimeZone(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        // Parsing as hex and then narrowing to short sign-extends the 16-bit value; for example
        // "FFC4" gives 65476, which becomes -60.
        if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("long") == 0)) {
            this.timeZone = (int) (short) Integer.parseInt(ddi.getValue().toString(), 16);
        } else {
            this.timeZone = 0;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.timeZone);
        return dataObject;
    }


    private DataObject BuildStatus(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        // The type name is compared case-insensitively; for example "FF" parses to 255 and is
        // stored as -1, while any other type name stores 0.
        if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("unsigned") == 0)) {
            // unsigned octet: values above 7F must still fit into the byte
            this.status = (byte) Integer.parseInt(ddi.getValue().toString(), 16);
        } else {
            this.status = 0;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.status);
        return dataObject;
    }


    private DataObject BuildDaylightSavingsBegin(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null) {
            this.daylightSavingsBegin = DlmsDateTime.createFromDateTime(ddi);
        } else {
            this.daylightSavingsBegin = null;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.daylightSavingsBegin);
        return dataObject;
    }

    private DataObject BuildDaylightSavingsEnd(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null) {
            this.daylightSavingsEnd = DlmsDateTime.createFromDateTime(ddi);
        } else {
            this.daylightSavingsEnd = null;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.daylightSavingsEnd);
        return dataObject;
    }


    private DataObject BuildDaylightSavingsDeviation(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        // For example "F0" parses to 240 and is stored as -16, while "0A" is stored as 10.
        if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("Integer") == 0)) {
            // signed octet in two's complement hex
            this.daylightSavingsDeviation = (byte) Integer.parseInt(ddi.getValue().toString(), 16);
        } else {
            this.daylightSavingsDeviation = 0;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.daylightSavingsDeviation);
        return dataObject;
    }


    private DataObject BuildDaylightSavingsEnable(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("boolean") == 0)) {
            // Only the exact text "01" gives true; "1", "FF" or "00" all give false.
            this.daylightSavingsEnabled = ddi.getValue().toString().equals("01");
        } else {
            this.daylightSavingsEnabled = false;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.daylightSavingsEnabled);
        return dataObject;
    }


    private DataObject BuildClockBase(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("enum") == 0)) {
            // Byte.parseByte with radix 16 accepts "00" to "7F"; "80" and above throw
            // NumberFormatException, leaving clockBase unchanged.
            this.clockBase = Byte.parseByte(ddi.getValue().toString(), 16);
        } else {
            this.clockBase = 0;
        }
        dataObject.setType(ddi.getTypeName());
        dataObject.setValue(this.clockBase);
        return dataObject;
    }


    public DlmsDataItem SetTime(String value) {
        // Parses the text into a date-time and keeps it as pending; time itself is unchanged until
        // updateAttributeValue(2) runs.
        DlmsDateTime ddt = DlmsUtils.dateString2DlmsDateTime(value);
        this.timeToSet = ddt;

        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("OctetString");
        ddi.setValue(ddt.ToPduHexString(-1));
        return ddi;
    }

    public DlmsDataItem SetTimeZone(Integer value) {
        this.timeZoneToSet = value;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("Long");
        // Masking to 16 bits gives the two's complement form, so -60 becomes "FFC4"; a null value
        // fails on unboxing.
        ddi.setValue(String.format("%04X", value & 0xFFFF));
        return ddi;
    }


    public DlmsDataItem SetDaylightSavingsBegin(String value) {
        DlmsDateTime ddt = DlmsUtils.dateString2DlmsDateTime(value);
        this.daylightSavingsBeginToSet = ddt;

        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("OctetString");
        ddi.setValue(ddt.ToPduHexString(-1));
        return ddi;
    }


    public DlmsDataItem SetDaylightSavingsEnd(String value) {
        DlmsDateTime ddt = DlmsUtils.dateString2DlmsDateTime(value);
        this.daylightSavingsEndToSet = ddt;

        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("OctetString");
        ddi.setValue(ddt.ToPduHexString(-1));
        return ddi;
    }

    public DlmsDataItem SetDaylightSavingsDeviation(Integer b) {
        // byteValue keeps the low 8 bits, so 300 is stored as 44 and encoded as "2C", and -16 is
        // encoded as "F0".
        this.daylightSavingsDeviationToSet = b.byteValue();
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("Integer");
        ddi.setValue(String.format("%02X", b & 0xFF));
        return ddi;
    }

    public DlmsDataItem SetDaylightSavingsEnabled(boolean b) {
        this.daylightSavingsEnabledToSet = b;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("Boolean");
        // Encodes true as "01" and false as "00", which matches what BuildDaylightSavingsEnable
        // accepts when reading.
        ddi.setValue(b ? "01" : "00");
        return ddi;
    }


    public DlmsDataItem SetClockBase(byte b) {
        this.clockBaseToSet = b;
        // 0 : None 1 : Crystal 2 : 50 Hz 3 : 60 Hz 4 : Global
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("enum");
        // A byte argument is formatted as unsigned, so -1 gives "FF" and 2 gives "02".
        ddi.setValue(String.format("%02X", b));
        return ddi;
    }

    public DlmsDataItem SetClockBase(Integer b) {
        // A null argument leaves the earlier pending clock base in place.
        if (b != null) {
            this.clockBaseToSet = b.byteValue();
        }
        // 0 : None 1 : Crystal 2 : 50 Hz 3 : 60 Hz 4 : Global
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("enum");
        ddi.setValue(String.format("%02X", b));
        return ddi;
    }


    @Override
    protected void updateAttributeValue(byte attr) {
        // Attribute 4 has no case, so status is never overwritten here. If no Set* call came
        // first, the pending default (null, 0 or false) replaces the current value.
        switch (attr) {
            case 2:
                this.time = this.timeToSet;
                break;
            case 3:
                this.timeZone = this.timeZoneToSet;
                break;
            case 5:
                this.daylightSavingsBegin = this.daylightSavingsBeginToSet;
                break;
            case 6:
                this.daylightSavingsEnd = this.daylightSavingsEndToSet;
                break;
            case 7:
                this.daylightSavingsDeviation = this.daylightSavingsDeviationToSet;
                break;
            case 8:
                this.daylightSavingsEnabled = this.daylightSavingsEnabledToSet;
                break;
            case 9:
                this.clockBase = this.clockBaseToSet;
                break;
            default:
                break;
        }
    }
}
