/*
 * Holds a value as hex digits and encodes it behind a one-byte length prefix, decoding the same
 * layout from the front of a PDU hex string and trimming the caller's entity on success.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class BerGraphicString {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public final String ToPduStringInHex() {

        // Returns "" for an odd number of digits; "4142" gives "024142".
        int rem = value.length() % 2;
        if (rem != 0)
            return "";
        int div = value.length() / 2;
        return String.format("%02X", div) + value;

    }

    public RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        int len = Integer.parseInt(entity.getPduString().substring(0, 2), 16);

        // The prefix plus len bytes must be present, otherwise the result is false and the entity
        // is left untouched.
        if (len * 2 + 2 > entity.getPduString().length()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity.setPduString(entity.getPduString().substring(2));
        value = entity.getPduString().substring(0, len * 2);
        entity.setPduString(entity.getPduString().substring(len * 2));
        refEntity.setPduString(entity.getPduString());
        refEntity.setResult(true);
        return refEntity;
    }
}
