/*
 * Builds the add-meter frame that the server sends. After super(), the constructor overwrites the
 * inherited control, direction and terminal address. It then carries innerId and meterAddr in a
 * ServerDlmsDyAddDeviceData payload.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyAddDeviceData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→添加台表数据帧
 *
 */
public class ServerDlmsDyAddDeviceDataFrame extends AbstractMacDlmsDyDataFrame {

	public ServerDlmsDyAddDeviceDataFrame(String terminalAddr, int control, int innerId, String meterAddr) {
		super();
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		this.terminalAddr = terminalAddr;
		data = new ServerDlmsDyAddDeviceData(innerId, meterAddr);
	}
}
