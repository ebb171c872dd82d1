package com.taldarix.hes.protocol.dlms.data.cosem;

/**
 * Names four response items, and toString returns the constant's name, such as "Ctx_ID".
 */
public enum Variables {
    Responding_Ap_Title, Responding_Authentication_Value, Action_Result, Ctx_ID;

    @Override
    public String toString() {
        return name();
    }
}
