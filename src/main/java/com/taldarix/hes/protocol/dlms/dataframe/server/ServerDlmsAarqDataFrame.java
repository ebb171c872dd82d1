package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsAarqData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

/**
 * 报文-应用程序联结请求
 * */
public class ServerDlmsAarqDataFrame extends EnlargeAbstractDlmsDataFrame {

    public ServerDlmsAarqDataFrame(String code
    ,boolean cipherApplicationContext
    ,String callingApTitle
    ,int proposedConformanceServiceClass,int proposedMaxApduSize,boolean[] conformanceBits){

        this.control = (int) 0x60;
        this.data = new ServerDlmsAarqData(code,cipherApplicationContext,callingApTitle
        ,proposedConformanceServiceClass, proposedMaxApduSize
                ,conformanceBits);
    }


}
