/*
 * Decodes the outer action-response PDU from a hex string: it checks tag C7 and choice 01, strips
 * those four digits from the shared RefEntity and hands the rest to a new ActionResponseNormal,
 * which it keeps for the getter.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

// ActionResponse Cosem
public class ActionResponse implements CosemInterface {

    private ActionResponseNormal actionResponseNormal;

    public ActionResponse() {

    }

    @Override
    public byte[] encodeReturnFrame() {
        return null;
    }

    @Override
    public String encodeReturnString() {
        return null;
    }

    @Override
    public RefEntity decode(RefEntity ref) {
        RefEntity entity = new RefEntity();
        // A missing PDU fails without throwing; a string shorter than four digits would throw from
        // substring.
        if (null == ref.getPduString()) {
            entity.setResult(false);
            return entity;
        }
        String tag = ref.getPduString().substring(0, 2);
        if ("C7".equals(tag)) {
            tag = ref.getPduString().substring(2, 4);
            switch (tag) {
                case "01":
                    // Shortens the caller's RefEntity itself, then returns the normal response's
                    // result entity as is.
                    ref.setPduString(ref.getPduString().substring(4));
                    actionResponseNormal = new ActionResponseNormal();
                    return actionResponseNormal.decode(ref);
                // Only choice 01 is handled; any other choice fails.
                default:
                    entity.setResult(false);
                    return entity;
            }
        } else {
            entity.setResult(false);
            return entity;
        }
    }

    // 公共方法
    public ActionResponseNormal getActionResponseNormal() {
        return actionResponseNormal;
    }

    public void setActionResponseNormal(ActionResponseNormal actionResponseNormal) {
        this.actionResponseNormal = actionResponseNormal;
    }
}
