/*
 * Maps a name of "LN" or "SN" plus a cipher flag to one of four fixed 20-digit hex strings and
 * back again. The four strings share an 18-digit prefix and differ only in the final byte, 01 to
 * 04, and that byte is how the parser recovers both fields. Parsing trims the caller's entity only
 * on a full match.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class ApplicationContextName {
    private String value;
    private boolean cipherSupported;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCipherSupported() {
        return cipherSupported;
    }

    public void setCipherSupported(boolean cipherSupported) {
        this.cipherSupported = cipherSupported;
    }

    public String ToPduStringInHex() {
        // The comparison ignores case; any other name returns "", so callers must check for an
        // empty result.
        if (value.toUpperCase().equals("LN")) {
            if (cipherSupported) {
                return "09060760857405080103";
            } else {
                return "09060760857405080101";
            }
        } else if (value.toUpperCase().equals("SN")) {
            if (cipherSupported) {
                return "09060760857405080104";
            } else {
                return "09060760857405080102";
            }
        } else {
            return "";
        }
    }

    public RefEntity pduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        // Exactly 20 hex digits are consumed; shorter input fails without touching the entity.
        if (entity.getPduString().length() < 20) {
            refEntity.setResult(false);
            return refEntity;
        }
        String s = entity.getPduString().substring(0, 20);
        if (s.startsWith("090607608574050801")) {
            s = s.substring(18, 20);
            // Final bytes 01 and 03 mean LN, and 02 and 04 mean SN; 03 and 04 also set the cipher
            // flag.
            if (s.equals("01") || s.equals("03")) {
                value = "LN";
                cipherSupported = s.equals("03");
            } else if (s.equals("02") || s.equals("04")) {
                value = "SN";
                cipherSupported = s.equals("04");
            } else {
                refEntity.setResult(false);
                return refEntity;
            }
            // The caller's entity is trimmed only here, so a mismatched prefix or final byte
            // leaves it whole.
            entity.setPduString(entity.getPduString().substring(20));
            refEntity.setPduString(entity.getPduString());
            refEntity.setResult(true);
            return refEntity;
        } else {
            refEntity.setResult(false);
            return refEntity;
        }
    }
}
