/*
 * Client-to-server addressed frame whose payload is built from one point id and a start and end
 * time; the caller sets the control byte.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyDfaeiData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

import java.util.Calendar;

public class ClientDlmsDyDfaeiDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDyDfaeiDataFrame(String terminalAddr, int control, int pointId, Calendar start, Calendar end) {
		this.terminalAddr = terminalAddr;
		this.control = control;
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.data = new ClientDlmsDyDfaeiData(pointId, start, end);
	}
}
