/*
 * Keeps a local copy of credit attributes 2 to 11 and converts them between that copy and DLMS
 * data items. Each Get method only asks the base class to read one attribute. dlmsDataHandle takes
 * an attribute number and an item, picks the matching Build method, parses the item's hex value
 * into a field, and returns the value as a DataObject. The Set methods store a pending value in a
 * ToSet field and return the encoded item. updateAttributeValue later copies a pending value into
 * its field, so it has to run after the matching Set call.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Credit extends CosemIc
{
    /**
     * Declared long, but BuildCurrentCreditAmount narrows the parsed value to int before storing
     * it, so the field always stays within int range; hex FFFFFFFF is stored as -1.
     */
    private long currentCreditAmount;

    public final long getCurrentCreditAmount()
    {
        return currentCreditAmount;
    }

    /**
     * Only asks the base class for attribute 2 and changes no field. The field is filled only when
     * dlmsDataHandle gets attribute 2. Every other Get method, up to GetPeriod for attribute 11,
     * works the same way.
     */
    public final void GetCurrentCreditAmount()
    {
        super.GetAttributeData((byte)2);
    }


    private int creditType;

    public final int getCreditType()
    {
        return creditType;
    }

    public final void GetCreditType()
    {
        super.GetAttributeData((byte)3);
    }


    private int priority;

    public final int getPriority()
    {
        return priority;
    }

    public final void GetPriority()
    {
        super.GetAttributeData((byte)4);
    }


    private int warningThreshold;

    public final int getWarningThreshold()
    {
        return warningThreshold;
    }

    public final void GetWarningThreshold()
    {
        super.GetAttributeData((byte)5);
    }


    private int limit;

    public final int getLimit()
    {
        return limit;
    }

    public final void GetLimit()
    {
        super.GetAttributeData((byte)6);
    }


    /**
     * Holds the bit string as the text that came in, with no decoding into single flags.
     */
    private String creditConfiguration;

    public final String getCreditConfiguration()
    {
        return creditConfiguration;
    }

    public final void GetCreditConfiguration()
    {
        super.GetAttributeData((byte)7);
    }


    private int creditStatus;

    public final int getCreditStatus()
    {
        return creditStatus;
    }

    public final void GetCreditStatus()
    {
        super.GetAttributeData((byte)8);
    }


    private int presetCreditAmount;

    public final int getPresetCreditAmount()
    {
        return presetCreditAmount;
    }

    public final void GetPresetCreditAmount()
    {
        super.GetAttributeData((byte)9);
    }


    private int creditAvailableThreshold;

    public final int getCreditAvailableThreshold()
    {
        return creditAvailableThreshold;
    }

    public final void GetCreditAvailableThreshold()
    {
        super.GetAttributeData((byte)10);
    }


    private DlmsDateTime period;

    public final DlmsDateTime getPeriod()
    {
        return period;
    }

    public final void GetPeriod()
    {
        super.GetAttributeData((byte)11);
    }




    /**
     * Attributes 2 to 11 each map to one Build method. Any other number returns null and changes
     * no field. xmlBean is not used by this class.
     */
    @Override
    public DataObject dlmsDataHandle(byte attr, DlmsDataItem ddi, XmlBean xmlBean)
    {
        switch (attr)
        {
            case 2:
                return BuildCurrentCreditAmount(ddi);
            case 3:
                return BuildCreditType(ddi);
            case 4:
                return BuildPriority(ddi);
            case 5:
                return BuildWarningThreshold(ddi);
            case 6:
                return BuildLimit(ddi);
            case 7:
                return BuildCreditConfiguration(ddi);
            case 8:
                return BuildCreditStatus(ddi);
            case 9:
                return BuildPresetCreditAmount(ddi);
            case 10:
                return BuildCreditAvailableThreshold(ddi);
            case 11:
                return BuildPeriod(ddi);
            default:
                return null;
        }
    }

    /**
     * Only an item whose type is octetstring (any case) is turned into a DlmsDateTime and cached.
     * For any other type the returned DataObject has a type but no value, and period keeps its old
     * value.
     */
    private DataObject BuildPeriod(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("octetstring") == 0)
        {
            period = DlmsDateTime.createFromDateTime(ddi);
            dataObject.setValue(period);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }

    /**
     * Same pattern as the other doublelong builders. The value text is hex, parsed as long and
     * then narrowed to int: "0000012C" gives 300, and "FFFFFF9C" gives 4294967196, which becomes
     * -100. An item of another type leaves the field unchanged.
     */
    private DataObject BuildCreditAvailableThreshold(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
        {
            creditAvailableThreshold = (int) Long.parseLong(ddi.getValue().toString(), 16);
            dataObject.setValue(creditAvailableThreshold);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }

    private DataObject BuildPresetCreditAmount(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
        {
            presetCreditAmount = (int) Long.parseLong(ddi.getValue().toString(), 16);
            dataObject.setValue(presetCreditAmount);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }

    /**
     * The enum value is parsed as hex without narrowing, so "03" gives 3. The same applies to
     * creditType.
     */
    private DataObject BuildCreditStatus(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("enum") == 0)
        {
            creditStatus = Integer.parseInt(ddi.getValue().toString(), 16);
            dataObject.setValue(creditStatus);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }

    /**
     * The bit string text is cached and returned exactly as received.
     */
    private DataObject BuildCreditConfiguration(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("bitstring") == 0)
        {
            String s = ddi.getValue().toString();
            creditConfiguration = s;
            dataObject.setValue(creditConfiguration);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }

    private DataObject BuildLimit(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
        {
            limit = (int) Long.parseLong(ddi.getValue().toString(), 16);
            dataObject.setValue(limit);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }

    private DataObject BuildWarningThreshold(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
        {
            warningThreshold = (int) Long.parseLong(ddi.getValue().toString(), 16);
            dataObject.setValue(warningThreshold);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;

    }

    /**
     * Priority arrives as an unsigned item in hex, so "0A" gives 10.
     */
    private DataObject BuildPriority(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("unsigned") == 0)
        {
            priority = Integer.parseInt(ddi.getValue().toString(), 16);
            dataObject.setValue(priority);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }

    private DataObject BuildCreditType(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("enum") == 0)
        {
            creditType = Integer.parseInt(ddi.getValue().toString(), 16);
            dataObject.setValue(creditType);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;

    }

    private DataObject BuildCurrentCreditAmount(DlmsDataItem ddi)
    {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
        {
            currentCreditAmount = (int) Long.parseLong(ddi.getValue().toString(), 16);
            dataObject.setValue(currentCreditAmount);
        }

        dataObject.setType(ddi.getTypeName());
        return dataObject;
    }



    /**
     * Pending fields are written by the Set methods and read only by updateAttributeValue. Until a
     * Set call runs they hold 0 or null.
     */
    private int warningThresholdToSet;

    /**
     * Sends nothing. It records the pending value and returns a doublelong item as eight
     * upper-case hex digits: 500 gives "000001F4" and -1 gives "FFFFFFFF", which the doublelong
     * builders parse back to the same int.
     */
    public DlmsDataItem SetWarningThreshold(int wt)
    {
        warningThresholdToSet = wt;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        ddi.setValue(String.format("%08X", wt));

        return ddi;
    }

    private int limitToSet;

    public DlmsDataItem SetLimit(int li)
    {
        limitToSet = li;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        ddi.setValue(String.format("%08X", li));

        return ddi;
    }

    private String creditConfigurationToSet;
    /**
     * The string is passed on unchanged as the bit string value, with no check of its content.
     */
    public DlmsDataItem SetCreditConfiguration(String cc)
    {
        creditConfigurationToSet = cc;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("bitstring");
        ddi.setValue(cc);
        return ddi;
    }

    private int presetCreditAmountToSet;
    public DlmsDataItem SetPresetCreditAmount(int pca)
    {
        presetCreditAmountToSet = pca;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        ddi.setValue(String.format("%08X", pca));
        return ddi;
    }

    private int creditAvailableThresholdToSet;

    public DlmsDataItem SetCreditAvailableThreshold(int cat)
    {
        creditAvailableThresholdToSet = cat;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        ddi.setValue(String.format("%08X", cat));
        return ddi;
    }

    private DlmsDateTime periodToSet;

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a date-time octet string item and records it as
     * the pending period. If the input is null or cannot be parsed, the item comes back with no
     * type or value and periodToSet keeps its earlier value.
     */
    public DlmsDataItem SetPeriod(String dateString)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DlmsDataItem ddi = new DlmsDataItem();

        if (dateString != null)
        {
            try
            {
                // SimpleDateFormat is lenient by default, so an out-of-range field such as month
                // 13 rolls over into the next year instead of throwing.
                Date notationDate = formatter.parse(dateString);
                // Calendar.getInstance uses the default time zone, so the fields below give back
                // the wall-clock values that were parsed.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(notationDate);

                DlmsDateTime ddt = new DlmsDateTime();
                // The reference is stored before the fields are set. Because it is the same
                // object, periodToSet still ends up fully filled.
                periodToSet = ddt;
                ddt.setYear(calendar.get(Calendar.YEAR) + "");
                // Calendar.MONTH counts from zero, so adding 1 gives the range 1 to 12.
                ddt.setMonth((calendar.get(Calendar.MONTH) + 1) + "");
                ddt.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
                ddt.setHour(calendar.get(Calendar.HOUR_OF_DAY) + "");
                // Week, hundredths, deviation and clock status are fixed values and never come
                // from the input string.
                ddt.setWeek("FF");
                ddt.setMinute(calendar.get(Calendar.MINUTE) + "");
                ddt.setSecond(calendar.get(Calendar.SECOND) + "");
                ddt.setHundredthOfSecond("0");
                ddt.setDeviation("8000");
                ddt.setClockStatus("00");

                ddt.setMode(0);
                ddi.setTypeName("OctetString");
                ddi.setValue(ddt.ToPduHexString(0));

                return ddi;
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        // Reached for null input or a parse failure. The returned item has no type name or value.
        return ddi;
    }

    /**
     * Only the writable attributes 5, 6, 7, 9, 10 and 11 are copied. Attributes 2, 3, 4 and 8 have
     * no pending field and are ignored. If this runs before the matching Set call, the field gets
     * 0 or null.
     */
    @Override
    protected void updateAttributeValue(byte attr)
    {
        switch (attr)
        {
            case 5:

                warningThreshold = warningThresholdToSet;
                break;
            case 6:

                limit = limitToSet;
                break;
            case 7:

                creditConfiguration = creditConfigurationToSet;
                break;
            case 9:

                presetCreditAmount = presetCreditAmountToSet;
                break;
            case 10:

                creditAvailableThreshold = creditAvailableThresholdToSet;
                break;
            case 11:

                period = periodToSet;

                break;
            default:
                break;
        }
    }


    /**
     * Only encodes i, using the same eight-hex-digit doublelong form as SetLimit, and changes no
     * field. SetAmountToValueExecute below does the same.
     */
    public DlmsDataItem UpdateAmountExecute(int i)
    {
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        ddi.setValue(String.format("%08X", i));
        return ddi;
    }

    public DlmsDataItem SetAmountToValueExecute(int i)
    {
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("doublelong");
        ddi.setValue(String.format("%08X", i));
        return ddi;
    }

    /**
     * Returns a fixed Integer item with value "00", whatever the object's state.
     */
    public DlmsDataItem InvokeCredit()
    {
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("Integer");
        ddi.setValue("00");
        return ddi;
    }

}
