/*
 * Converts between job beans and a nested JSON envelope shaped as {"request" or "response":
 * {"name": ..., "job": {...}}, "sign": ...}, using fastjson. The builders wrap an already
 * serialized job in that envelope by string concatenation, then remove the quotes around the
 * embedded objects. The parsers walk the same path back down with getValueOfJob: first to the
 * request or response node, then to its job node, and finally copy the job fields onto a new bean.
 * A missing or empty level at any step makes the parser return null.
 */
package com.taldarix.hes.protocol.core.common.helper;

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
     * 获取json里面具体节点值
     * @param prorityName 节点名称
     * @param json 待解析json
     * @return 节点值
     */
    public static String getValueOfJob(String prorityName, String json){

        // A null or empty node name or JSON text gives null without parsing.
        if("".equals(prorityName) || null == prorityName){
            return null;
        }

        if("".equals(json) || null == json){
            return null;
        }

        // fastjson throws an exception for malformed text, and this method does not catch it.
        JSONObject jsonObject = JSON.parseObject(json);

        if(null == jsonObject.get(prorityName)){
            return null;
        }

        // A nested object comes back as its JSON text, so the result can be passed to this method
        // again to go one level deeper.
        return jsonObject.get(prorityName).toString();
    }

    /**
     * 解析json字符串为JobRequest对象
     * @param params json字符串
     * @return JobRequest对象
     */
    public static JobRequest returnJobRequest(String params){

        if(null == params || params.length() < 1){
            return null;
        }

        // 请求信息
        String request = getValueOfJob("request", params);

        // A missing node and an empty string are both treated as absent.
        if(null == request || request.length() < 1 ){
            return null;
        }

        // 工作请求信息
        String jobstr = getValueOfJob("job", request);

        if(null == jobstr || jobstr.length() < 1){
            return null;
        }

        // 解析成为JobRequest 对象
        JSONObject job = JSON.parseObject(jobstr);

        // Missing timeout or retry become 0 through getIntValue. The frames value is read back
        // from the Base64 text that fastjson writes for byte arrays.
        JobRequest jobRequest = new JobRequest(job.getString("jobId"), job.getString("func"),
                job.getString("deviceId"), job.getBytes("frames"),
                job.getString("priority"), job.getIntValue("timeout"), job.getIntValue("retry"));
        // A missing headFrame reads as false.
        jobRequest.setHeadFrame(job.getBooleanValue("headFrame"));
        jobRequest.setByteArrayIndexs(job.getObject("byteArrayIndexs", int[].class));
        jobRequest.setParameter(job.getString("parameter"));
        jobRequest.setDynamicFormatParams(job.getString("dynamicFormatParams"));
        jobRequest.setParamsMap(job.getObject("paramsMap", Map.class));
        // If the job has no rwType, it defaults to READ; when present, it is deserialized a second
        // time for the assignment.
        Job.RWType rwtype = job.getObject("rwType", Job.RWType.class) == null ? Job.RWType.READ : job.getObject("rwType", Job.RWType.class);
        jobRequest.setRwType(rwtype);

        return jobRequest;
    }

    /**
     * 解析json字符串为JobResponse对象
     * @param params json字符串
     * @return JobResponse对象
     */
    public static JobResponse returnJobResponse(String params){

        if(null == params || params.length() < 1){
            return null;
        }

        String response = getValueOfJob("response", params);

        if(null == response || response.length() < 1 ){
            return null;
        }

        // 工作请求信息
        String jobstr = getValueOfJob("job", response);

        if(null == jobstr || jobstr.length() < 1){
            return null;
        }

        // 解析成为JobResponse 对象
        JSONObject job = JSON.parseObject(jobstr);

        // A missing returnCode becomes 0 because getLongValue returns a primitive, while getLong
        // leaves a missing dataFlowTo as null.
        JobResponse jobResponse = new JobResponse(job.getString("jobId"), job.getString("func"),
                job.getString("deviceId"), job.getBytes("frames"),
                job.getLongValue("returnCode"), job.getString("data"),
                job.getLong("dataFlowTo"));
        jobResponse.setByteArrayIndexs(job.getObject("byteArrayIndexs", int[].class));
        jobResponse.setParamsMap(job.getObject("paramsMap", Map.class));
        jobResponse.setDecFrame(job.getString("decFrame"));
        jobResponse.setSystemTitle(job.getString("systemTitle"));

        return jobResponse;
    }

    public static String requestJsonMosaic(String sign, String name, String job){
        String content = majorContentMosaic(name, job);
        // Example: with name n, job {"a":1} and sign s, this builds
        // {"request":"{"name":"n","job":"{"a":1}"}","sign":"s"}.
        String allstr = "{\"request\":\"" + content + "\",\"sign\":\"" + sign + "\"}";
        // After the two replacements, that example becomes
        // {"request":{"name":"n","job":{"a":1}},"sign":"s"}, which returnJobRequest can parse. The
        // replacements act on the whole string, so no value may contain a quote next to a brace.
        allstr = allstr.replace("\"{", "{").replace("}\"", "}");
        return allstr;
    }

    public static String requestJsonMosaic(String sign, String name, JobRequest request){
        String job = JSON.toJSONString(request);
        return requestJsonMosaic(sign, name, job);
    }

    public static String responseJsonMosaic(String sign, String name, String job){
        String content = majorContentMosaic(name, job);
        String allstr = "{\"response\":\"" + content + "\",\"sign\":\"" + sign + "\"}";
        allstr = allstr.replace("\"{", "{").replace("}\"", "}");
        return allstr;
    }

    public static String responseJsonMosaic(String sign, String name, JobResponse response){
        String job = JSON.toJSONString(response);
        return responseJsonMosaic(sign, name, job);
    }

    public static String majorContentMosaic(String name, String job){
        // Nothing is escaped here, so name and job must not contain quotes that would end the
        // string early. job should be JSON object text so the later replacement can unquote it.
        return "{\"name\":\"" + name + "\",\"job\":\"" + job + "\"}";
    }

    public static String getStateInfo(JobRequest request){
        // Builds a fixed response with jobId 0001, no frames and no data, return code LIST and
        // flow target FLOWTOPERSISTENT, copying only func and deviceId from the request.
        JobResponse response = new JobResponse("0001", request.getFunc(),
                request.getDeviceId(), null, ReturnCode.LIST.id(), null,
                DataFlowTo.FLOWTOPERSISTENT.id());
        String str = JSON.toJSONString(response);
        return responseJsonMosaic("sign1", "name1", str);
    }

    private static void verifyJobRequest(JobRequest request)throws IllegalArgumentException{
        // Rejects a null request with IllegalArgumentException.
        if(null == request){
            throw new IllegalArgumentException("request is null.");
        }
    }

    //test
    public static void main(String[] args) {
        long func = 0x01;
        byte[] by = {0x01};
        // func + "" turns the long 0x01 into the decimal string "1".
        JobRequest job = new JobRequest("0001", func + "", "541200", by);
        String string = JSON.toJSONString(job);
        String request = requestJsonMosaic("sign1", "name1", string);
        System.out.println(request);
    }

}
