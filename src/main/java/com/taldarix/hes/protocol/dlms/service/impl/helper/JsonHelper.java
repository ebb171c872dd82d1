/*
 * Converts between the JSON envelope the codec exchanges, {"request" or "response": {"name": ...,
 * "job": {...}}, "sign": ...}, and JobRequest or JobResponse objects using fastjson. Parsing walks
 * the envelope in two steps with getValueOfJob, first the request or response member and then its
 * job member, before it reads the job fields. Building does the reverse by string concatenation,
 * then strips the quotes next to braces so the embedded job JSON becomes a nested object instead
 * of a string.
 */
package com.taldarix.hes.protocol.dlms.service.impl.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldarix.hes.protocol.core.api.codec.bean.Job;
import com.taldarix.hes.protocol.core.api.codec.bean.JobRequest;
import com.taldarix.hes.protocol.core.api.codec.bean.JobResponse;
import com.taldarix.hes.protocol.core.common.funcs.DataFlowTo;
import com.taldarix.hes.protocol.core.common.funcs.ReturnCode;

import java.util.Map;

public class JsonHelper {

    /**
     * 获取某属性中的某JSON名指定属性值
     * @param prorityName JSON属性名
     * @param json JSON数据
     * @return String JSON属性值
     */
    public static String getValueOfJob(String prorityName,String json ){
        String result;
        // Returns null for empty input, an empty property name or a missing property; a nested
        // object comes back as its JSON text through toString, which lets callers parse the next
        // level.
        if(null == json || "".equals(json)){
            return null;
        }
        if(null == prorityName || "".equals(prorityName)){
            return null;
        }else{
            JSONObject jsonObject = JSON.parseObject(json);
            //原始数据若为空；则无需继续；
            if (null == jsonObject.get(prorityName)) {
                return null;
            } else {
                result = jsonObject.get(prorityName).toString();
            }
        }
        return result;
    }
    /**
     * 实例化作业请求对象
     * @param params
     * @return
     */
    public static JobRequest returnJobRequest(String params){
        JobRequest request = null;
        if(null == params || params.length() < 1){
            return null;
        }

        // A missing level, first request and then job, makes the whole parse return null.
        String requestAim = getValueOfJob("request",params);
        if(null == requestAim || requestAim.length() < 1){
            return null;
        }

        String jobstr = getValueOfJob("job",requestAim);
        if(null == jobstr || jobstr.length() < 1){
            return null;
        }
        JSONObject obj = JSON.parseObject(jobstr);
        // timeout and retry are read with getIntValue, so each falls back to 0 when absent.
        request = new JobRequest(obj.getString("jobId"),obj.getString("func"),obj.getString("deviceId"),obj.getBytes("frames"),obj.getString("priority"),obj.getIntValue("timeout"),obj.getIntValue("retry"));
        request.setHeadFrame(obj.getBooleanValue("headFrame"));
        request.setByteArrayIndexs(obj.getObject("byteArrayIndexs", int[].class));
        request.setParameter(obj.getString("parameter"));
        request.setDynamicFormatParams(obj.getString("dynamicFormatParams"));
        request.setParamsMap(obj.getObject("paramsMap",Map.class));
        // A missing rwType defaults to READ, so callers can switch on it without a null check.
        Job.RWType rwtype = obj.getObject("rwType", Job.RWType.class) == null ? Job.RWType.READ : obj.getObject("rwType", Job.RWType.class);
        request.setRwType(rwtype);
        return request;
    }

    /**
     * 实例化作业返回对象
     * @param params
     * @return
     */
    public static JobResponse returnJobResponse(String params){
        JobResponse response = null;
        if(null == params || params.length() < 1){
            return null;
        }

        String responseAim = getValueOfJob("response",params);
        if(null == responseAim || responseAim.length() < 1){
            return null;
        }

        String jobstr = getValueOfJob("job",responseAim);
        if(null == jobstr || jobstr.length() < 1){
            return null;
        }
        JSONObject obj = JSON.parseObject(jobstr);
        // returnCode is read with getLongValue and falls back to 0 when absent, while dataFlowTo
        // uses getLong and stays null.
        response = new JobResponse(obj.getString("jobId"),obj.getString("func"),obj.getString("deviceId"),obj.getBytes("frames"),obj.getLongValue("returnCode"),obj.getString("data"),obj.getLong("dataFlowTo"));
        response.setByteArrayIndexs(obj.getObject("byteArrayIndexs", int[].class));
        response.setParamsMap(obj.getObject("paramsMap", Map.class));
        return response;
    }

    /**
     * 通过server组装request请求字符串
     * @param sign
     * @param name
     * @param job
     * @return
     */
    public static String requestJsonMosaic(String sign,String name,String job){
        //主内容拼接
        String content = majorContentMosaic(name,job);
        // E.g. name n, job {"a":1} and sign s first give
        // {"request":"{"name":"n","job":"{"a":1}"}","sign":"s"}; the replace then drops each quote
        // next to a brace, leaving {"request":{"name":"n","job":{"a":1}},"sign":"s"}. Quotes
        // inside job string values that start with { or end with } are stripped the same way.
        String allstr = "{\"request\":\""+content+"\",\"sign\":\""+sign+"\"}";
        allstr = allstr.replace("\"{","{").replace("}\"","}");
        return allstr;
    }

    /**
     * 通过server组装request请求字符串
     * @param sign
     * @param name
     * @param job
     * @return
     */
    public static String requestJsonMosaic(String sign,String name,JobRequest job){
        // Serializes the request with fastjson and reuses the string overload, so the job ends up
        // nested as an object.
        String jobstr = JSON.toJSONString(job);
        return requestJsonMosaic(sign,name,jobstr);
    }

    /**
     * 通过server组装response请求字符串
     * @param sign
     * @param name
     * @param job
     * @return
     */
    public static String responseJsonMosaic(String sign,String name,String job){
        //主内容拼接
        String content = majorContentMosaic(name,job);
        // Applies the same quote stripping as requestJsonMosaic, under a "response" key instead.
        String allstr = "{\"response\":\""+content+"\",\"sign\":\""+sign+"\"}";
        allstr = allstr.replace("\"{","{").replace("}\"","}");
        return allstr;
    }

    /**
     * 通过server组装response请求字符串
     * @param sign
     * @param name
     * @param job
     * @return
     */
    public static String responseJsonMosaic(String sign,String name,JobResponse job){
        String jobstr = JSON.toJSONString(job);
        return responseJsonMosaic(sign,name,jobstr);
    }

    /**
     * 组装Request和Response中的主要内容
     * @param name 名字
     * @param job JOB字串
     * @return
     */
    public static String majorContentMosaic(String name,String job){
        // The quotes around job are removed later by the callers' replace step; name and job are
        // inserted as they are, with no escaping.
        return "{\"name\":\""+name+"\",\"job\":\""+job+"\"}";
    }

    /**
     * 获取外界参数的内容
     * @param request request请求
     */
    public static String getStateInfo(JobRequest request){
        // Builds a response with the fixed job id "0001", ReturnCode.LIST and no frames, routed to
        // persistence rather than to the UI.
        JobResponse response = new JobResponse("0001",request.getFunc(),request.getDeviceId(),null,ReturnCode.LIST.id(),null, DataFlowTo.FLOWTOPERSISTENT.id());
        String str = JSON.toJSONString(response);
        return responseJsonMosaic("sign1","name1",str);
    }

    /**
     * 验证Request是否有效
     * @param request 请求的JobRequest对象
     * @throws IllegalArgumentException
     */
    private static void verifyJobRequest(final JobRequest request) throws IllegalArgumentException {
        //先验证对象是否为Null
        if (null == request){
            throw new IllegalArgumentException("request is null.");
        }
    }

    public static void main(String[] args){
        // Prints a sample request envelope for func 1 and device 541200, which shows the nested
        // format that requestJsonMosaic builds.
        long func = 0x0000000000000001l;
        byte[] by = {0x01};
        JobRequest job = new JobRequest("0001",func+"","541200",by);
        String string = JSON.toJSONString(job);
        String request = requestJsonMosaic("sign1","name1",string);
        System.out.println(request);
    }

}
