/*
 * Encodes the outer action-request PDU as hex: tag C3, then, when a normal request is set, choice
 * 01 and that request's own encoding. encodeReturnFrame turns the string from encodeReturnString
 * into bytes, and length sums one tag byte with the normal request's length.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

// ActionRequest Cosem
public class ActionRequest implements CosemInterface {

    private ActionRequestNormal actionRequestNormal;

    public ActionRequest() {

    }

    @Override
    public byte[] encodeReturnFrame() {
        return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("C3");
        // With no normal request set, only C3 is produced.
        buffer = null != this.actionRequestNormal ? buffer.append("01").append(actionRequestNormal.encodeReturnString()) : buffer;
        return buffer.toString();
    }

    @Override
    public RefEntity decode(RefEntity ref) {
        return null;
    }

    // 公共方法
    public int length() {
        int length = 1;
        // A missing normal request counts as zero bytes, giving a length of 1.
        length += null != this.actionRequestNormal ? this.actionRequestNormal.length() : 0;
        return length;
    }


    public ActionRequestNormal getActionRequestNormal() {
        return actionRequestNormal;
    }

    public void setActionRequestNormal(ActionRequestNormal actionRequestNormal) {
        this.actionRequestNormal = actionRequestNormal;
    }

    /**
     * Lists the action-request choices with their numeric ids; encodeReturnString writes only
     * choice 01, matching action_request_normal.
     */
    public enum ActionRequestClass {

        action_request_normal(1), action_request_next_pblock(2),
        action_request_with_list(3), action_request_with_first_pblock(4),
        action_request_with_list_and_first_pblock(5), action_request_with_pblock(6);

        private int id;

        ActionRequestClass(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**
     * Shows that the conditional append on a null string leaves the buffer empty, so an empty line
     * is printed.
     */
    public static void main(String[] args) {
        StringBuffer buffer = new StringBuffer();
        String string = null;
        buffer = null != string ? buffer.append(string) : buffer;
        System.out.println(buffer.toString());
    }
}
