/*
 * Builds the server request for all meters on a terminal. The constructor sets control, direction
 * and address, and takes no payload arguments. Its payload comes from
 * ServerDlmsDyGetAllDeviceData.getInstance() instead of being constructed.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyGetAllDeviceData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→获取所有台表数据帧
 *
 */
public class ServerDlmsDyGetAllDeviceDataFrame extends AbstractMacDlmsDyDataFrame {

	public ServerDlmsDyGetAllDeviceDataFrame(String terminalAddr, int control) {
		super();
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		this.terminalAddr = terminalAddr;
		data = ServerDlmsDyGetAllDeviceData.getInstance();
	}
}
