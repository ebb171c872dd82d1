/*
 * Models one season entry of an activity calendar and builds it from a decoded DLMS structure.
 * CreateFromDlmsData requires exactly three items. It takes the two octet-string names as their
 * value text and hands the start date-time to DlmsDateTime, returning null at the first check that
 * fails. clone also clones the start time, so the copy's date-time can be changed without touching
 * the original.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

/**
 * 季节表元素 (Activity calendar season_profile 的一项)
 * <pre>
 * season ::= structure
 * {
 *   season_profile_name: octet-string,
 *   season_start:        octet-string (date-time),
 *   week_name:           octet-string
 * }
 * </pre>
 */
public class Season implements Cloneable {
    /**
     * 季节名称(十六进制)
     */
    private String seasonProfileName;
    /**
     * 季节起始时间
     */
    private DlmsDateTime seasonStart;
    /**
     * 周表名称(十六进制)
     */
    private String weekName;

    public final String getSeasonProfileName() {
        return seasonProfileName;
    }

    public final void setSeasonProfileName(String value) {
        seasonProfileName = value;
    }

    public final DlmsDateTime getSeasonStart() {
        return seasonStart;
    }

    public final void setSeasonStart(DlmsDateTime value) {
        seasonStart = value;
    }

    public final String getWeekName() {
        return weekName;
    }

    public final void setWeekName(String value) {
        weekName = value;
    }

    public Season() {
    }

    /**
     * 根据DlmsDataItem进行构造
     *
     * @param ddi Dlms数据域
     * @return 季节对象，数据不合法时返回null
     */
    public static Season CreateFromDlmsData(DlmsDataItem ddi) {
        if (ddi == null || !(ddi.getValue() instanceof DlmsStructure)) {
            return null;
        }

        DlmsStructure ds = (ddi.getValue() instanceof DlmsStructure) ? (DlmsStructure) ddi.getValue() : null;
        if (ds.getItems().length != 3) {
            return null;
        }

        Season result = new Season();

        // Type names are compared case-insensitively, so "OctetString" passes as well as
        // "octetstring".
        if (ds.getItems()[0].getTypeName().compareToIgnoreCase("octetstring") != 0) {
            return null;
        }
        result.setSeasonProfileName(ds.getItems()[0].getValue().toString());

        // season_start: 12字节的 date-time
        result.setSeasonStart(DlmsDateTime.createFromDateTime(ds.getItems()[1]));
        // A null here means DlmsDateTime rejected the item, and that rejects the whole season.
        if (result.getSeasonStart() == null) {
            return null;
        }

        if (ds.getItems()[2].getTypeName().compareToIgnoreCase("octetstring") != 0) {
            return null;
        }
        // The week name is kept as the item's value text, with no check that a matching week
        // profile exists.
        result.setWeekName(ds.getItems()[2].getValue().toString());

        return result;
    }

    @Override
    public Object clone() {
        Season newObj = new Season();
        newObj.setSeasonProfileName(this.getSeasonProfileName());
        // A null start stays null in the copy rather than being cloned.
        if (this.getSeasonStart() != null) {
            newObj.setSeasonStart((DlmsDateTime) this.getSeasonStart().clone());
        }
        newObj.setWeekName(this.getWeekName());
        return newObj;
    }
}
