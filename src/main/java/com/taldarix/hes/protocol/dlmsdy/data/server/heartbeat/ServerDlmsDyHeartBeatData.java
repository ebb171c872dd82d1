/*
 * Produces a two-byte frame: a zero byte, then terminalWaitTime cut to its low 8 bits, so 300
 * becomes 44. The field's initial value of 1 is always replaced by the constructor.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.heartbeat;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ServerDlmsDyHeartBeatData implements Data {
    private int terminalWaitTime = 1;

    public ServerDlmsDyHeartBeatData(int terminalWaitTime) {
        this.terminalWaitTime = terminalWaitTime;
    }

    @Override
    public byte[] getFrame() {
        byte[] rsl = new byte[2];
        rsl[0] = (byte) 0;
        rsl[1] = (byte) terminalWaitTime;

        return rsl;
    }
}
