/*
 * Maps a mechanism name made of LS and a number to and from a fixed 14-character hex prefix
 * followed by one hex byte holding that number.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class MechanismName {
    
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
        
    /**
     * Matching ignores case, so ls3 and LS3 give the same text. LS0 and any name outside LS1 to
     * LS5 both give an empty string, and a null value throws NullPointerException.
     */
    public final String ToPduStringInHex() {
        
        String s = value.toUpperCase();
        
        if(s.equals("LS0")) {
            return "";
        }

        if(s.equals("LS1")) {
            return "0760857405080201";
        }

        if(s.equals("LS2")) {
            return "0760857405080202";
        }

        if(s.equals("LS3")) {
            return "0760857405080203";
        }

        if(s.equals("LS4")) {
            return "0760857405080204";
        }

        if(s.equals("LS5")) {
            return "0760857405080205";
        }
        
        return "";
    }
    
    public RefEntity PduStringInHexContructor(RefEntity entity) {

        RefEntity refEntity = new RefEntity();

        // Sixteen characters are the 14-character prefix plus two hex digits for the number.
        if (entity.getPduString().length() < 16) {
            refEntity.setResult(false);
            return refEntity;
        }
        
        if (entity.getPduString().startsWith("07608574050802")) {
            entity.setPduString(entity.getPduString().substring(14));
            
            // The two characters after the prefix are read as one hex byte: 05 gives LS5 and 0A
            // gives LS10. Names above LS5 therefore decode but encode back to an empty string.
            // Non-hex characters throw NumberFormatException.
            int mnId = Integer.parseInt( entity.getPduString().substring(0, 2), 16);
            
            entity.setPduString(entity.getPduString().substring(2));
            
            value = "LS"  + new Integer(mnId).toString();
            
            refEntity.setPduString(entity.getPduString());
            refEntity.setResult(true);
        }
        else {
            refEntity.setResult(false);
        }
        
        return refEntity;

    }    
}
