/*
 * Sets up a DLMS client link: it stores the link settings in the inherited holder fields and
 * supplies a DlmsClientHandler bound to this holder, so both share the same host, port and state.
 */
package com.taldarix.hes.simulation.communication.dlms.holder;

import com.taldarix.hes.protocol.dlms.DlmsDataFrameFactory;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.AbstractClientHolder;
import com.taldarix.hes.simulation.communication.dlms.handler.DlmsClientHandler;

public class DlmsClientHolder extends AbstractClientHolder {

    public DlmsClientHolder(int port, String host, int heartbeatCycle, String termAddress) {
        this.port = port;
        this.host = host;
        this.heartbeatCycle = heartbeatCycle;
        this.termAddress = termAddress;
    }

    @Override
    protected AbstractClientHandler createClientHandler() {
        return new DlmsClientHandler(this);
    }

    @Override
    public void terminalLogin() {
        // Login sends the same frame as a heartbeat.
        terminalHeartBeat();
    }

    /**
     * Left empty, so the auth and measure-run steps do nothing for this link.
     */
    @Override
    public void terminalAuth() {
    }

    @Override
    public void terminalHeartBeat() {
        sendDataFrame(DlmsDataFrameFactory.buildHeartBeatDataFrame());
    }

    @Override
    public void terminalMeasureRun() {
    }


}
