/*
 * Wraps either a graphic string or a bit string in a choice tag, "80" for the graphic string and
 * "81" for the bit string, behind an outer length prefix. Encoding prefers charString when both
 * are set. Decoding checks the outer length, strips it and the tag, then hands the rest of the
 * entity to the chosen inner parser and returns that parser's result.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AuthenticationValue {
    private BerGraphicString charString;
    private BerBitString bitString;

    public BerGraphicString getCharString() {
        return charString;
    }

    public void setCharString(BerGraphicString charString) {
        this.charString = charString;
    }


    public BerBitString getBitString() {
        return bitString;
    }

    public void setBitString(BerBitString bitString) {
        this.bitString = bitString;
    }

    public String ToPduStringInHex() {
        String s = "";
        if (charString != null) {
            s = "80" + charString.ToPduStringInHex();
        } else if (bitString != null) {
            s = "81" + bitString.ToPduStringInHex();
        }
        // With neither member set, s stays empty and the result is "" rather than a lone length
        // byte.
        if (s == null || s.equals(""))
            return "";
        // The prefix counts both the tag and the inner bytes, so "80" plus "02ABCD" is 4 bytes,
        // giving "04" + "8002ABCD".
        int div = s.length() / 2;
        return String.format("%02X", div) + s;
    }

    public RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        // The outer length is only checked, not used to bound the inner parse; each inner type
        // reads its own length.
        int len = Integer.parseInt(entity.getPduString().substring(0, 2), 16);
        if (len * 2 + 2 > entity.getPduString().length()) {
            refEntity.setResult(false);
            return refEntity;
        }
        entity.setPduString(entity.getPduString().substring(2));
        if (entity.getPduString().startsWith("80")) {
            entity.setPduString(entity.getPduString().substring(2));
            this.charString = new BerGraphicString();
            refEntity = charString.PduStringInHexContructor(entity);
            return refEntity;
        } else if (entity.getPduString().startsWith("81")) {
            entity.setPduString(entity.getPduString().substring(2));
            this.bitString = new BerBitString();
            refEntity = bitString.PduStringInHexContructor(entity);
            return refEntity;
        }
        // A tag other than "80" or "81" returns null rather than a failed RefEntity, after the
        // outer length has already been stripped from the entity.
        return null;
    }

}
