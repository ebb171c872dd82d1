/*
 * Builds the write request frame that the server sends. After super(), it sets the terminal
 * address, the control value and the server direction. It then wraps the class id, OBIS bytes,
 * attribute id and new value bytes in ServerDlmsDySetReqData.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDySetReqData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→设置命令请求数据帧
 *
 */
public class ServerDlmsDySetReqDataFrame extends AbstractMacDlmsDyDataFrame {
	public ServerDlmsDySetReqDataFrame(String terminalAddr, int control, int clsId, byte[] obis, int attrId, byte[] value) {
		super();
		this.terminalAddr = terminalAddr;
		this.control = control;
		direction = DIRECTION_SERVER_2_CLIENT;
		data = new ServerDlmsDySetReqData(clsId, obis, attrId, value);
	}
}
