/*
 * Static helpers for the codec layer: they turn a decoded profile DataObject into an id-keyed
 * value map using scaler units loaded by XmlParsers, build write-result JobResponses either as
 * JSON envelopes or as objects, format dates, and fill a params map with a "type" string chosen by
 * func.
 */
package com.taldarix.hes.protocol.dlms.service.impl.helper;

import com.alibaba.fastjson.JSON;
import com.taldarix.hes.protocol.core.api.codec.bean.JobRequest;
import com.taldarix.hes.protocol.core.api.codec.bean.JobResponse;
import com.taldarix.hes.protocol.core.common.funcs.DataFlowTo;
import com.taldarix.hes.protocol.core.common.funcs.Fc;
import com.taldarix.hes.protocol.core.common.helper.MapHelper;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ProfileScalerUnit;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ScalerUnitBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ScalerUnitUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlParsers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Helpers {

    /**
     * Delegates to getValueList with the arguments swapped; unit entries are still added there
     * whenever a scaler unit defines them.
     */
    public static Map findDataValueNoUnit(String func, DataObject dataObject) {
        return Helpers.getValueList(dataObject,func);
    }

    /**
     * 获取对象间的数据；
     * @param dataObject
     * @param identifier
     * @return
     */
    public static Map getValueList(DataObject dataObject,String identifier) {
        Map<String ,String > map = null;
        // The value is expected to hold rows of DataObjects; column j of every row is paired with
        // the j-th scaler unit, so the unit list must have an entry for each column.
        ArrayList<List<DataObject>> dataObjectListList = (ArrayList<List<DataObject>>)dataObject.getValue();
        List<ScalerUnitBean> scalerUnits = null;
        ProfileScalerUnit profileScalerUnit = XmlParsers.getScalerUnitListById(identifier);
        if (null != profileScalerUnit){
            scalerUnits = profileScalerUnit.getScalerUnit();
        }
        // Returns null when there are no rows. Every row writes the same ids, so a later row
        // overwrites an earlier one and the map ends with the last row's values.
        if (null != dataObjectListList && dataObjectListList.size() > 0){
            map = new HashMap<>();
            for (int i = 0; i < dataObjectListList.size(); i++){
                List<DataObject> dataObjectList = dataObjectListList.get(i);
                for (int j = 0; j < dataObjectList.size() ; j++){
                    DataObject object = dataObjectList.get(j);
                    ScalerUnitBean su = scalerUnits.get(j);
                    // An empty scaler and an empty unit give a plain value with no unit entry.
                    // Otherwise the scaled value is stored and a UNIT-<id> entry is added, with a
                    // unit of Undef in any case stored as an empty string; e.g. id A with unit
                    // Undef gives A and UNIT-A set to empty.
                    if ("".equals(su.getScaler()) && "".equals(su.getUnit())){
                        map.put(su.getId(),ScalerUnitUtil.DataWithNormalString(object));
                    }else{
                        map.put(su.getId(),ScalerUnitUtil.DataWithScalerUnit(object, su));
                        map.put("UNIT-"+su.getId(),"Undef".equalsIgnoreCase(su.getUnit()) ? "" : su.getUnit());
                    }
                }
            }
        }
        return map;
    }
    /**
     * 构造写成功与失败的返回
     * @param dataVal 成功数据；
     * @return
     */
    public static String buildWriteResponseValue(JobRequest request, String dataVal, long returnCode, String recPdu) {
        // Write results flow to the UI; the device id is read from the "deviceId" property of the
        // request parameter, not from request.getDeviceId().
        JobResponse response = new JobResponse(request.getJobId(), request.getFunc(), null, null, returnCode, dataVal, DataFlowTo.FlOWTOUI.id());
        String deviceId = MapHelper.getPropertyValue(request.getParameter(), "deviceId").toString();
        response.setDeviceId(deviceId);
        response.setDecFrame(recPdu);
        // The response is passed in serialized form so that responseJsonMosaic nests it as an
        // object in the envelope.
        return JsonHelper.responseJsonMosaic("sign1", "name1", JSON.toJSONString(response));
    }

    /**
     * 构造写成功与失败的返回
     * @param dataVal 成功数据；
     * @return
     */
    public static JobResponse buildWriteResponseValueII(JobRequest request, String dataVal, long returnCode, String recPdu) {
        // Builds the same response as buildWriteResponseValue but returns it as an object rather
        // than a JSON envelope.
        JobResponse response = new JobResponse(request.getJobId(), request.getFunc(), null, null, returnCode, dataVal, DataFlowTo.FlOWTOUI.id());
        String deviceId = MapHelper.getPropertyValue(request.getParameter(), "deviceId").toString();
        response.setDeviceId(deviceId);
        response.setDecFrame(recPdu);
        return response;
    }

    /**
     * 日期格式化
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        //日期格式
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 根据func生产EnterparamsMap
     * @param dynamicParams
     * @param func
     * @return
     */
    public static Map<String, Object> getParamsMapByFunc(String dynamicParams, String func) {
        Map<String, Object> paramsMap = new HashMap<>();

        // func must be a decimal number, or Long.parseLong throws NumberFormatException. Only
        // TOKEN_ENTER fills the map, with the raw dynamic params as its value; any other func
        // yields an empty map.
        long id = Long.parseLong(func);
        Fc fc = Fc.fcFor(id);
        switch (fc){
            case TOKEN_ENTER:
                    paramsMap.put("type", "TokenGateway;EnterExecute");
                    paramsMap.put("value", dynamicParams);
                break;
            default:
                break;
        }
        return paramsMap;
    }

    /**
     * 根据func生产EnterparamsMap
     * @param paramsMap
     * @param func
     * @return
     */
    public static Map<String, Object> getParamsMapByFunc(Map<String, Object> paramsMap , String func) {
        // Mutates and returns the caller's map, adding a "type" entry only for the listed clock,
        // charge and threshold funcs; for any other func the map comes back unchanged.
        long id = Long.parseLong(func);
        Fc fc = Fc.fcFor(id);
        switch (fc){
            case UNIT_CHARGE_PASSIVE:
                paramsMap.put("type", "Charge;SetUnitChargePassive");
                break;
            case THRESHOLDS_PASSIVE:
                paramsMap.put("type", "RegisterMonitor;SetThresholds");
                break;
            case DATE_TIME:
                paramsMap.put("type", "Clock;SetTime");
                break;
            case TIME_ZONE:
                paramsMap.put("type", "Clock;SetTimeZone");
                break;
            case DAYLIGHT_SAVINGS_BEGIN:
                paramsMap.put("type", "Clock;SetDaylightSavingsBegin");
                break;
            case  DAYLIGHT_SAVINGS_END:
                paramsMap.put("type", "Clock;SetDaylightSavingsEnd");
                break;
            case  DAYLIGHT_SAVINGS_DEVIATION:
                paramsMap.put("type", "Clock;SetDaylightSavingsDeviation");
                break;
            case  DAYLIGHT_SAVINGS_ENABLED:
                paramsMap.put("type", "Clock;SetDaylightSavingsEnabled");
                break;
            case  CLOCK_BASE:
                paramsMap.put("type", "Clock;SetClockBase");
                break;
            default:
                break;
        }
        return paramsMap;
    }
}
