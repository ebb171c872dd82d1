/*
 * Mutable bean pairing a collection-point working group id with the protocol used for it. The id
 * is a primitive long, so it reads 0 until set. Neither setter validates its input.
 */
package com.taldarix.hes.protocol.core.model.workingGroup;

import com.taldarix.hes.protocol.core.common.PROTOCOL;

public class WorkingGroup {

    /**
     * 采集点工作组id
     */
    private long workingGroupId;

    /**
     * 协议
     */
    private PROTOCOL protocol;

    public long getWorkingGroupId() {
        return workingGroupId;
    }

    public void setWorkingGroupId(long workingGroupId) {
        this.workingGroupId = workingGroupId;
    }

    public PROTOCOL getProtocol() {
        return protocol;
    }

    public void setProtocol(PROTOCOL protocol) {
        this.protocol = protocol;
    }
}
