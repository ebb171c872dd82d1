/*
 * Client-to-server addressed frame carrying a newly built terminal-time payload, with the caller
 * choosing the control byte.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyTerminalTimeData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

public class ClientDlmsDyTerminalTimeDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDyTerminalTimeDataFrame(String terminalAddr, int control) {
		this.terminalAddr = terminalAddr;
		this.control = control;
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.data = new ClientDlmsDyTerminalTimeData();
	}
}
