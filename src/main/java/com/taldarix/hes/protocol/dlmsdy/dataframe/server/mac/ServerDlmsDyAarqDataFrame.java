/*
 * Builds the association request frame that the server sends. After super(), the constructor
 * overwrites the inherited control, direction and terminalAddr fields. It then wraps
 * terminalPassword and maxRecvPduSize in a ServerDlmsDyAarqData payload.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyAarqData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→采集器关联请求数据帧
 *
 */
public class ServerDlmsDyAarqDataFrame extends AbstractMacDlmsDyDataFrame {

	public ServerDlmsDyAarqDataFrame(String terminalAddr, int control, String terminalPassword, int maxRecvPduSize) {
		super();
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		this.terminalAddr = terminalAddr;
		data = new ServerDlmsDyAarqData(terminalPassword, maxRecvPduSize);
	}
}
