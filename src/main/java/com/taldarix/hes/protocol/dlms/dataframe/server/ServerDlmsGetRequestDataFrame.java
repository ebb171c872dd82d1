package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.dlms.data.cosem.request.GetRequest;
import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsGetRequestData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

/**
 * 报文-GET request
 * */
public class ServerDlmsGetRequestDataFrame extends EnlargeAbstractDlmsDataFrame {
    public ServerDlmsGetRequestDataFrame(String OBIS
                                            ,GetRequest.GetRequestEnum getClass
                                            ,int getClassAtt
                                            ,int authorizeKey
                                            ,int priority
                                            ,boolean isWithSelect
                                            ,int attSel){
        /**
         * C8 类属性
         * */
        this.control = (int) 0xC8;
        this.data = new ServerDlmsGetRequestData(OBIS,getClass, getClassAtt,authorizeKey,priority,isWithSelect,attSel);
    }
}
