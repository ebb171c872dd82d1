/*
 * Client-to-server addressed frame carrying the shared AARE payload, with the control byte
 * supplied by the caller and the terminal address written from offset 4.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyAareData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

public class ClientDlmsDyAareDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDyAareDataFrame(int control, String terminalAddr) {
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.terminalAddr = terminalAddr;
		this.control = control;
		this.data = ClientDlmsDyAareData.getInstance();
	}
}
