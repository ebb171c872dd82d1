/*
 * Client-to-server addressed frame whose payload is built from a list of measure points; the
 * caller sets the control byte, and the frame is encoded once on first getFrame.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac;

import com.taldarix.hes.protocol.dlmsdy.bean.MeasurePoint;
import com.taldarix.hes.protocol.dlmsdy.data.client.mac.ClientDlmsDyGetAllDeviceData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

import java.util.List;

public class ClientDlmsDyGetAllDeviceDataFrame extends AbstractMacDlmsDyDataFrame {

	public ClientDlmsDyGetAllDeviceDataFrame(String terminalAddr, int control, List<MeasurePoint> measurePointList) {
		this.terminalAddr = terminalAddr;
		this.control = control;
		this.direction = DIRECTION_CLIENT_2_SERVER;
		this.data = new ClientDlmsDyGetAllDeviceData(measurePointList);
	}
}
