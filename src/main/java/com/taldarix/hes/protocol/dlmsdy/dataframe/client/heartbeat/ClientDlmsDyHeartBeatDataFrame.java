/*
 * Heartbeat frame whose payload is built from a system number and an integer terminal address; the
 * frame itself carries no address or control bytes.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.heartbeat;

import com.taldarix.hes.protocol.dlmsdy.data.client.heartbeat.ClientDlmsDyHeartBeatData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractHeartBeatDlmsDyDataFrame;

public class ClientDlmsDyHeartBeatDataFrame extends AbstractHeartBeatDlmsDyDataFrame {
	public ClientDlmsDyHeartBeatDataFrame(String systemNumber, int terminalAddr) {
		this.data = new ClientDlmsDyHeartBeatData(systemNumber, terminalAddr);
	}
}
