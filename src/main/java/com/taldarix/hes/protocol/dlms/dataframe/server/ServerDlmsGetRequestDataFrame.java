/*
 * Builds an outgoing GET request frame. The control field gets SERVER_CONTROL_INFO, and the code,
 * request kind, invoke id, service class, priority, curve flag and counter go unchanged to
 * ServerDlmsGetRequestData, which owns the payload encoding.
 */
package com.taldarix.hes.protocol.dlms.dataframe.server;

import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;
import com.taldarix.hes.protocol.dlms.data.cosem.request.GetRequest;
import com.taldarix.hes.protocol.dlms.data.server.ServerDlmsGetRequestData;
import com.taldarix.hes.protocol.dlms.dataframe.EnlargeAbstractDlmsDataFrame;

/**
 * 报文-GET request
 * */
public class ServerDlmsGetRequestDataFrame extends EnlargeAbstractDlmsDataFrame {
    public ServerDlmsGetRequestDataFrame(String code
                                            ,GetRequest.GetRequestEnum enumClass
                                            ,int invokeId
                                            ,int serviceClass
                                            ,int priority
                                            ,boolean isCurve
                                            ,int counter){
        /**
         * C8 类属性
         * */
        this.control = DlmsDataFrame.SERVER_CONTROL_INFO;
        // isCurve and counter only reach the data object; this frame adds no logic of its own for
        // them.
        this.data = new ServerDlmsGetRequestData(code,enumClass, invokeId,serviceClass,priority,isCurve,counter);
    }
}
