/*
 * Builds the delete-meter frame that the server sends to terminalAddr. The inherited control,
 * direction and address are set after super(), and innerId alone goes into the
 * ServerDlmsDyDeleteDeviceData payload.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyDeleteDeviceData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→删除台表数据帧
 *
 */
public class ServerDlmsDyDeleteDeviceDataFrame extends AbstractMacDlmsDyDataFrame {

	public ServerDlmsDyDeleteDeviceDataFrame(String terminalAddr, int control, int innerId) {
		super();
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		this.terminalAddr = terminalAddr;
		data = new ServerDlmsDyDeleteDeviceData(innerId);
	}
}
