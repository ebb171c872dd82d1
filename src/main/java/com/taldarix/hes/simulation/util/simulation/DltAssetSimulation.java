/*
 * Runs one simulated terminal on its own thread. It starts the client connection, checks the link
 * state once a second until it is Disconnected, waits the reconnect interval, then starts again.
 */
package com.taldarix.hes.simulation.util.simulation;

import com.taldarix.hes.protocol.core.util.Tool;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;
import com.taldarix.hes.simulation.util.SimulationUtil;

import org.apache.log4j.Logger;

/**
 * 终端仿真场景: 启动终端连接，断线后按重连间隔重新连接
 */
public class DltAssetSimulation extends Thread {
	private static final Logger logger = Logger.getLogger(DltAssetSimulation.class);

	protected final ClientHolder clientHolder;

	public DltAssetSimulation(ClientHolder clientHolder) {
		// The thread is named after the terminal address, so log lines show which terminal they
		// belong to.
		super("simulation-" + clientHolder.getTermAddress());
		this.clientHolder = clientHolder;
	}

	@Override
	public void run() {
		// This loop has no exit, so each disconnect leads to another start.
		while (true) {
			clientHolder.start();
			while (clientHolder.getLinkState() != LinkState.Disconnected) {
				Tool.sleep(1000L);
			}
			logger.info("terminal " + clientHolder.getTermAddress() + " offline, reconnect after " + SimulationUtil.getReconnectSeconds() + "s");
			// The delay is read from SimulationUtil on every cycle, so a changed setting takes
			// effect at the next disconnect.
			Tool.sleep(SimulationUtil.getReconnectSeconds() * 1000L);
		}
	}
}
