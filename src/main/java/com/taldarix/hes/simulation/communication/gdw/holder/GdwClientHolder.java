/*
 * Builds a simulated terminal that speaks the GDW frame protocol through the shared client holder
 * base. Login and heartbeat each build a frame from the terminal address with GdwDataFrameFactory
 * and pass it to the inherited sendDataFrame. Authentication and measurement do nothing. Received
 * traffic goes to a GdwClientHandler tied to this holder.
 */
package com.taldarix.hes.simulation.communication.gdw.holder;

import com.taldarix.hes.protocol.gdw.GdwDataFrameFactory;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.AbstractClientHolder;
import com.taldarix.hes.simulation.communication.gdw.handler.GdwClientHandler;

public class GdwClientHolder extends AbstractClientHolder {
    public GdwClientHolder(int port, String host, int heartbeatCycle, String termAddress) {
        this.port = port;
        this.host = host;
        this.heartbeatCycle = heartbeatCycle;
        this.termAddress = termAddress;
    }

    @Override
    public void terminalLogin() {
        sendDataFrame(GdwDataFrameFactory.buildClientLoginDataFrame(this.termAddress, 0));
    }

    @Override
    public void terminalAuth() {

    }

    @Override
    public void terminalHeartBeat() {
        sendDataFrame(GdwDataFrameFactory.buildClientHeartDataFrame(this.termAddress, 0));
    }

    @Override
    public void terminalMeasureRun() {

    }

    @Override
    protected AbstractClientHandler createClientHandler() {
        return new GdwClientHandler(this);
    }

}
