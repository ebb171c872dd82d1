/*
 * Builds a frame from a received AARE: drops the first eight bytes of b and passes the rest as a
 * string, with ctxId, to ServerDlmsAareData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsAareData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

public class ServerDlmsAareDataFrame extends EnlargeAbstractDlmsDataFrame{
    public ServerDlmsAareDataFrame(byte[] b,String ctxId) {
        // b is expected to hold more than eight bytes, so that the length passed here is positive.
        String userInfoString = ProTool.convertByte2String(b, 8, b.length-8, 0, false);
        this.data = new ServerDlmsAareData(ctxId,userInfoString);
    }
}
