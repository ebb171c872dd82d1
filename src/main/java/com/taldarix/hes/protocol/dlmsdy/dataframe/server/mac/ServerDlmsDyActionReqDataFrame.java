/*
 * Builds the action request frame that the server sends. After super(), the constructor sets the
 * inherited terminal address, the caller's control value and DIRECTION_SERVER_2_CLIENT. It then
 * wraps the class id, OBIS bytes, method id and argument bytes in a ServerDlmsDyActionReqData
 * payload.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyActionReqData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→Action命令请求数据帧
 *
 */
public class ServerDlmsDyActionReqDataFrame extends AbstractMacDlmsDyDataFrame {
	public ServerDlmsDyActionReqDataFrame(String terminalAddr, int control, int clsId, byte[] obis, int methodId, byte[] value) {
		super();
		this.terminalAddr = terminalAddr;
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		data = new ServerDlmsDyActionReqData(clsId, obis, methodId, value);
	}
}
