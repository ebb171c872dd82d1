package com.taldarix.hes.protocol.dlmsdy.data.client.heartbeat;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlmsdy.DlmsDyDataFrameFactory;

/**
 * Terminal heartbeat data, answered by the head-end with ServerDlmsDyHeartBeatData (00 wait):
 * the four-byte terminal address built from the int, then the system number in ASCII.
 */
public class ClientDlmsDyHeartBeatData implements Data {
    private String systemNumber;
    private int terminalAddr;

    public ClientDlmsDyHeartBeatData(String systemNumber, int terminalAddr) {
        this.systemNumber = systemNumber;
        this.terminalAddr = terminalAddr;
    }

    @Override
    public byte[] getFrame() {
        // Sized at one byte per character, so the system number must be plain ASCII for the copy
        // at offset 4 to fit.
        byte[] rsl = new byte[4 + systemNumber.length()];

        // The address fills bytes 0 to 3, before the system number.
        DlmsDyDataFrameFactory.transformTerminalAddr(rsl, 0, this.terminalAddr);
        ProTool.convertAsciiString2Byte(rsl, 4, this.systemNumber);

        return rsl;
    }
}
