/*
 * Simulates a terminal that sends readable text lines instead of protocol frames, with a handler
 * that ignores what comes back.
 */
package com.taldarix.hes.simulation.communication.time.holder;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.AbstractClientHolder;
import com.taldarix.hes.simulation.communication.time.handler.TimeClientHandler;

import java.util.Date;

public class TimeClientHolder extends AbstractClientHolder {

    public TimeClientHolder(int port, String host, int heartbeatCycle, String termAddress) {
        this.port = port;
        this.host = host;
        this.heartbeatCycle = heartbeatCycle;
        this.termAddress = termAddress;
    }

    @Override
    public void terminalLogin() {
        // Login sends one heartbeat line and marks the link Logined at once, without waiting for
        // any server reply.
        terminalHeartBeat();
        this.linkState = LinkState.Logined;
    }

    @Override
    public void terminalAuth() {

    }

    @Override
    public void terminalHeartBeat() {
        // Writes straight to socketChannel, so the channel must already be connected. A line is
        // the address, then " - ", then Date.toString() in the local time zone.
        socketChannel.writeAndFlush(ProTool.convertAsciiString2Byte(null, 0, this.termAddress + " - " + (new Date().toString())));
    }

    @Override
    public void terminalMeasureRun() {

    }

    @Override
    protected AbstractClientHandler createClientHandler() {
        return new TimeClientHandler(this);
    }

}
