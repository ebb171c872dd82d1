/*
 * Client-to-server addressed frame whose payload is built from a start and an end time; the caller
 * sets the control byte.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyMfaeiData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

import java.util.Calendar;

public class ClientDlmsDyMfaeiDataFrame extends AbstractMacDlmsDyDataFrame {
	public ClientDlmsDyMfaeiDataFrame(String terminalAddr, int control, Calendar start, Calendar end) {
		this.terminalAddr = terminalAddr;
		this.control = control;
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.data = new ClientDlmsDyMfaeiData(start, end);
	}
}
