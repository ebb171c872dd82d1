/*
 * Represents a two-byte unsigned value as four hex digits and reads or writes it in a PDU hex
 * string held in a RefEntity. The string constructor left-pads shorter input, parsing takes the
 * leading four digits, and GetEntityValue turns the stored text into a Java short.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AxdrUnsigned16 {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final int getLength() {
        return 2;
    }

    public AxdrUnsigned16() {
    }

    public AxdrUnsigned16(String s) {
        int len = s.length();
        // Pads with leading zeros to four digits, so "F" becomes "000F"; more than four characters
        // is rejected.
        if (len <= 4) {
            for (int i = 0; i < 4 - len; i++) {
                s = "0" + s;
            }
            value = s;
        } else {
            throw new IllegalArgumentException("The length not match type");
        }
    }

    public static void main(String[] args) {
        new AxdrUnsigned16("000F");
    }

    public final String ToPduStringInHex() {
        return value;
    }

    public RefEntity PduStringInHexContructor(RefEntity pduStringInHex) {
        RefEntity refEntity = new RefEntity();
        // On success the first four digits are stored and the remainder goes into a new RefEntity,
        // leaving the input entity unchanged; fewer than four characters yields result false.
        if (!pduStringInHex.equals(null) && pduStringInHex.getPduString().length() >= 4) {
            value = pduStringInHex.getPduString().substring(0, 4);
            refEntity.setPduString(pduStringInHex.getPduString().substring(4));
            refEntity.setResult(true);
            return refEntity;
        }
        refEntity.setResult(false);
        return refEntity;
    }

    /**
     * Throws when the value is null or empty; "FFFF" returns -1.
     */
    public final short GetEntityValue() {
        if (value != null && !value.equals("")) {
            // values above 0x7FFF wrap into the signed range
            return (short) Integer.parseInt(value, 16);
        } else {
            throw new RuntimeException("Value is null");
        }
    }
}
