package com.taldarix.hes.protocol.core.api.codec;

import com.taldarix.hes.protocol.core.api.codec.bean.JobRequest;
import com.taldarix.hes.protocol.core.api.codec.bean.JobResponse;

/**
 * Object-based counterpart of ProtocolInterfaceService. Both directions answer with a JobResponse
 * rather than a plain String.
 */
public interface ProtocolInterfaceServiceII {
    /**
     * Decode the given request.
     * 
     * @param request
     * @return JobResponse
     * @throws Exception
     */
    JobResponse decode(JobRequest request) throws Exception;
    
    /**
     * Encode the given request.
     * 
     * @param request
     * @return JobResponse
     * @throws Exception
     */
    JobResponse encode(JobRequest request) throws Exception;
}
