/*
 * Holds a DLMS date, time or date-time as text fields and converts it to and from the hex string
 * of its encoded bytes. The three static factories read a hex string from a DlmsDataItem and check
 * each field's range. Each field is stored as a decimal number, as the hex text of a wildcard byte
 * such as "FF", or as "?" when the byte is out of range. Each factory also sets mode 0, 1 or 2 to
 * record which layout was read. ToString and ToPduHexString branch on that mode, and
 * ToPduHexString parses the same text back into hex bytes, so the week must hold a WeekNames
 * constant name for encoding to succeed.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import java.util.HashMap;

/**
 * Every field except mode is a String, and all fields start as null; an instance made with the
 * constructor needs mode set before ToString, which unboxes it.
 */
public class DlmsDateTime implements Cloneable {

    /**
     * Decimal year, or "FFFF" when the encoded year is the 0xFFFF wildcard.
     */
    private String privateYear;
    public final String getYear() {
        return privateYear;
    }
    public final void setYear(String value) {
        privateYear = value;
    }

    /**
     * Decimal 1..12, the hex text "FD", "FE" or "FF", or "?" when the byte was outside those
     * values.
     */
    private String privateMonth;
    public final String getMonth() {
        return privateMonth;
    }
    public final void setMonth(String value) {
        privateMonth = value;
    }

    private String privateDay;
    public final String getDay() {
        return privateDay;
    }
    public final void setDay(String value) {
        privateDay = value;
    }

    /**
     * A day name from getWeek or WeekNames such as "Monday", "FF", or "?"; ToPduHexString passes
     * it to WeekNames.valueOf.
     */
    private String privateWeek;
    public final String getWeek() {
        return privateWeek;
    }
    public final void setWeek(String value) {
        privateWeek = value;
    }

    private String privateHour;
    public final String getHour() {
        return privateHour;
    }
    public final void setHour(String value) {
        privateHour = value;
    }

    private String privateMinute;
    public final String getMinute() {
        return privateMinute;
    }
    public final void setMinute(String value) {
        privateMinute = value;
    }

    private String privateSecond;
    public final String getSecond() {
        return privateSecond;
    }
    public final void setSecond(String value) {
        privateSecond = value;
    }

    private String privateHundredthOfSecond;
    public final String getHundredthOfSecond() {
        return privateHundredthOfSecond;
    }
    public final void setHundredthOfSecond(String value) {
        privateHundredthOfSecond = value;
    }

    /**
     * Signed minutes as decimal text in -720..720, "8000" for the 0x8000 value, or "?".
     */
    private String privateDeviation;
    public final String getDeviation() {
        return privateDeviation;
    }
    public final void setDeviation(String value) {
        privateDeviation = value;
    }

    /**
     * Text built by clockStatusHandle; ToPduHexString never reads it and writes the status byte
     * from its dl argument instead.
     */
    private String privateClockStatus;
    public final String getClockStatus() {
        return privateClockStatus;
    }
    public final void setClockStatus(String value) {
        privateClockStatus = value;
    }

    public enum WeekNames {
            Monday(1), Tuesday(2), Wednesday(3), Thursday(4), Friday(5), Saturday(6), Sunday(7), FF(255);

        private int intValue;
        /**
         * Maps each integer code to its constant and is filled by the constructor. Enum constants
         * are constructed before the enum's other static fields are initialized, so the map is
         * created lazily in getMappings; giving this field an initializer would replace the filled
         * map with an empty one.
         */
        private static HashMap<Integer, WeekNames> mappings;
        private static synchronized HashMap<Integer, WeekNames> getMappings() {
            if (mappings == null) {
                mappings = new HashMap<>();
            }
            return mappings;
        }

        /**
         * Registers the constant under its code, e.g. Sunday under 7 and FF under 255.
         */
        WeekNames(int value) {
            intValue = value;
            getMappings().put(value, this);
        }

        public int getValue() {
            return intValue;
        }

        /**
         * Returns null for a code with no constant, such as 0 or 8.
         */
        public static WeekNames forValue(int value) {
            return getMappings().get(value);
        }
    }

    /**
     * 0 for date-time, 1 for date, 2 for time, as set by the factories; ToString and
     * ToPduHexString pick their layout from it and return empty text for any other value.
     */
    private Integer privateMode;
    public final Integer getMode() {
        return privateMode;
    }
    public final void setMode(Integer value) {
        privateMode = value;
    }

    /**
     * Decodes 12 bytes held as 24 hex characters, in this order: year (2 bytes), month, day,
     * weekday, hour, minute, second, hundredths, deviation (2 bytes) and clock status. Returns
     * null for a null item, for a type name other than OctetString or datetime (compared ignoring
     * case), or for a value of any other length. A non-hex character makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public static DlmsDateTime createFromDateTime(DlmsDataItem ddi) {
        if(ddi == null) {
            return null;
        }
        if(ddi.getTypeName().compareToIgnoreCase("OctetString") != 0 && ddi.getTypeName().compareToIgnoreCase("datetime") != 0) {
            return null;
        }
        String s = ddi.getValue().toString();
        if(s.length() != 24) {
            return null;
        }
        DlmsDateTime result = new DlmsDateTime();
        result.setMode(0);
        int i = 0;
        java.lang.Long yr = Long.parseLong(s.substring(i, i + 4), 16);
        // 0xFFFF keeps its hex text "FFFF" so that ToPduHexString can recognise it; any other year
        // becomes decimal text.
        result.setYear(yr == 0xFFFF ? String.format("%04X", yr) : new Long(yr).toString());
        i += 4;
        java.lang.Integer mh = Integer.parseInt(s.substring(i, i + 2), 16);
        // Codes 0xFD..0xFF keep their hex text, while 0 and 13..0xFC become "?"; e.g. "0C" gives
        // "12" and "FE" gives "FE".
        if(mh == 0 || (mh > 12 && mh < 0xFD)) {
            result.setMonth("?");
        } else {
            result.setMonth(mh >= 0xFD ? String.format("%02X", mh) : new Integer(mh).toString());
        }
        i += 2;
        java.lang.Integer dy = Integer.parseInt(s.substring(i, i + 2), 16);
        // Same scheme as the month with 31 as the upper bound; "1F" gives "31" and "20" gives "?".
        if(dy == 0 || (dy > 31 && dy < 0xFD)) {
            result.setDay("?");
        } else {
            result.setDay(dy >= 0xFD ? String.format("%02X", dy) : new Integer(dy).toString());
        }
        i += 2;
        java.lang.Integer wk = Integer.parseInt(s.substring(i, i + 2), 16);
        // Weekdays 1..7 index getWeek directly. 0xFF is moved to index 8, which holds "FF",
        // because getWeek's array has only nine entries.
        if(wk == 0 || (wk > 7 && wk < 0xFF)) {
            result.setWeek("?");
        } else {
            if(wk == 0xFF) {
                wk = 8;
            }
            result.setWeek(getWeek(wk));
        }
        i += 2;
        java.lang.Integer hr = Integer.parseInt(s.substring(i, i + 2), 16);
        // Hours 0..23 stay decimal, 0xFF keeps "FF" and anything else becomes "?". Minute, second
        // and hundredths below follow the same rule with bounds 59, 59 and 99.
        if(hr > 23 && hr != 0xFF) {
            result.setHour("?");
        } else {
            result.setHour(hr == 0xFF ? String.format("%02X", hr) : new Integer(hr).toString());
        }
        i += 2;
        java.lang.Integer me = Integer.parseInt(s.substring(i, i + 2), 16);
        if(me > 59 && me != 0xFF) {
            result.setMinute("?");
        } else {
            result.setMinute(me == 0xFF ? String.format("%02X", me) : me.toString());
        }
        i += 2;
        java.lang.Integer sd = Integer.parseInt(s.substring(i, i + 2), 16);
        if(sd > 59 && sd != 0xFF) {
            result.setSecond("?");
        } else {
            result.setSecond(sd == 0xFF ? String.format("%02X", sd) : sd.toString());
        }
        i += 2;
        java.lang.Integer hd = Integer.parseInt(s.substring(i, i + 2), 16);
        if(hd > 99 && hd != 0xFF) {
            result.setHundredthOfSecond("?");
        } else {
            result.setHundredthOfSecond(hd == 0xFF ? String.format("%02X", hd) : hd.toString());
        }
        i += 2;
        // deviation is a signed 16-bit value
        java.lang.Integer dn = (int) (short) Integer.parseInt(s.substring(i, i + 4), 16);
        // The short cast turns "FF88" (65416) into -120, which passes and is stored as "-120".
        // 0x8000 becomes -32768 and is stored as "8000" by masking back to 16 bits. Any value
        // beyond ±720 becomes "?".
        if(!(dn > 720) && (dn == -32768 || dn >= -720)) {
            result.setDeviation(dn == -32768 ? String.format("%04X", dn & 0xFFFF) : dn.toString());
        } else {
            result.setDeviation("?");
        }
        i += 4;
        // The last two hex characters are the clock status byte.
        int tmp_cs = Integer.parseInt(s.substring(i, i + 2), 16);
        result.setClockStatus(clockStatusHandle(tmp_cs));
        return result;
    }

    /**
     * Names each set bit among 0x01, 0x02, 0x04, 0x08 and 0x80, joined by " & ". For example, 0x81
     * gives "Invalid Value & Daylight Saving Active " with one trailing space kept. Bits
     * 0x10..0x40 are not reported, and a value with none of the five bits gives "Ok".
     */
    public static String clockStatusHandle (int cs) {
        StringBuilder sb = new StringBuilder();
        //1
        if((cs & 0x01) == 1) {
            sb.append("Invalid Value & ");
        }
        //2
        if((cs & 0x02) == 2) {
            sb.append("Doubtful Value & ");
        }
        //4
        if((cs & 0x04) == 4) {
            sb.append("Different Clock Base & ");
        }
        //8
        if((cs & 0x08) == 8) {
            sb.append("Invalid Clock Status & ");
        }
        //128
        if((cs & 0x80) == 128) {
            sb.append("Daylight Saving Active & ");
        }

        String result = sb.toString();
        // A length above 2 means at least one label was appended; cutting two characters removes
        // the last label's "& ".
        if(result.length() > 2) {
            result = result.substring(0, result.length() - 2);
        } else if(result.length() == 0) {
            result = "Ok";
        }

        return result;
    }

    /**
     * Maps 1..7 to Monday..Sunday and 8 to "FF"; index 0 also gives "Sunday". Any other value
     * throws ArrayIndexOutOfBoundsException, which is why createFromDateTime maps 0xFF to 8 first.
     */
    public static String getWeek(int dt) {

        String[] weekDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday", "FF"  };

        return weekDays[dt];
    }

    /**
     * Prints "Sunday", the name at index 7.
     */
    public static void main(String[] args) {
        System.out.println(getWeek(7));
    }

    /**
     * Decodes 4 bytes held as 8 hex characters (hour, minute, second, hundredths) with the same
     * range rules as createFromDateTime, and sets mode 2. Returns null for a null item, for a type
     * name other than OctetString or Time, or for any other length. Year, date and deviation stay
     * null.
     */
    public static DlmsDateTime CreateFromTime(DlmsDataItem ddi) {
        if(ddi == null) {
            return null;
        }
        if(ddi.getTypeName().compareToIgnoreCase("OctetString") != 0 && ddi.getTypeName().compareToIgnoreCase("Time") != 0) {
            return null;
        }
        String s = ddi.getValue().toString();
        if(s.length() != 8) {
            return null;
        }
        DlmsDateTime result = new DlmsDateTime();
        result.setMode(2);
        int i = 0;
        java.lang.Integer hr = Integer.parseInt(s.substring(i, i + 2), 16);
        if(hr > 23 && hr != 0xFF) {
            result.setHour("?");
        } else {
            result.setHour(hr == 0xFF ? String.format("%02X", hr) : new Integer(hr).toString());
        }
        i += 2;
        java.lang.Integer me = Integer.parseInt(s.substring(i, i + 2), 16);
        if(me > 59 && me != 0xFF) {
            result.setMinute("?");
        } else {
            result.setMinute(me == 0xFF ? String.format("%02X", me) : new Integer(me).toString());
        }
        i += 2;
        java.lang.Integer sd = Integer.parseInt(s.substring(i, i + 2), 16);
        if(sd > 59 && sd != 0xFF) {
            result.setSecond("?");
        } else {
            result.setSecond(sd == 0xFF ? String.format("%02X", sd) : new Integer(sd).toString());
        }
        i += 2;
        java.lang.Integer hd = Integer.parseInt(s.substring(i, i + 2), 16);
        if(hd > 99 && hd != 0xFF) {
            result.setHundredthOfSecond("?");
        } else {
            result.setHundredthOfSecond(hd == 0xFF ? String.format("%02X", hd) : new Integer(hd).toString());
        }
        return result;
    }

    /**
     * Decodes 5 bytes held as 10 hex characters (year, month, day, weekday) and sets mode 1.
     * Unlike the other factories it casts the value to String, so a value of another type throws
     * ClassCastException.
     */
    public static DlmsDateTime CreateFromDate(DlmsDataItem ddi) {
        if(ddi == null) {
            return null;
        }
        if(ddi.getTypeName().compareToIgnoreCase("OctetString") != 0 && ddi.getTypeName().compareToIgnoreCase("Date") != 0) {
            return null;
        }
        String s = (String)ddi.getValue();
        if(s.length() != 10) {
            return null;
        }
        DlmsDateTime result = new DlmsDateTime();
        result.setMode(1);
        int i = 0;
        java.lang.Integer yr = Integer.parseInt(s.substring(i, i + 4), 16);
        result.setYear(yr == 0xFFFF ? String.format("%04X", yr) : new Integer(yr).toString());
        i += 4;
        java.lang.Integer mh = Integer.parseInt(s.substring(i, i + 2), 16);
        if(mh == 0 || (mh > 12 && mh < 0xFD)) {
            result.setMonth("?");
        } else {
            result.setMonth(mh >= 0xFD ? String.format("%02X", mh) : new Integer(mh).toString());
        }
        i += 2;
        java.lang.Integer dy = Integer.parseInt(s.substring(i, i + 2), 16);
        if(dy == 0 || (dy > 31 && dy < 0xFD)) {
            result.setDay("?");
        } else {
            result.setDay(dy >= 0xFD ? String.format("%02X", dy) : new Integer(dy).toString());
        }
        i += 2;
        java.lang.Integer wk = Integer.parseInt(s.substring(i, i + 2), 16);
        // The range check leaves only 1..7 and 0xFF, and each of those has a WeekNames constant,
        // so forValue cannot return null here. The constant's name is stored, e.g. 0xFF gives
        // "FF".
        if(wk == 0 || (wk > 7 && wk < 0xFF)) {
            result.setWeek("?");
        } else {
            WeekNames wn = WeekNames.forValue(wk);
            result.setWeek(wn.toString());
        }
        return result;
    }

    /**
     * Byte variant of clockStatusHandle. A negative byte is sign-extended before masking, yet
     * (byte)0x80 & 0x80 still equals 128, so the top bit is found. When no listed bit is set it
     * returns an empty string instead of "Ok".
     */
    public static String ClockStatusHandle (byte cs) {
        StringBuilder sb = new StringBuilder();
        //1
        if((cs & 0x01) == 1) {
            sb.append("Invalid Value & ");
        }
        //2
        if((cs & 0x02) == 2) {
            sb.append("Doubtful Value & ");
        }
        //4
        if((cs & 0x04) == 4) {
            sb.append("Different Clock Base & ");
        }
        //8
        if((cs & 0x08) == 8) {
            sb.append("Invalid Clock Status & ");
        }
        //128
        if((cs & 0x80) == 128) {
            sb.append("Daylight Saving Active & ");
        }

        String result = sb.toString();
        if(result.length() > 2) {
            result = result.substring(0, result.length() - 2);
        }

        return result;
    }

    public String toString() {
        return ToString("n");
    }

    /**
     * In mode 0 the format code is compared ignoring case. "a" gives every field as
     * year-month-day,weekday,hour:minute:second,hundredths,deviation,status, and "c" drops
     * deviation and status. "n" and any other code give year-month-day hour:minute:second. Mode 1
     * gives only the date and mode 2 only the time.
     */
    public final String ToString(final String format) {
        if(getMode() == 0) {
            String s = format;
            if(s.compareToIgnoreCase("a") == 0) {
                return String.format("%1$s-%2$s-%3$s,%4$s,%5$s:%6$s:%7$s,%8$s,%9$s,%10$s", getYear(), getMonth(), getDay(), getWeek(), getHour(), getMinute(), getSecond(), getHundredthOfSecond(), getDeviation(), getClockStatus());
            } else if(s.compareToIgnoreCase("c") == 0) {
                return String.format("%1$s-%2$s-%3$s,%4$s,%5$s:%6$s:%7$s,%8$s", getYear(), getMonth(), getDay(), getWeek(), getHour(), getMinute(),
                        getSecond(), getHundredthOfSecond());
            } else if(s.compareToIgnoreCase("n") == 0) {
                return String.format("%1$s-%2$s-%3$s %4$s:%5$s:%6$s", getYear(), getMonth(), getDay(), getHour(), getMinute(), getSecond());
            }
            else {
                return String.format("%1$s-%2$s-%3$s %4$s:%5$s:%6$s", getYear(), getMonth(), getDay(), getHour(), getMinute(), getSecond());
            }
        } else if(getMode() == 1) {
            return String.format("%1$s-%2$s-%3$s", getYear(), getMonth(), getDay());
        } else if(getMode() == 2) {
            return String.format("%1$s:%2$s:%3$s", getHour(), getMinute(), getSecond());
        }
        return "";
    }

    /**
     * Encodes the fields back into uppercase hex for the current mode, the reverse of the
     * factories. Decimal text is parsed and range-checked, and the wildcard hex texts are copied
     * as they are. Any out-of-range value makes the whole result empty, and "?" or other
     * non-numeric text throws inside the try, which also gives an empty result. In mode 0, dl sets
     * the final status byte: 0 gives "FF", 1 gives "80", -1 gives "00", and any other value
     * appends nothing.
     */
    public String ToPduHexString(int dl) {
        try {
            if (this.getMode() == 0) {
                StringBuilder sb = new StringBuilder();

                if (this.getYear().compareToIgnoreCase("FFFF") == 0) {
                    sb.append(this.getYear().toUpperCase());
                } else {
                    // Short.parseShort limits the year to 32767, and a larger year makes the
                    // result empty. %04X prints the short as 16 bits, so "100" becomes "0064".
                    short ii = Short.parseShort(this.getYear());
                    sb.append(String.format("%04X", ii));
                }

                if (this.getMonth().compareToIgnoreCase("FF") != 0 && this.getMonth().compareToIgnoreCase("FE") != 0 && this.getMonth().compareToIgnoreCase("FD") != 0) {
                    byte ii = Byte.parseByte(this.getMonth());
                    if (ii > 12 || ii < 1) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                } else {
                    sb.append(this.getMonth().toUpperCase());
                }

                if (this.getDay().compareToIgnoreCase("FF") != 0 && this.getDay().compareToIgnoreCase("FE") != 0 && this.getDay().compareToIgnoreCase("FD") != 0) {
                    byte ii = Byte.parseByte(this.getDay());
                    if (ii > 31 || ii < 1) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                } else {
                    sb.append(this.getDay().toUpperCase());
                }

                // valueOf needs an exact constant name such as "Monday" or "FF", which is what the
                // factories store. "?" throws IllegalArgumentException, and the result is then "".
                WeekNames wn = WeekNames.valueOf(this.getWeek());
                if (wn == WeekNames.FF) {
                    sb.append("FF");
                } else {
                    sb.append(String.format("%02X", wn.getValue()));
                }

                // A null time field is skipped, so its byte is absent from the output and the
                // string is shorter.
                if (this.getHour() != null) {
                    if (this.getHour().compareToIgnoreCase("FF") == 0) {
                        sb.append(this.getHour().toUpperCase());
                    } else {
                        byte ii = Byte.parseByte(this.getHour());
                        if (ii > 23) {
                            return "";
                        }

                        sb.append(String.format("%02X", ii));
                    }
                }

                if (this.getMinute() != null) {
                    if (this.getMinute().compareToIgnoreCase("FF") == 0) {
                        sb.append(this.getMinute().toUpperCase());
                    } else {
                        byte ii = Byte.parseByte(this.getMinute());
                        if (ii > 59) {
                            return "";
                        }

                        sb.append(String.format("%02X", ii));
                    }
                }

                if (this.getSecond() != null) {
                    if (this.getSecond().compareToIgnoreCase("FF") == 0) {
                        sb.append(this.getSecond().toUpperCase());
                    } else {
                        byte ii = Byte.parseByte(this.getSecond());
                        if (ii > 59) {
                            return "";
                        }

                        sb.append(String.format("%02X", ii));
                    }
                }

                if (this.getHundredthOfSecond() != null) {
                    if (this.getHundredthOfSecond().compareToIgnoreCase("FF") == 0) {
                        sb.append(this.getHundredthOfSecond().toUpperCase());
                    } else {
                        byte ii = Byte.parseByte(this.getHundredthOfSecond());
                        if (ii > 99) {
                            return "";
                        }

                        sb.append(String.format("%02X", ii));
                    }
                }

                if (this.getDeviation() != null) {
                    // The parse runs before the "8000" test, and "8000" parses as decimal 8000
                    // without throwing, so it is then copied as is. Other text is range-checked
                    // and printed as 16-bit two's complement, e.g. "-120" becomes "FF88".
                    short tempvar = Short.parseShort(this.getDeviation());
                    if (this.getDeviation().compareTo("8000") == 0) {
                        sb.append(this.getDeviation());
                    } else if (tempvar > 720 || tempvar != -32768 && tempvar < -720) {
                        return "";
                    } else {
                        sb.append(String.format("%04X", tempvar));
                    }
                }

                if (dl == 0) {
                    sb.append("FF");
                } else if (dl == 1) {
                    sb.append("80");
                } else if (dl == -1) {
                    sb.append("00");
                }

                return sb.toString();
            } else if (this.getMode() == 1) {
                StringBuilder sb = new StringBuilder();

                if (this.getYear().compareToIgnoreCase("FFFF") == 0) {
                    sb.append(this.getYear().toUpperCase());
                } else {
                    short ii = Short.parseShort(this.getYear());
                    sb.append(String.format("%04X", ii));
                }
                if (this.getMonth().compareToIgnoreCase("FF") != 0 && this.getMonth().compareToIgnoreCase("FE") != 0 && this.getMonth().compareToIgnoreCase("FD") != 0) {
                    byte ii = Byte.parseByte(this.getMonth());
                    if (ii > 12 || ii < 1) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                } else {
                    sb.append(this.getMonth().toUpperCase());
                }

                if (this.getDay().compareToIgnoreCase("FF") != 0 && this.getDay().compareToIgnoreCase("FE") != 0 && this.getDay().compareToIgnoreCase("FD") != 0) {
                    byte ii = Byte.parseByte(this.getDay());
                    if (ii > 31 || ii < 1) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                } else {
                    sb.append(this.getDay().toUpperCase());
                }

                WeekNames wn = WeekNames.valueOf(this.getWeek());
                if (wn == WeekNames.FF) {
                    sb.append("FF");
                } else {
                    sb.append(String.format("%02X", wn.getValue()));
                }

                return sb.toString();
            } else if (this.getMode() == 2) {
                StringBuilder sb = new StringBuilder();

                // Unlike mode 0, the time fields are not checked for null here; a null field
                // throws NullPointerException, which the catch below turns into "".
                if (this.getHour().compareToIgnoreCase("FF") == 0) {
                    sb.append(this.getHour().toUpperCase());
                } else {
                    byte ii = Byte.parseByte(this.getHour());
                    if (ii > 23) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                }

                if (this.getMinute().compareToIgnoreCase("FF") == 0) {
                    sb.append(this.getMinute().toUpperCase());
                } else {
                    byte ii = Byte.parseByte(this.getMinute());
                    if (ii > 59) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                }

                if (this.getSecond().compareToIgnoreCase("FF") == 0) {
                    sb.append(this.getSecond().toUpperCase());
                } else {
                    byte ii = Byte.parseByte(this.getSecond());
                    if (ii > 59) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                }

                if (this.getHundredthOfSecond().compareToIgnoreCase("FF") == 0) {
                    sb.append(this.getHundredthOfSecond().toUpperCase());
                } else {
                    byte ii = Byte.parseByte(this.getHundredthOfSecond());
                    if (ii > 99) {
                        return "";
                    }

                    sb.append(String.format("%02X", ii));
                }

                return sb.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a new instance through the setters instead of Object.clone. Each field holds an
     * immutable String or Integer, so sharing the references gives a copy that setters on either
     * object do not affect.
     */
    public final Object clone() {
        DlmsDateTime newObj = new DlmsDateTime();
        newObj.setYear(this.getYear());
        newObj.setWeek(this.getWeek());
        newObj.setSecond(this.getSecond());
        newObj.setMonth(this.getMonth());
        newObj.setMode(this.getMode());
        newObj.setMinute(this.getMinute());
        newObj.setHundredthOfSecond(this.getHundredthOfSecond());
        newObj.setHour(this.getHour());
        newObj.setDeviation(this.getDeviation());
        newObj.setDay(this.getDay());
        newObj.setClockStatus(this.getClockStatus());
        return newObj;
    }
}
