/*
 * Client-to-server addressed frame whose payload is built from a block index; the caller sets the
 * control byte and terminal address.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyGetAllDeviceBlockData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

public class ClientDlmsDyGetAllDeviceBlockDataFrame extends AbstractMacDlmsDyDataFrame {

	public ClientDlmsDyGetAllDeviceBlockDataFrame(String terminalAddr, int control, int blockIndex) {
		this.terminalAddr = terminalAddr;
		this.control = control;
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.data = new ClientDlmsDyGetAllDeviceBlockData(blockIndex);
	}
}
