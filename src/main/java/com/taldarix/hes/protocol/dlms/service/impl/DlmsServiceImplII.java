/*
 * Object-based twin of DlmsServiceImpl built on CodecHelperII: it takes and returns JobRequest and
 * JobResponse directly instead of JSON strings. The same FcsHelper pairing applies: encode saves
 * the func under the request parameter, and decode restores it before decodeII runs.
 */
package com.taldarix.hes.protocol.dlms.service.impl;

import com.taldarix.hes.protocol.core.api.codec.ProtocolInterfaceServiceII;
import com.taldarix.hes.protocol.core.api.codec.bean.Job;
import com.taldarix.hes.protocol.core.api.codec.bean.JobRequest;
import com.taldarix.hes.protocol.core.api.codec.bean.JobResponse;
import com.taldarix.hes.protocol.core.common.helper.FcsHelper;
import com.taldarix.hes.protocol.dlms.service.impl.helper.CodecHelperII;

public class DlmsServiceImplII extends CodecHelperII implements ProtocolInterfaceServiceII {
    @Override
    public JobResponse decode(JobRequest request) throws Exception {
        JobResponse apLayerRs = this.decodeApLayer(request);
        if (null != apLayerRs) {
            return apLayerRs;
        }
        request.setFunc(FcsHelper.getInstance().getFunc(request.getParameter()));
        return this.decodeII(request);
    }

    @Override
    public JobResponse encode(JobRequest request) throws Exception {
        JobResponse response = null;
        // Requests built in code may carry no rwType, so null is treated as READ here, matching
        // the default JsonHelper applies when parsing.
        Job.RWType type = request.getRwType() == null ? Job.RWType.READ : request.getRwType();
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
        if (null != response){
            response.setDeviceId(request.getDeviceId());
        }
        // The func is saved only when a response was built and there is a parameter to key it by.
        if (null != response && null != request.getParameter()){
            FcsHelper.getInstance().saveFunc(request.getParameter(), request.getFunc());
        }
        return response;
    }
}
