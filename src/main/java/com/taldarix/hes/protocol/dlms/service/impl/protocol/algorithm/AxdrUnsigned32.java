/*
 * Represents a four-byte unsigned value as eight hex digits and reads or writes it in a PDU hex
 * string held in a RefEntity. Unlike the 8- and 16-bit types, the string constructor demands
 * exactly eight characters rather than padding. A failed parse hands back the unconsumed PDU
 * string.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.InvalidOperationException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AxdrUnsigned32 {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final int getLength() {
        return 4;
    }

    public AxdrUnsigned32() {
    }

    public AxdrUnsigned32(String s) {
        // There is no padding here, so "FF" is rejected and "000000FF" must be passed.
        if (s.length() != 8) {
            throw new IllegalArgumentException("The length not match type");
        } else {
            value = s;
        }
    }

    public final String ToPduStringInHex() {
        return value;
    }

    /**
     * Takes eight digits as the value and returns the remainder. With fewer than eight, the result
     * is false and the original string is copied back so the caller can continue from it.
     */
    public RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        if (!entity.getPduString().equals(null) && entity.getPduString().length() >= 8) {
            value = entity.getPduString().substring(0, 8);
            refEntity.setPduString(entity.getPduString().substring(8));
            refEntity.setResult(true);
            return refEntity;
        }
        refEntity.setResult(false);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    }

    /**
     * Parses as a long so that "FFFFFFFF" does not overflow parseInt; the cast then yields -1.
     */
    public int GetEntityValue() {
        if (value != null && !"".equals(value)) {
            // values above 0x7FFFFFFF wrap into the signed range
            return (int) Long.parseLong(value, 16);
        } else {
            throw new InvalidOperationException("Value is null");
        }
    }
}
