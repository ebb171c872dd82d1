/*
 * Encodes and decodes the ACTION-Response envelope: tag C7, a choice byte 01 to 04, then the body
 * of one of four variants. Encoding picks the first non-null variant in declaration order.
 * Decoding reads the tag and choice from the shared RefEntity and strips those 4 hex characters
 * from it in place. It then creates the matching variant in its field and hands the same RefEntity
 * to that variant's decoder, whose result becomes this method's result.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class ActionResponse {
    private ActionResponseNormal actionResponseNormal;
    private ActionResponseWithPblock actionResponseWithPblock;
    private ActionResponseWithList actionResponseWithList;
    private ActionResponseNextPblock actionResponseNextPblock;

    public final ActionResponseNormal getActionResponseNormal() {
        return actionResponseNormal;
    }

    public final void setActionResponseNormal(ActionResponseNormal value) {
        actionResponseNormal = value;
    }

    public final ActionResponseWithPblock getActionResponseWithPblock() {
        return actionResponseWithPblock;
    }

    public final void setActionResponseWithPblock(ActionResponseWithPblock value) {
        actionResponseWithPblock = value;
    }

    public final ActionResponseWithList getActionResponseWithList() {
        return actionResponseWithList;
    }

    public final void setActionResponseWithList(ActionResponseWithList value) {
        actionResponseWithList = value;
    }

    public final ActionResponseNextPblock getActionResponseNextPblock() {
        return actionResponseNextPblock;
    }

    public final void setActionResponseNextPblock(ActionResponseNextPblock value) {
        actionResponseNextPblock = value;
    }

    /**
     * With all variants null the output is only C7.
     */
    public String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append("C7");//C7
        if (actionResponseNormal != null) {
            sb.append("01");
            sb.append(actionResponseNormal.ToPduStringInHex());
        } else if (actionResponseWithPblock != null) {
            sb.append("02");
            sb.append(actionResponseWithPblock.ToPduStringInHex());
        } else if (actionResponseWithList != null) {
            sb.append("03");
            sb.append(actionResponseWithList.ToPduStringInHex());
        } else if (actionResponseNextPblock != null) {
            sb.append("04");
            sb.append(actionResponseNextPblock.ToPduStringInHex());
        }

        return sb.toString();
    }

    /**
     * Returns a new RefEntity with result false for a null string, a tag other than C7 or an
     * unknown choice. On success it returns whatever the variant decoder returns.
     */
    public RefEntity PduStringInHexContructor(RefEntity pduStringInHex) {
        RefEntity refEntity = new RefEntity();
        if (pduStringInHex.getPduString() == null) {
            refEntity.setResult(false);
            return refEntity;
        }

        // The string needs at least 4 hex characters, or substring throws
        // StringIndexOutOfBoundsException. The comparisons are case-sensitive, so a lowercase c7
        // is rejected.
        String sTag = pduStringInHex.getPduString().substring(0, 2);
        //C7
        if (sTag.equals("C7")) {
            sTag = pduStringInHex.getPduString().substring(2, 4);
            //01
            if (sTag.equals("01")) {
                // This changes the caller's RefEntity: C701 followed by a body leaves only the
                // body in its string, which the variant decoder then reads.
                pduStringInHex.setPduString(pduStringInHex.getPduString().substring(4));
                actionResponseNormal = new ActionResponseNormal();
                return actionResponseNormal.PduStringInHexContructor(pduStringInHex);
            } else if (sTag.equals("02")) {
                pduStringInHex.setPduString(pduStringInHex.getPduString().substring(4));
                actionResponseWithPblock = new ActionResponseWithPblock();
                return actionResponseWithPblock.PduStringInHexContructor(pduStringInHex);
            } else if (sTag.equals("03")) {
                pduStringInHex.setPduString(pduStringInHex.getPduString().substring(4));
                actionResponseWithList = new ActionResponseWithList();
                return actionResponseWithList.PduStringInHexContructor(pduStringInHex);
            } else if (sTag.equals("04")) {
                pduStringInHex.setPduString(pduStringInHex.getPduString().substring(4));
                actionResponseNextPblock = new ActionResponseNextPblock();
                return actionResponseNextPblock.PduStringInHexContructor(pduStringInHex);
            } else {
                refEntity.setResult(false);
                return refEntity;
            }
        } else {
            refEntity.setResult(false);
            return refEntity;
        }
    }
}
