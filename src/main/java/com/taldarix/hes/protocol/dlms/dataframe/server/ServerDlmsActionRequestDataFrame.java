/*
 * Builds an outgoing ACTION request frame. The control field gets SERVER_CONTROL_ACTION_REQUEST,
 * and the method code, request kind, invoke id, service class, priority and parameter go unchanged
 * to ServerDlmsActionRequestData, which builds the payload. Unlike the response frames, no address
 * or code is set here.
 */
package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;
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
                                    ,int invokeId
                                    ,int serviceClass
                                    ,int priority
                                    ,String methodParameter){
        /**
         * CB 类属性
         * */
        this.control = DlmsDataFrame.SERVER_CONTROL_ACTION_REQUEST;
        // methodParameter is stored as the given string; any encoding of it is done by the data
        // class.
        this.data = new ServerDlmsActionRequestData(methodCode,reqClass,invokeId,serviceClass,priority,methodParameter);
    }
}
