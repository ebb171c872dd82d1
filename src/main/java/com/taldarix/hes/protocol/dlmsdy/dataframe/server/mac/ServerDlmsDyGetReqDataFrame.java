/*
 * Builds the read request frame that the server sends. After super(), it sets the terminal
 * address, the control value and the server direction. It then wraps the class id, OBIS bytes,
 * attribute id and access selector bytes in ServerDlmsDyGetReqData.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDyGetReqData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→读取命令请求数据帧
 *
 */
public class ServerDlmsDyGetReqDataFrame extends AbstractMacDlmsDyDataFrame {
	public ServerDlmsDyGetReqDataFrame(String terminalAddr, int control, int clsId, byte[] obis, int attrId, byte[] accessSelector) {
		super();
		this.terminalAddr = terminalAddr;
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		data = new ServerDlmsDyGetReqData(clsId, obis, attrId, accessSelector);
	}
}
