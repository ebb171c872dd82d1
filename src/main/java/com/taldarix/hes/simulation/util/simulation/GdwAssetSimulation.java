/*
 * Adds nothing to DltAssetSimulation: a GDW terminal runs the same start, wait-for-disconnect and
 * reconnect loop.
 */
package com.taldarix.hes.simulation.util.simulation;

import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;

/**
 * GDW376终端仿真场景: 与DLT终端相同，启动连接并断线重连
 */
public class GdwAssetSimulation extends DltAssetSimulation {

	public GdwAssetSimulation(ClientHolder clientHolder) {
		super(clientHolder);
	}
}
