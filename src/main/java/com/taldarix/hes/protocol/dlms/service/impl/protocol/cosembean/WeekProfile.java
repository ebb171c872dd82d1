/*
 * Decodes one week profile of an activity calendar from an eight-item DLMS structure, and copies
 * it. CreateFromDlmsData takes the octet-string name as its value text. The next seven unsigned
 * items are read in Monday-to-Sunday order as day ids parsed from hex. A wrong item count or type
 * returns null. clone copies every field, which is enough because the name is an immutable String
 * and the days are primitives.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

/**
 * 周表元素 (Activity calendar week_profile_table 的一项)
 * <pre>
 * week_profile ::= structure
 * {
 *   week_profile_name: octet-string,
 *   monday .. sunday:  day_id (unsigned)
 * }
 * </pre>
 */
public class WeekProfile implements Cloneable {
    /**
     * 周表名称(十六进制)
     */
    private String weekProfileName;
    /**
     * Day ids are kept as signed bytes, so an unsigned id above 127 reads back negative; 200
     * becomes -56.
     */
    private byte monday;
    private byte tuesday;
    private byte wednesday;
    private byte thursday;
    private byte friday;
    private byte saturday;
    private byte sunday;

    public final String getWeekProfileName() {
        return weekProfileName;
    }

    public final void setWeekProfileName(String value) {
        weekProfileName = value;
    }

    public final byte getMonday() {
        return monday;
    }

    public final void setMonday(byte value) {
        monday = value;
    }

    public final byte getTuesday() {
        return tuesday;
    }

    public final void setTuesday(byte value) {
        tuesday = value;
    }

    public final byte getWednesday() {
        return wednesday;
    }

    public final void setWednesday(byte value) {
        wednesday = value;
    }

    public final byte getThursday() {
        return thursday;
    }

    public final void setThursday(byte value) {
        thursday = value;
    }

    public final byte getFriday() {
        return friday;
    }

    public final void setFriday(byte value) {
        friday = value;
    }

    public final byte getSaturday() {
        return saturday;
    }

    public final void setSaturday(byte value) {
        saturday = value;
    }

    public final byte getSunday() {
        return sunday;
    }

    public final void setSunday(byte value) {
        sunday = value;
    }

    public WeekProfile() {
    }

    /**
     * 根据DlmsDataItem进行构造
     *
     * @param ddi Dlms数据域
     * @return 周表对象，数据不合法时返回null
     */
    public static WeekProfile CreateFromDlmsData(DlmsDataItem ddi) {
        if (ddi == null || !(ddi.getValue() instanceof DlmsStructure)) {
            return null;
        }

        DlmsStructure ds = (ddi.getValue() instanceof DlmsStructure) ? (DlmsStructure) ddi.getValue() : null;
        // Only one name plus seven days is valid, and any other count is rejected before any item
        // type is read.
        if (ds.getItems().length != 8) {
            return null;
        }

        WeekProfile result = new WeekProfile();

        if (ds.getItems()[0].getTypeName().compareToIgnoreCase("octetstring") != 0) {
            return null;
        }
        result.setWeekProfileName(ds.getItems()[0].getValue().toString());

        // 周一到周日的 day_id
        byte[] dayIds = new byte[7];
        // Item i+1 holds the id for day i, where index 0 is Monday. A non-unsigned item anywhere
        // rejects the whole week, and no partial profile is returned.
        for (int i = 0; i < 7; i++) {
            DlmsDataItem item = ds.getItems()[i + 1];
            if (item.getTypeName().compareToIgnoreCase("unsigned") != 0) {
                return null;
            }
            // Hex text is parsed and then narrowed, so "03" gives 3 and "FF" gives -1.
            dayIds[i] = (byte) Integer.parseInt(item.getValue().toString(), 16);
        }
        // The days are assigned only after all seven items have passed their checks.
        result.setMonday(dayIds[0]);
        result.setTuesday(dayIds[1]);
        result.setWednesday(dayIds[2]);
        result.setThursday(dayIds[3]);
        result.setFriday(dayIds[4]);
        result.setSaturday(dayIds[5]);
        result.setSunday(dayIds[6]);

        return result;
    }

    @Override
    public Object clone() {
        WeekProfile newObj = new WeekProfile();
        newObj.setWeekProfileName(this.getWeekProfileName());
        newObj.setMonday(this.getMonday());
        newObj.setTuesday(this.getTuesday());
        newObj.setWednesday(this.getWednesday());
        newObj.setThursday(this.getThursday());
        newObj.setFriday(this.getFriday());
        newObj.setSaturday(this.getSaturday());
        newObj.setSunday(this.getSunday());
        return newObj;
    }
}
