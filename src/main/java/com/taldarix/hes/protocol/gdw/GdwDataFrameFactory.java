/*
 * Static entry points that build GDW client data frames, each a one-line pass-through to the
 * matching frame constructor with the terminal address and group code. Login and heartbeat frames
 * need nothing more, while current, history and transparent frames also pass through
 * unChangedBytes. The transparent frame takes a further dataBytes array. Every method returns the
 * frame typed as the general DataFrame.
 */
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
    public static DataFrame buildClientLoginDataFrame(String termAddress, int groupCode) {
        return new ClientGdwLoginDataFrame(termAddress, groupCode);
    }

    public static DataFrame buildClientHeartDataFrame(String termAddress, int groupCode) {
        return new ClientGdwHeartBeatDataFrame(termAddress, groupCode);
    }

    /**
     * unChangedBytes is handed on untouched; the frame class decides how it is used.
     */
    public static DataFrame buildClientCurrentDataFrame(String termAddress, int groupCode, byte[] unChangedBytes) {
        return new ClientGdwCurrentReadDataFrame(termAddress, groupCode, unChangedBytes);
    }

    public static DataFrame buildClientHistoryDataFrame(String termAddress, int groupCode, byte[] unChangedBytes) {
        return new ClientGdwHistoryReadDataFrame(termAddress, groupCode, unChangedBytes);
    }

    /**
     * Unlike the other builders, takes a second array, dataBytes, which is passed on alongside
     * unChangedBytes.
     */
    public static DataFrame buildClientTransparentDataFrame(String termAddress, int groupCode, byte[] unChangedBytes, byte[] dataBytes) {
        return new ClientGdwTransparentReadDataFrame(termAddress, groupCode, unChangedBytes, dataBytes);
    }
}
