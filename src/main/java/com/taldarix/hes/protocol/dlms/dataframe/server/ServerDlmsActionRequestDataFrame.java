package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.dlms.data.cosem.ActionRequest;
import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsActionRequestData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

/**
 * 报文 - action req
 * */
public class ServerDlmsActionRequestDataFrame extends EnlargeAbstractDlmsDataFrame{


    /**
     * @param methodCode
     *         action-request的文本简称
     * @param reqClass 请求类型
     */
    public ServerDlmsActionRequestDataFrame(String methodCode
                                    ,ActionRequest.ActionRequestClass reqClass
                                    ,int att_Class
                                    ,int authorizeKey
                                    ,int priority
                                    ,String methodParameter){
        /**
         * CB 类属性
         * */
        this.control = (int) 0xCB;
        this.data = new ServerDlmsActionRequestData(methodCode,reqClass,att_Class,authorizeKey,priority,methodParameter);
    }
}
