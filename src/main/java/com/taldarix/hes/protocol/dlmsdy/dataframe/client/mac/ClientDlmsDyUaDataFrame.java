package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyUaData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

public class ClientDlmsDyUaDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDyUaDataFrame(String terminalName) {
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.terminalAddr = terminalName;
		this.control = CONTROL_UA;
		this.data = ClientDlmsDyUaData.getInstance();
	}
}
