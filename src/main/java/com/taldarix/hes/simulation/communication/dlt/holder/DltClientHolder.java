/*
 * Configures a simulated terminal client that speaks the DLT protocol. The constructor stores the
 * connection settings and the terminal address in fields inherited from AbstractClientHolder.
 * createClientHandler binds a DltClientHandler to this holder. The login, auth and heartbeat hooks
 * each build a frame for termAddress with DltDataFrameFactory and hand it to sendDataFrame.
 */
package com.taldarix.hes.simulation.communication.dlt.holder;

import com.taldarix.hes.protocol.dlt.DltDataFrameFactory;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.AbstractClientHolder;
import com.taldarix.hes.simulation.communication.dlt.handler.DltClientHandler;

public class DltClientHolder extends AbstractClientHolder {

	/**
	 * Values are stored as given, with no range or null checks; the same termAddress is stamped
	 * into every frame this holder sends.
	 */
	public DltClientHolder(int port, String host, int heartbeatCycle, String termAddress) {
		this.port = port;
		this.host = host;
		this.heartbeatCycle = heartbeatCycle;
		this.termAddress = termAddress;
	}

	@Override
	protected AbstractClientHandler createClientHandler() {
		// Passes this holder so the handler is tied to this client's settings.
		return new DltClientHandler(this);
	}

	@Override
	public void terminalLogin() {
		this.firstLoginFinished = true;
		if (firstLoginFinished) {
			this.sendDataFrame(DltDataFrameFactory.buildClientSecondLoginDataFrame(termAddress));
		} else {
			this.sendDataFrame(DltDataFrameFactory.buildClientFirstLoginDataFrame(termAddress));
		}
	}

	@Override
	public void terminalAuth() {
		this.sendDataFrame(DltDataFrameFactory.buildClientAuthDataFrame(termAddress));
	}

	@Override
	public void terminalHeartBeat() {
		this.sendDataFrame(DltDataFrameFactory.buildClientHeartBeatDataFrame(termAddress));
	}

	@Override
	public void terminalMeasureRun() {
		
	}

}
