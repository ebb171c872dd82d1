/*
 * Client-to-server addressed frame carrying an event payload built from the event type, with the
 * control byte fixed at 3 instead of passed in.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyEventData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

public class ClientDlmsDyEventDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDyEventDataFrame(String terminalAddr, int eventType) {
		this.terminalAddr = terminalAddr;
		this.control = 3;
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.data = new ClientDlmsDyEventData(eventType);
	}
}
