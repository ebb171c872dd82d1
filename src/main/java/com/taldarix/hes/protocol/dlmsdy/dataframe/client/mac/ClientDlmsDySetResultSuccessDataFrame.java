/*
 * Client-to-server addressed frame carrying the shared set-result-success payload, with the
 * control byte and terminal address supplied by the caller.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDySetResultSuccessData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

public class ClientDlmsDySetResultSuccessDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDySetResultSuccessDataFrame(String terminalAddr, int control) {
		this.terminalAddr = terminalAddr;
		this.control = control;
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.data = ClientDlmsDySetResultSuccessData.getInstance();
	}
}
