/*
 * Builds the server's connection request frame. Unlike the other server request frames, its
 * control is fixed to CONTROL_SNRM. maxSendSize and maxRecvSize form the ServerDlmsDySnrmData
 * payload, which is sent to terminalPhysAddr.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac;

import com.taldarix.hes.protocol.dlmsdy.data.server.mac.ServerDlmsDySnrmData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;

/**
 * 服务器→采集器连接请求数据帧
 *
 */
public class ServerDlmsDySnrmDataFrame extends AbstractMacDlmsDyDataFrame {

	public ServerDlmsDySnrmDataFrame(String terminalPhysAddr, int maxSendSize, int maxRecvSize) {
		super();
		terminalAddr = terminalPhysAddr;
		control = CONTROL_SNRM;
		direction = DIRECTION_SERVER_2_CLIENT;
		data = new ServerDlmsDySnrmData(maxSendSize, maxRecvSize);
	}
}
