/*
 * Encodes an ACTION-Request as hex text. The first non-null of six choice fields, checked in
 * declaration order, decides the choice byte 01 to 06. That byte is written after the fixed tag
 * C3, and the chosen object's own encoder supplies the rest. getLength follows the same order, so
 * its count refers to the same choice that ToPduStringInHex would emit. More than one field may be
 * set, but only the earliest in that order is counted and encoded.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

/// <summary>
/// ACTION-Request PDU; exactly one of the request choices is encoded.
/// </summary>
public class ActionRequest {
    /**
     * Callers set one of these choice fields. Their declaration order is also the order in which
     * both CalculateLength and ToPduStringInHex check them.
     */
    private ActionRequestNormal actionRequestNormal;
    private ActionRequestNextPblock actionRequestNextPblock;
    private ActionRequestWithList actionRequestWithList;
    private ActionRequestWithFirstPblock actionRequestWithFirstPblock;
    private ActionRequestWithListAndFirstPblock actionRequestWithListAndFirstPblock;
    private ActionRequestWithPblock actionRequestWithPblock;

    public final ActionRequestNormal getActionRequestNormal() {
        return actionRequestNormal;
    }

    public final void setActionRequestNormal(ActionRequestNormal value) {
        actionRequestNormal = value;
    }

    public final ActionRequestNextPblock getActionRequestNextPblock() {
        return actionRequestNextPblock;
    }

    public final void setActionRequestNextPblock(ActionRequestNextPblock value) {
        actionRequestNextPblock = value;
    }

    public final ActionRequestWithList getActionRequestWithList() {
        return actionRequestWithList;
    }

    public final void setActionRequestWithList(ActionRequestWithList value) {
        actionRequestWithList = value;
    }

    public final ActionRequestWithFirstPblock getActionRequestWithFirstPblock() {
        return actionRequestWithFirstPblock;
    }

    public final void setActionRequestWithFirstPblock(ActionRequestWithFirstPblock value) {
        actionRequestWithFirstPblock = value;
    }

    public final ActionRequestWithListAndFirstPblock getActionRequestWithListAndFirstPblock() {
        return actionRequestWithListAndFirstPblock;
    }

    public final void setActionRequestWithListAndFirstPblock(ActionRequestWithListAndFirstPblock value) {
        actionRequestWithListAndFirstPblock = value;
    }

    public final ActionRequestWithPblock getActionRequestWithPblock() {
        return actionRequestWithPblock;
    }

    public final void setActionRequestWithPblock(ActionRequestWithPblock value) {
        actionRequestWithPblock = value;
    }

    public final int getLength() {
        return CalculateLength();
    }

    private int CalculateLength() {
        // Starts at 1 for the choice byte only, and the C3 tag byte is not counted. So a Normal
        // body of 10 bytes gives 11, while ToPduStringInHex returns 24 hex characters, which is 12
        // bytes.
        int len = 1;
        if (actionRequestNormal != null) {
            len += actionRequestNormal.getLength();
        } else if (actionRequestNextPblock != null) {
            len += actionRequestNextPblock.getLength();
        } else if (actionRequestWithList != null) {
            len += actionRequestWithList.getLength();
        } else if (actionRequestWithFirstPblock != null) {
            len += actionRequestWithFirstPblock.getLength();
        } else if (actionRequestWithListAndFirstPblock != null) {
            len += actionRequestWithListAndFirstPblock.getLength();
        } else if (actionRequestWithPblock != null) {
            len += actionRequestWithPblock.getLength();
        }

        // With every choice null the result is 1, and ToPduStringInHex returns just C3.
        return len;
    }

    public final String ToPduStringInHex() {
        StringBuilder sb = new StringBuilder();

        sb.append("C3"); //tag [195]  C3
        // The choice byte and the body come from the same branch. Reordering these branches
        // without reordering CalculateLength would make the two disagree when several fields are
        // set.
        if (actionRequestNormal != null) {
            sb.append("01");
            sb.append(actionRequestNormal.ToPduStringInHex());
        } else if (actionRequestNextPblock != null) {
            sb.append("02");
            sb.append(actionRequestNextPblock.ToPduStringInHex());
        } else if (actionRequestWithList != null) {
            sb.append("03");
            sb.append(actionRequestWithList.ToPduStringInHex());
        } else if (actionRequestWithFirstPblock != null) {
            sb.append("04");
            sb.append(actionRequestWithFirstPblock.ToPduStringInHex());
        } else if (actionRequestWithListAndFirstPblock != null) {
            sb.append("05");
            sb.append(actionRequestWithListAndFirstPblock.ToPduStringInHex());
        } else if (actionRequestWithPblock != null) {
            sb.append("06");
            sb.append(actionRequestWithPblock.ToPduStringInHex());
        }
        return sb.toString();
    }
}
