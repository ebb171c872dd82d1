package com.taldarix.hes.protocol.gdw;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.gdw.dataframe.current.ClientGdwCurrentReadDataFrame;
import com.taldarix.hes.protocol.gdw.dataframe.heartbeat.ClientGdwHeartBeatDataFrame;
import com.taldarix.hes.protocol.gdw.dataframe.history.ClientGdwHistoryReadDataFrame;
import com.taldarix.hes.protocol.gdw.dataframe.login.ClientGdwLoginDataFrame;
import com.taldarix.hes.protocol.gdw.dataframe.transparent.ClientGdwTransparentReadDataFrame;

/**
 * GdwDataFrameFactory 集中管理各种数据帧
 *
 **/
public class GdwDataFrameFactory {
    public static DataFrame buildClientLoginDataFrame(String termAddress, int protocolVersion) {
        return new ClientGdwLoginDataFrame(termAddress, protocolVersion);
    }

    public static DataFrame buildClientHeartDataFrame(String termAddress, int protocolVersion) {
        return new ClientGdwHeartBeatDataFrame(termAddress, protocolVersion);
    }

    public static DataFrame buildClientCurrentDataFrame(String termAddress, int protocolVersion, byte[] unChangedBytes) {
        return new ClientGdwCurrentReadDataFrame(termAddress, protocolVersion, unChangedBytes);
    }

    public static DataFrame buildClientHistoryDataFrame(String termAddress, int protocolVersion, byte[] unChangedBytes) {
        return new ClientGdwHistoryReadDataFrame(termAddress, protocolVersion, unChangedBytes);
    }

    public static DataFrame buildClientTransparentDataFrame(String termAddress, int protocolVersion, byte[] unChangedBytes, byte[] dataBytes) {
        return new ClientGdwTransparentReadDataFrame(termAddress, protocolVersion, unChangedBytes, dataBytes);
    }
}
