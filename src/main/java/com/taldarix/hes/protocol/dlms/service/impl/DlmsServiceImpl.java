/*
 * Adapts the JSON-string codec interface onto CodecHelper: each call parses the envelope with
 * JsonHelper into a JobRequest, then either decodes a received frame or builds an outgoing
 * request. Encode stores the request's func in FcsHelper under its parameter, and decode reads it
 * back by that parameter, so a decode can only restore the func of an earlier encode with the same
 * parameter.
 */
package com.taldarix.hes.protocol.dlms.service.impl;

import com.taldarix.hes.protocol.core.api.codec.ProtocolInterfaceService;
import com.taldarix.hes.protocol.core.api.codec.bean.Job;
import com.taldarix.hes.protocol.core.api.codec.bean.JobRequest;
import com.taldarix.hes.protocol.core.api.codec.bean.JobResponse;
import com.taldarix.hes.protocol.core.common.helper.FcsHelper;
import com.taldarix.hes.protocol.dlms.service.impl.helper.CodecHelper;
import com.taldarix.hes.protocol.dlms.service.impl.helper.JsonHelper;

public class DlmsServiceImpl extends CodecHelper implements ProtocolInterfaceService {

    @Override
    public String decode(String string) throws Exception {
        JobRequest request = JsonHelper.returnJobRequest(string);
        // A non-null result from decodeApLayer is returned as is, which skips both the func lookup
        // and the main decode.
        String apLayerRs = this.decodeApLayer(request);
        if (null != apLayerRs) {
            return apLayerRs;
        }
        request.setFunc(FcsHelper.getInstance().getFunc(request.getParameter()));
        return this.decode(request);
    }

    @Override
    public String encode(String string) throws Exception {
        JobRequest request = JsonHelper.returnJobRequest(string);
        JobResponse response = null;
        Job.RWType type = request.getRwType();
        // READ and WRITE share one builder; any other type leaves response null, so neither the
        // device id nor the func is stored for it.
        switch (type){
            case READ:
            case WRITE:
                response = buildDataRequest(request);
                break;
            case ACTION:
                response = buildActionMethodRequest(request);
                break;
            default:
                break;
        }
        if (null != response)
            response.setDeviceId(request.getDeviceId());
        if (null != response && null != request.getParameter())
            FcsHelper.getInstance().saveFunc(request.getParameter(), request.getFunc());
        return JsonHelper.responseJsonMosaic("sign1","name1", response);
    }

}
