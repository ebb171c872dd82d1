/*
 * Builds the frame that the server sends to query one block's information. Control, direction and
 * terminal address are set after super(), and blockIndex alone forms the ServerDlmsDyReadBlockData
 * payload.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyReadBlockData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器查询块信息帧
 *
 */
public class ServerDlmsDyReadBlockDataFrame extends AbstractMacDlmsDyDataFrame {
	public ServerDlmsDyReadBlockDataFrame(String terminalAddr, int control, int blockIndex) {
		super();
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		this.terminalAddr = terminalAddr;
		data = new ServerDlmsDyReadBlockData(blockIndex);
	}
}
