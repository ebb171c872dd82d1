/*
 * Builds the frame that carries an event-enable flag from the server to a terminal. Control,
 * direction and address are set after super(). The payload is taken from
 * ServerDlmsDyUpdateEventEnableData.getInstance(enable) rather than constructed here.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyUpdateEventEnableData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→更新事件使能数据帧
 *
 */
public class ServerDlmsDyUpdateEventEnableDataFrame extends AbstractMacDlmsDyDataFrame {
	public ServerDlmsDyUpdateEventEnableDataFrame(String terminalAddr, int control, boolean enable) {
		super();
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		this.terminalAddr = terminalAddr;
		data = ServerDlmsDyUpdateEventEnableData.getInstance(enable);
	}
}
