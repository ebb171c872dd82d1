/*
 * Holds a fixed-size octet string as hex text, two hex digits per byte, and moves it to and from a
 * PDU hex string carried in a RefEntity. The size field sets how many bytes
 * PduStringInHexContructor consumes, so a constructor must set it before parsing. ToPduStringInHex
 * returns the value as is and resets size from its length.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AxdrOctetStringFixed {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    private int size = 1;

    public final int getLength() {
        return CalculateLength();
    }

    /**
     * Counts bytes rather than characters, so "0000280000FF" gives 12 / 2 = 6, and a null value
     * gives 0.
     */
    private int CalculateLength() {
        int len = 0;

        if (value != null) {
            len = len + (value.length() / 2);
        }

        return len;
    }

    public AxdrOctetStringFixed() {
    }

    public AxdrOctetStringFixed(int fixLength) {
        size = fixLength;
    }

    public AxdrOctetStringFixed(String s, int fixLength) {
        // s must hold exactly two hex digits per byte, so 6 bytes needs 12 characters.
        if (s.length() != fixLength * 2) {
            throw new IllegalArgumentException("The length not match value");
        } else {
            size = fixLength;
            value = s;
        }
    }

    public static void main(String[] args) {
        new AxdrOctetStringFixed("0000280000FF", 6);

    }


    public final String ToPduStringInHex() {
        size = value.length() / 2;
        return value;
    }

    public RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        // Takes the first size*2 characters as the value and returns the rest in a new RefEntity,
        // leaving the input entity unchanged. A null or too-short input gives result false with no
        // PDU string.
        if (entity != null && entity.getPduString().length() >= size * 2) {
            value = entity.getPduString().substring(0, size * 2);
            refEntity.setPduString(entity.getPduString().substring(size * 2));
            refEntity.setResult(true);
            return refEntity;
        }
        refEntity.setResult(false);
        return refEntity;
    }
}
