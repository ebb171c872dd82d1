/*
 * Assembles an outgoing association request frame. It sets the AARQ control value and hands the
 * application context, cipher flag, calling AP title, mechanism id, random length and conformance
 * bits unchanged to ServerDlmsAarqData.
 */
package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;
import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsAarqData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

/**
 * 报文-应用程序联结请求
 * */
public class ServerDlmsAarqDataFrame extends EnlargeAbstractDlmsDataFrame {

    public ServerDlmsAarqDataFrame(String appContextName
    ,boolean cipherApplicationContext
    ,String callingApTitle
    ,int mechanismId,int randomDigits,boolean[] conformanceBits){

        this.control = DlmsDataFrame.SERVER_CONTROL_AARQ;
        // All payload encoding happens inside ServerDlmsAarqData; this frame only keeps the
        // result.
        this.data = new ServerDlmsAarqData(appContextName,cipherApplicationContext,callingApTitle
        ,mechanismId, randomDigits
                ,conformanceBits);
    }


}
