/*
 * Wraps a received ACTION response. It stores pnCode as address and methodCode as code, drops the
 * first nine bytes of b, and hands the rest as a string, with the meter system title, to
 * ServerDlmsActionResponseData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsActionResponseData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

/**
 * 报文 - action resp
 * */
public class ServerDlmsActionResponseDataFrame extends EnlargeAbstractDlmsDataFrame {

    public ServerDlmsActionResponseDataFrame(byte[] b,String pnCode,String methodCode,String meterSystemTitle) {

        this.address = pnCode;
        this.code = methodCode;

        // b is expected to hold more than nine bytes.
        String userInfoString = ProTool.convertByte2String(b, 9, b.length-9, 0, false);
        this.data = new ServerDlmsActionResponseData(userInfoString,meterSystemTitle);
    }
}
