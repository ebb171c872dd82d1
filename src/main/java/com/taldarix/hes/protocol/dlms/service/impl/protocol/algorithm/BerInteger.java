/*
 * Encodes a hex-digit value behind a one-byte length prefix and decodes the same form from the
 * front of a PDU hex string in a RefEntity, trimming the caller's entity on success.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class BerInteger {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String ToPduStringInHex() {
        // An odd number of hex digits yields ""; "0102" gives "020102".
        int rem = value.length() % 2;
        if (rem != 0)
            return "";
        int div = value.length() / 2;
        return String.format("%02X", div) + value;
    }

    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        int length = Integer.parseInt(entity.getPduString().substring(0, 2), 16);
        // The prefix plus length bytes must all be present; "02AB" declares two bytes but holds
        // one, so it fails and leaves the entity untouched.
        if ((length + 1) * 2 > entity.getPduString().length()) {
            refEntity.setResult(false);
            return refEntity;
        }
        value = entity.getPduString().substring(2, 2 + length * 2);
        entity.setPduString(entity.getPduString().substring((length + 1) * 2));
        refEntity.setPduString(entity.getPduString());
        refEntity.setResult(true);
        return refEntity;
    }
}
