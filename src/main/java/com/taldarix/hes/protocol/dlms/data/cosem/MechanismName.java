/*
 * Encodes and decodes a mechanism name as the fixed hex prefix "07608574050802" followed by one
 * hex byte holding mechanismId. encodeReturnString appends ProTool.showHex(mechanismId) to the
 * prefix, and encodeReturnFrame converts that to bytes. decode checks the prefix, reads the next
 * two hex characters as the id, and returns what remains.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class MechanismName implements CosemInterface {

    private int mechanismId;

    public MechanismName() {}

    public MechanismName(int mechanismId) {
        this.mechanismId = mechanismId;
    }

    @Override
    public byte[] encodeReturnFrame() {
        return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
    }

    //mechanism-name OID prefix followed by the mechanism id
    @Override
    public String encodeReturnString() {
        return "07608574050802" + ProTool.showHex(mechanismId);
    }

    @Override
    public RefEntity decode(RefEntity refEntity) {
        RefEntity result = new RefEntity();
        // 16 is the 14 prefix characters plus 2 for the id byte. Anything shorter fails before
        // parsing.
        if (refEntity.getPduString().length() < 16) {
            result.setResult(false);
            return result;
        } else if (!refEntity.getPduString().startsWith("07608574050802")) {
            result.setResult(false);
            return result;
        } else {
            // The 14 prefix characters are cut from the caller's RefEntity, and then the id byte
            // is cut as well.
            refEntity.setPduString(refEntity.getPduString().substring(14));

            // The id byte is read as hex. For example, "...0802" followed by "05FF" gives
            // mechanismId 5 and leaves "FF".
            int mnId = Integer.parseInt(refEntity.getPduString().substring(0, 2), 16);
            refEntity.setPduString(refEntity.getPduString().substring(2));

            this.mechanismId = mnId;

            result.setPduString(refEntity.getPduString());
            result.setResult(true);
            return result;

        }
    }

    public int getMechanismId() {
        return mechanismId;
    }

    public void setMechanismId(int mechanismId) {
        this.mechanismId = mechanismId;
    }
}
