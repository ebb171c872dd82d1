/*
 * Client-to-server addressed frame carrying the shared UA payload, with the control byte always
 * CONTROL_UA.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyUaData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

public class ClientDlmsDyUaDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDyUaDataFrame(String terminalAddr) {
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.terminalAddr = terminalAddr;
		this.control = CONTROL_UA;
		this.data = ClientDlmsDyUaData.getInstance();
	}
}
