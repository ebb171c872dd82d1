/*
 * Builds the outgoing heartbeat frame. After super(), the constructor only installs a
 * ServerDlmsDyHeartBeatData payload that carries terminalWaitTime, and leaves the rest of the
 * frame to AbstractHeartBeatDlmsDyDataFrame.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe.server.heartbeat;

import com.taldarix.hes.protocol.dlmsdy.data.server.heartbeat.ServerDlmsDyHeartBeatData;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractHeartBeatDlmsDyDataFrame;

/**
 * 服务器→心跳数据帧
 *
 */
public class ServerDlmsDyHeartBeatDataFrame extends AbstractHeartBeatDlmsDyDataFrame {
	public ServerDlmsDyHeartBeatDataFrame(int terminalWaitTime) {
		super();
		data = new ServerDlmsDyHeartBeatData(terminalWaitTime);
	}

}
