/*
 * Represents a one-byte unsigned value as two hex digits and reads or writes it in a PDU hex
 * string held in a RefEntity. Unlike the 16- and 32-bit parsers, PduStringInHexContructor also
 * trims the caller's entity, so after success both the input and the returned entity hold the
 * remaining text.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AxdrUnsigned8 {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final int getLength() {
        return 1;
    }

    public AxdrUnsigned8() {
    }

    public AxdrUnsigned8(String s) {
        int len = s.length();
        // Pads to two digits, so "5" becomes "05"; three or more characters is rejected.
        if (len <= 2) {
            for (int i = 0; i < 2 - len; i++) {
                s = "0" + s;
            }
            value = s;
        } else {
            throw new IllegalArgumentException("The length not match type");
        }
    }

    public final String ToPduStringInHex() {
        return value;
    }

    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        if (!entity.equals(null) && entity.getPduString().length() >= 2) {
            value = entity.getPduString().substring(0, 2);
            // The consumed digits are removed from the passed-in entity as well, not only from the
            // returned one.
            entity.setPduString(entity.getPduString().substring(2));
            refEntity.setResult(true);
            refEntity.setPduString(entity.getPduString());
            return refEntity;
        } else {
            refEntity.setResult(false);
            return refEntity;
        }
    }

    /**
     * Throws on a null or empty value; "80" returns -128.
     */
    public final byte GetEntityValue() {
        if (value != null && !value.equals("")) {
            // values above 0x7F wrap into the signed range
            return (byte) Integer.parseInt(value, 16);
        } else {
            throw new RuntimeException("Value is null");
        }
    }
}
