/*
 * Wraps a received GET response. It stores pnCode and methodCode on the frame, drops the first
 * nine bytes of b, and passes the rest, methodCode and the meter system title to
 * ServerDlmsGetResponseData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsGetResponseData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

public class ServerDlmsGetResponseDataFrame extends EnlargeAbstractDlmsDataFrame {
    public ServerDlmsGetResponseDataFrame(byte[] b,String pnCode,String methodCode,String meterSystemTitle) {

        this.address = pnCode;
        this.code = methodCode;
        // Same nine-byte offset as the action response; b must be longer than that.
        String userInfoString = ProTool.convertByte2String(b, 9, b.length-9, 0, false);

        this.data = new ServerDlmsGetResponseData(userInfoString,methodCode,meterSystemTitle);

    }
}
