/*
 * Encodes outgoing DLMS request frames and decodes incoming meter frames for a head-end job
 * pipeline, turning a JobRequest into a JobResponse or its JSON form. decodeApLayer drives the
 * connection handshake: a heartbeat head frame gets an AARQ appended, the AARE reply yields an
 * encrypted action request, and the action reply leads either to the stored function or to a read
 * of the device address. decode handles read and write replies. Each method that ciphers or
 * deciphers creates its own SecurityContext for GMAC. The meter system title from the AARE is
 * shared through MapHelper.parameters, so decodeAare must run for a parameter key before the reply
 * decoders use that key. Frames built here share one layout: six header bytes, a two-byte
 * high-byte-first length, then the tagged PDU.
 */
package com.taldarix.hes.protocol.dlms.service.impl.helper;

import com.alibaba.fastjson.JSON;
import com.taldarix.hes.protocol.core.api.codec.bean.JobRequest;
import com.taldarix.hes.protocol.core.api.codec.bean.JobResponse;
import com.taldarix.hes.protocol.core.api.codec.bean.Parameter;
import com.taldarix.hes.protocol.core.common.funcs.DataFlowTo;
import com.taldarix.hes.protocol.core.common.funcs.Fc;
import com.taldarix.hes.protocol.core.common.funcs.ReturnCode;
import com.taldarix.hes.protocol.core.common.helper.ByteHelper;
import com.taldarix.hes.protocol.core.common.helper.FcsHelper;
import com.taldarix.hes.protocol.core.common.helper.MapHelper;
import com.taldarix.hes.protocol.core.util.CalendarUtils;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.action.ActionRequest;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.action.ActionRequestNormal;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.action.ActionResponse;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetStringFixed;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.ApplicationContextName;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.AuthenticationValue;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.BerGraphicString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.Conformance;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.InitiateRequest;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.MechanismName;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.aso.AssociationRequest;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.aso.AssociationResponse;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.AccessParameters;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CaptureObjectDefinition;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CosemAttributeDescriptorWithSelection;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ProfileGenericRangeDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.SelectiveAccessDescriptor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.DlmsException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.FatalDlmsException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DlmsDataResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.request.GetRequest;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.request.GetRequestNormal;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.request.SetRequest;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.request.SetRequestNormal;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.response.GetResponse;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.response.SetResponse;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsDataUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ObjectDefinition;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ProfileXmlBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ReflectionUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ScalerUnitUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlParsers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keeps no instance fields; per-device state lives in MapHelper.parameters and FcsHelper under the
 * request's parameter key, so each result depends only on the JobRequest and that shared state.
 */
public class CodecHelper {
    /**
     * Function id that buildActionRequest puts on the request and uses to look up the method
     * definition for the action request sent after the AARE.
     */
    static final String NEGOTIATION_FRAME_FC = "010120000002";
    /**
     * Function id used while the device id is still unknown: decodeApLayer sets it and saves it
     * through FcsHelper, and buildDataRequest reads the attribute configured under it; decodeData
     * then stores that reply's value as deviceId.
     */
    protected static final String ADRESS_REQUEST_FRAME_FC = "010010000000";

    /**
     * Only read and write replies are decoded here; any other frame kind falls through to null,
     * and a null frame makes verifyType throw IllegalArgumentException.
     */
    public String decode(JobRequest request) throws Exception {
        switch (verifyType(request.getFrames())) {
            case FRAME_READ_RESPONSE:
                return decodeData(request);
            case FRAME_WRITE_RESPONSE:
                return decodeWriteResponseData(request);
        }

        // Reached for heartbeat, AARE, action reply and UNKNOWN frames, which decodeApLayer
        // handles instead.
        return null;
    }

    /**
     * 根据设备下发心跳包、AARQ包、发送读取数据请求、发送执行动作请求、发送获取动态信息请求
     */
    public String decodeApLayer(JobRequest jobRequst) {
        // The switch below picks a builder from the frame kind; a kind not listed, or a builder
        // that throws and only prints the exception, leaves jobResponse null so the method returns
        // null.
        if (null == jobRequst) {
            return null;
        }
        byte[] frame = jobRequst.getFrames();
        JobResponse jobResponse = null;
        switch (verifyType(frame)) {
            case FRAME_HEART_RQ:
                jobResponse = buildHeartResponse(jobRequst);
                break;
            // buildActionRequest decodes the AARE first, which stores the system title that the
            // later reply decoders depend on.
            case FRAME_AARE:
                try {
                    jobResponse = buildActionRequest(jobRequst);
                } catch (FatalDlmsException e) {
                    e.printStackTrace();
                }
                break;
            case FRAME_ACTION_RESPONSE:
                try {
                    if (MapHelper.hasValueOfProperty(jobRequst.getParameter(), "deviceId")) {//当deviceId不为空时，decodeActionResponse返回的data，就是需要存储的data。
                        // The function saved earlier through FcsHelper for this parameter key
                        // becomes the request's function before the reply is decoded.
                        jobRequst.setFunc(FcsHelper.getInstance().getFunc(jobRequst.getParameter()));
                        jobResponse = decodeActionResponse(jobRequst);
                    } else {//获取设备ID
                        // Without a device id the action reply is only checked, its result is
                        // discarded, and the next frame is a read of the attribute configured for
                        // ADRESS_REQUEST_FRAME_FC.
                        jobRequst.setFunc(ADRESS_REQUEST_FRAME_FC);
                        decodeActionResponse(jobRequst);
                        // The address function is saved under the parameter key before
                        // buildDataRequest runs, so FcsHelper holds it for the later frames of
                        // this connection.
                        FcsHelper.getInstance().saveFunc(jobRequst.getParameter(), ADRESS_REQUEST_FRAME_FC);
                        jobResponse = buildDataRequest(jobRequst);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        if (jobResponse == null) {
            return null;
        }
        // Wrapped with fixed sign and name values; the JobResponse object is passed as is, while
        // decodeData passes a JSON string.
        return JsonHelper.responseJsonMosaic("sign1", "name1", jobResponse);
    }

    /**
     * Decodes a read reply in four stages: drop the frame header, unwrap the ciphered octet
     * string, decrypt with the meter system title, then parse the plain GetResponse and convert
     * its data using the function's XML definition.
     */
    public String decodeData(JobRequest request) throws FatalDlmsException {
        XmlBean bean = XmlParsers.getXmlBeanById(request.getFunc());
        // The first 8 bytes are the six header bytes and two length bytes, the same layout this
        // class writes on outgoing frames; a frame shorter than 8 bytes throws
        // NegativeArraySizeException here.
        byte[] data = new byte[request.getFrames().length - 8];
        System.arraycopy(request.getFrames(), 8, data, 0, data.length);
        SecurityContext securityContext = new SecurityContext();
        GetResponse getResp = new GetResponse();
        /* Response of glo-read is Glo_Get_Response in octet-string format. */
        String recvPdu = DlmsUtils.byteArrayToOctetString(data);
        /* trim the tag. */
        recvPdu = recvPdu.substring(2);
        // Two hex digits make one byte, so substring(2) dropped exactly the tag byte and the
        // octet-string parser starts at its length prefix.
        AxdrOctetString aos = new AxdrOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recvPdu);
        RefResult refResult = aos.PduStringInHexContructor(refEntity);
        // isReal false means the octet string did not parse, and decryption is never tried.
        if (!refResult.isReal()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN,
                    DlmsException.Fault.SYSTEM, "Glo_Get_Response format parse failed:" + request.getFunc());
        }
        /* Decrypt the Glo_Get_Response */
        byte[] cipherBuf = DlmsUtils.OctetStringToByteArray(aos.getValue());
        // Read from the entry decodeAare stored under this request's parameter key; decryption
        // depends on that title.
        String systemTitle = MapHelper.parameters.get(request.getParameter()).getSystemTitle();
        byte[] plainBuf = securityContext.AuthenticatedDecryptionGmac(cipherBuf, systemTitle);
        // A null result from AuthenticatedDecryptionGmac is the failure signal; the message
        // carries the cipher text as hex and the system title used.
        if (null == plainBuf) {
            String strCipherBuf = ByteHelper.byteArrayToHexStr(cipherBuf);
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER, "Glo_Action_Response decrypt failed:" + request.getFunc()
                    + "strPlain: " + strCipherBuf + "systemTitle: " + systemTitle);
        }
        /* Construct a GetResponse from the plain text. */
        recvPdu = DlmsUtils.byteArrayToOctetString(plainBuf);
        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        // The returned entity replaces the input one, and its isResult flag tells whether the
        // plain text parsed as a GetResponse.
        entity = getResp.PduStringInHexContructor(entity);
        // Starts empty so a reply without the normal form, or with no data item, still yields a
        // DataObject whose value is null.
        DataObject dataObject = new DataObject();
        if (!entity.isResult()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN,
                    DlmsException.Fault.SYSTEM, "GetResponse frame parse failed:" + request.getFunc());
        }
        if (getResp.getGetResponseNormal() != null) {
            // The data item is converted with the function's XML bean, which gives DlmsDataResult
            // the type information for this attribute.
            DlmsDataItem ddi = getResp.getGetResponseNormal().getGetDataResult().getData();
            if (ddi != null) {
                dataObject = DlmsDataResult.getDlmsDataResult(ddi, bean);
            }
        }
        /* output the result. */
        JobResponse response = new JobResponse(request.getJobId(), request.getFunc(), dataObject.getValue() == null ? null : dataObject.getValue().toString(), null, ReturnCode.SUCCESS.id(), null, getFlowToType(request.getFunc()).id());
        // buildData picks the final form: a String result is set as the data, any other result is
        // cast to Map and set as paramsMap.
        Object object = buildData(dataObject, request.getFunc());
        if (object instanceof String) {
            response.setData((String) object);
        } else {
            response.setParamsMap((Map) object);
        }
        // On the address read of a new connection there is no deviceId yet, so the decoded data is
        // stored as deviceId and the reply gets UNKNOWN flow instead of the flow from
        // getFlowToType.
        if (!MapHelper.hasValueOfProperty(request.getParameter(), "deviceId")) {
            MapHelper.savePropertyToParameters(request.getParameter(), "deviceId", response.getData());
            response.setDataFlowTo(DataFlowTo.UNKNOWN.id());
        }
        String deviceId = MapHelper.getPropertyValue(request.getParameter(), "deviceId").toString();
        response.setDeviceId(deviceId);
        // decFrame carries the decrypted PDU as hex, not the received cipher text.
        response.setDecFrame(recvPdu);
        // Serialized to a JSON string with fastjson before wrapping, unlike decodeApLayer, which
        // passes the object.
        return JsonHelper.responseJsonMosaic("sign1", "name1", JSON.toJSONString(response));

    }

    /**
     * func must be a decimal number string, or Long.parseLong throws NumberFormatException. Freeze
     * and load profile functions go to persistent storage and every other function goes to the UI.
     */
    public DataFlowTo getFlowToType(String func) {
        long lonFUNC = Long.parseLong(func);
        Fc fc = Fc.fcFor(lonFUNC);
        switch (fc) {
            case DAILY_FREEZE:
            case MONTHLY_FREEZE:
            case LOAD_PROFILE:
            case LOAD_PROFILE_SINGLE_PHASE:
            case LOAD_PROFILE_THREE_PHASE:
                return DataFlowTo.FLOWTOPERSISTENT;
            default: {
                return DataFlowTo.FlOWTOUI;
            }
        }
    }

    /**
     * Same header drop, tag trim, octet-string unwrap and decryption as decodeData, but the plain
     * text is parsed as a SetResponse and only its result code is reported.
     */
    private String decodeWriteResponseData(JobRequest request) throws FatalDlmsException {
        XmlBean bean = XmlParsers.getXmlBeanById(request.getFunc());
        // Skips the six header bytes and two length bytes, as in decodeData.
        byte[] data = new byte[request.getFrames().length - 8];
        System.arraycopy(request.getFrames(), 8, data, 0, data.length);
        SecurityContext securityContext = new SecurityContext();
        SetResponse setRep = new SetResponse();
        /* Response of glo-set is Glo_Set_Response in octet-string format. */
        String recvPdu = DlmsUtils.byteArrayToOctetString(data);
        /* trim the tag. */
        recvPdu = recvPdu.substring(2);
        AxdrOctetString aos = new AxdrOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recvPdu);
        RefResult refResult = aos.PduStringInHexContructor(refEntity);
        if (!refResult.isReal()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN,
                    DlmsException.Fault.SYSTEM, "Glo_Get_Response format parse failed:" + request.getFunc());
        }
        /* Decrypt the Glo_Set_Response */
        byte[] cipherBuf = DlmsUtils.OctetStringToByteArray(aos.getValue());
        // Needs the system title that decodeAare stored for this parameter key.
        String systemTitle = MapHelper.parameters.get(request.getParameter()).getSystemTitle();
        byte[] plainBuf = securityContext.AuthenticatedDecryptionGmac(cipherBuf, systemTitle);
        if (null == plainBuf) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER, "Glo_Set_Response decrypt failed:" + request.getFunc());
        }
        /* Construct a SetResponse from the plain text. */
        recvPdu = DlmsUtils.byteArrayToOctetString(plainBuf);
        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        // isResult false means the plain text is not a SetResponse and ends the decode with an
        // exception.
        entity = setRep.PduStringInHexContructor(entity);
        if (!entity.isResult()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN,
                    DlmsException.Fault.SYSTEM, "SetResponse frame parse failed:" + request.getFunc());
        }
        // The result is a hex string, so "00" gives 0 and "0D" gives 13; the number, the raw hex
        // and the decrypted PDU all go to Helpers.buildWriteResponseValue.
        int acsRes = Integer.parseInt(setRep.getSetResponseNormal().getResult().getValue(), 16);
        String resultDescription = DlmsUtils.getResultDescription(acsRes);
        String dataValue = setRep.getSetResponseNormal().getResult().getValue();

        return Helpers.buildWriteResponseValue(request, dataValue, acsRes, recvPdu);

    }

    /**
     * Chooses how a decoded value is rendered from the function: profile and freeze functions go
     * to Helpers.findDataValueNoUnit, the token, threshold, credit and provision functions return
     * the value's toString, and all others go to ScalerUnitUtil.getValue. func must parse as a
     * long.
     */
    private Object buildData(DataObject dataObject, String func) {
        long lonFUNC = Long.parseLong(func);
        Fc fc = Fc.fcFor(lonFUNC);
        switch (fc) {
            case DAILY_FREEZE:
            case MONTHLY_FREEZE:
            case LOAD_PROFILE:
            case LOAD_PROFILE_SINGLE_PHASE:
            case LOAD_PROFILE_THREE_PHASE: {
                return Helpers.findDataValueNoUnit(func, dataObject);
            }
            case TOKEN_TIME:
            case TOKEN_DELIVERY_METHOD:
            case TOKEN_DESCRIPTION:
            case TOKEN_STATUS:
            case THRESHOLDS_ACTIVE:
            case MONITORED_VALUE_ACTIVE:
            case ACTION_ACTIVE:
            case MONITORED_VALUE_PASSIVE:
            case ACTION_PASSIVE:
            case AVAILABLE_CREDIT:
            case AMOUNT_TO_CLEAR:
            case CLEARANCE_THRESHOLD:
            case AGGREGATED_DEBT:
            case LOW_CREDIT_THRESHOLD:
            case NEXT_CREDIT_AVAILABLE_THRESHOLD:
            case MAX_PROVISION:
            case MAX_PROVISION_PERIOD:
            case UNIT_CHARGE_PASSIVE: {
                return dataObject.getValue().toString();
            }
            default: {
                return ScalerUnitUtil.getValue(dataObject, func);

            }
        }
    }

    //构建发送获取动态信息请求时
    public JobResponse buildDataRequest(JobRequest jobRequst) throws IOException {
        // Builds an encrypted get or set request for the attribute named by the function's XML
        // definition; the caller must set func and rwType, plus paramsMap for writes.
        XmlBean xmlBean = XmlParsers.getXmlBeanById(jobRequst.getFunc());
        SecurityContext securityContext = new SecurityContext();
        List<Byte> frameList = new ArrayList<Byte>();
        // Six header bytes, the same pairs buildAarq labels as version, source address and
        // destination address.
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        String ln = xmlBean.getObis();
        // The configured OBIS code goes through getDynamicObisCode with the request's dynamic
        // format parameters before use.
        ln = DlmsUtils.getDynamicObisCode(ln, jobRequst.getDynamicFormatParams());
        int cId = Integer.parseInt(xmlBean.getClassid());
        // Byte.parseByte limits the attribute index to -128..127; a larger configured value throws
        // NumberFormatException.
        byte attrId = Byte.parseByte(xmlBean.getAttributeBean().getIndex());
        SelectiveAccessDescriptor seleAcc = null;
        // A '4' as the fifth character of the function id selects a profile read with a selective
        // access range; every other function sends no access selection.
        if ('4' == jobRequst.getFunc().charAt(4)) {
            seleAcc = profileFragment(jobRequst);
        }
        CosemAttributeDescriptorWithSelection cadws = buildCadws(cId, ln, attrId, seleAcc);
        List frames = null;
        // An rwType that is neither READ nor WRITE, or a write value that cannot become a data
        // item, leaves frames null and the method returns null.
        switch (jobRequst.getRwType()) {
            case READ:
                frames = readFragment(frameList, securityContext, cadws);
                break;
            case WRITE:
                frames = writeFragment(frameList, jobRequst.getParamsMap(), securityContext, cadws, jobRequst.getFunc());
                break;
        }
        if (frames == null) {
            return null;
        }
        // convertResult packs the byte list at index 0 and the plain PDU hex at index 1.
        frameList = (List<Byte>) frames.get(0);
        // The byte list, now holding header, length and ciphered PDU, becomes the frame sent to
        // the terminal.
        JobResponse response = new JobResponse(jobRequst.getJobId(), jobRequst.getFunc(), "", DlmsUtils.listTobyte(frameList), ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
        response.setDecFrame((String) frames.get(1));
        return response;
    }

    //发送写数据请求
    private List writeFragment(List<Byte> frameList, Map<String, Object> paramsMap, SecurityContext securityContext, CosemAttributeDescriptorWithSelection cadws, String func) throws IOException {
        SetRequest setReq = new SetRequest();
        // The params map is narrowed to this function's entry, which must hold a value and a type;
        // a missing type throws NullPointerException at toString.
        paramsMap = Helpers.getParamsMapByFunc(paramsMap, func);
        DataObject dataObject = new DataObject(paramsMap.get("value"), paramsMap.get("type").toString());
        DlmsDataItem dlmsDataItem = ReflectionUtil.getDlmsDataItem(dataObject);
        // A value ReflectionUtil cannot map to a DLMS data item ends the write with null, not an
        // exception.
        if (null == dlmsDataItem) {
            return null;
        }
        SetRequestNormal srn = new SetRequestNormal();
        // Invoke id and priority is C1 on every request PDU built here, for get, set and action
        // alike.
        srn.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));
        srn.setCosemAttributeDescriptorWithSelection(cadws);
        srn.setData(dlmsDataItem);
        setReq.setSetRequestNormal(srn);
        /* SetRequest PDU string. */
        String setReqText = setReq.ToPduStringInHex();
        /* SetRequest byte array. */
        byte[] setReqBuf = DlmsUtils.OctetStringToByteArray(setReqText);
        /* Cipher the SetRequest PDU. */
        byte[] cipherBuf = securityContext.AuthenticatedEncryptionGmac(setReqBuf);
        // A null cipher means encryption failed; the exception stops the frame from being built,
        // so no plain set request is framed.
        if (null == cipherBuf) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
                    DlmsException.Fault.USER, "SetRequest cipher failed.");
        }

        AxdrOctetString aos = new AxdrOctetString();
        aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));

        /* Global-Set-Request tag. */
        String sendPdu = "C9" + aos.ToPduStringInHex();

        /* Length field, then the PDU. */
        frameList.add((byte) (DlmsUtils.OctetStringToByteArray(sendPdu).length >> 8));
        // The length counts the tagged PDU, high byte first then the low byte from the size cast
        // to byte, so 300 bytes gives 0x01 then 0x2C; only the low 16 bits of a larger size are
        // kept.
        frameList.add((byte) DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu)).size());
        frameList.addAll(DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu)));
        // decFrame is the plain SetRequest hex, while the frame itself carries only cipher text.
        return convertResult(frameList, setReqText);
    }

    /**
     * Pairs a frame byte list with its plain PDU hex in an untyped list; callers read index 0 as
     * List<Byte> and index 1 as String.
     */
    public List convertResult(List<Byte> frameList, String decFrame) {
        List list = new ArrayList();
        list.add(frameList);
        list.add(decFrame);
        return list;
    }

    /**
     * Builds the selective access range for one profile entry: the restricting object comes from
     * the profile's configured capture objects, and the from and to values are one timestamp
     * counted back index periods from the meter time.
     */
    private SelectiveAccessDescriptor profileFragment(JobRequest jobRequst) {
        ProfileXmlBean profileXmlBean = XmlParsers.getProfileXmlFromId(jobRequst.getFunc(), "13");
        ProfileGenericRangeDescriptor range = new ProfileGenericRangeDescriptor();
        // restricting_object is a zero-based position in the converted list; a value outside it
        // throws IndexOutOfBoundsException.
        range.setRestrictingObject(convertSelectedValues(profileXmlBean.getSelectedValues()).get(Integer.parseInt(profileXmlBean.getRestricting_object())));

        // index counts periods back from the meter time, with 0 meaning the current period, and
        // must be present in paramsMap.
        int index = Integer.parseInt(jobRequst.getParamsMapValueByName("index").toString());

        String meterTime = (String) jobRequst.getParamsMapValueByName("meterTime");
        Date meterDateTime = null;
        // A meterTime that fails to parse leaves meterDateTime null, so the range is sent without
        // from or to values.
        try {
            meterDateTime = CalendarUtils.parseDateTime(meterTime);
        } catch (ParseException e) {
        }
        if (meterDateTime != null) {
            Calendar meterCalendar = Calendar.getInstance();
            meterCalendar.setTime(meterDateTime);
            // Looked up by the function id text, so the switch below sees the same function the
            // request carries.
            Fc fc = Fc.getFcByIdText(jobRequst.getFunc());
            if (fc == null) {
                throw new NullPointerException("Didn't find Fc by id - (expected Fc is not null)");
            }
            String dateTime = null;
            switch (fc) {
                case DAILY_FREEZE:
                case DAILY_FORWARD_ACTIVE_ENERGY_INDICATION:
                case DAILY_REVERSE_ACTIVE_ENERGY_INDICATION:
                case DAILY_FORWARD_REACTIVE_ENERGY_INDICATION:
                case DAILY_REVERSE_REACTIVE_ENERGY_INDICATION: {
                    // Daily functions step back index days and then go to midnight; index 1 with a
                    // meter time of 14:25:10 gives 00:00:00 on the previous day.
                    meterCalendar.add(Calendar.DATE, -index);
                    meterCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    meterCalendar.set(Calendar.MINUTE, 0);
                    meterCalendar.set(Calendar.SECOND, 0);
                    dateTime = CalendarUtils.formatDateTime(meterCalendar.getTime());
                    break;
                }
                case MONTHLY_FREEZE:
                case MONTHLY_MAX_DEMAND:
                case MONTHLY_FORWARD_ACTIVE_MAX_DEMAND:
                case MONTHLY_REVERSE_ACTIVE_MAX_DEMAND:
                case MONTHLY_FORWARD_REACTIVE_MAX_DEMAND:
                case MONTHLY_REVERSE_REACTIVE_MAX_DEMAND:
                case MONTHLY_FORWARD_ACTIVE_ENERGY_INDICATION:
                case MONTHLY_REVERSE_ACTIVE_ENERGY_INDICATION:
                case MONTHLY_FORWARD_REACTIVE_ENERGY_INDICATION:
                case MONTHLY_REVERSE_REACTIVE_ENERGY_INDICATION:
                case MONTHLY_COMBINE_ACTIVE_ENERGY_INDICATION: {
                    // Monthly functions step back index months and then go to 00:00:00 on day 1;
                    // index 1 at 14:25 on day 15 gives day 1 of the previous month, and a day the
                    // earlier month lacks is clamped before day 1 is set.
                    meterCalendar.add(Calendar.MONTH, -index);
                    meterCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    meterCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    meterCalendar.set(Calendar.MINUTE, 0);
                    meterCalendar.set(Calendar.SECOND, 0);
                    dateTime = CalendarUtils.formatDateTime(meterCalendar.getTime());
                    break;
                }
                case LOAD_PROFILE_THREE_PHASE:
                case LOAD_PROFILE_SINGLE_PHASE:
                case LOAD_PROFILE: {
                    int taskLoadProfileTimeTick = 15;//单位：分
                    meterCalendar.set(Calendar.SECOND, 0);
                    int minute = meterCalendar.get(Calendar.MINUTE);
                    // Floors the minute to its 15-minute slot, then steps back index slots:
                    // 10:37:20 becomes 10:30:00, and with index 2 the result is 10:00:00.
                    meterCalendar.set(Calendar.MINUTE, (minute / taskLoadProfileTimeTick) * taskLoadProfileTimeTick);//舍弃非15的倍数的分钟数
                    meterCalendar.add(Calendar.MINUTE, -index * taskLoadProfileTimeTick);
                    dateTime = CalendarUtils.formatDateTime(meterCalendar.getTime());
                    break;
                }
            }

            // A function outside the three groups leaves dateTime null, so no from or to value is
            // set.
            if (!ProTool.isEmpty(dateTime)) {
                // From and to come from the same timestamp, so the range starts and ends at that
                // one time.
                range.setFromValue(DlmsDataUtil.analyzeOctetStringDlmsDataForProfile(dateTime, profileXmlBean));
                range.setToValue(DlmsDataUtil.analyzeOctetStringDlmsDataForProfile(dateTime, profileXmlBean));
            }
        }

        SelectiveAccessDescriptor seleAcc = new SelectiveAccessDescriptor();
        // Access selector 01 is paired with the range built above, which ToDlmsData turns into the
        // access parameters.
        seleAcc.setAccessSelector(new AxdrUnsigned8("01"));
        AccessParameters accessParameters = new AccessParameters();
        accessParameters.setData(range.ToDlmsData());
        seleAcc.setAccessParameters(accessParameters);
        return seleAcc;
    }

    /**
     * Maps each configured object to a capture definition with data index 0; null or empty input
     * gives an empty list, and a non-numeric class id or attribute index throws
     * NumberFormatException.
     */
    private ArrayList<CaptureObjectDefinition> convertSelectedValues(List<ObjectDefinition> selectedValues) {
        ArrayList<CaptureObjectDefinition> objectDefinitions = new ArrayList<>();
        if (selectedValues != null && selectedValues.size() > 0) {
            for (ObjectDefinition definition : selectedValues) {
                CaptureObjectDefinition captureObjectDefinition = new CaptureObjectDefinition();
                captureObjectDefinition.setClassId(Integer.parseInt(definition.getClassid()));
                captureObjectDefinition.setAttributeIndex(Integer.parseInt(definition.getAttributeBean().getIndex()));
                captureObjectDefinition.setLogicalName(definition.getObis());
                captureObjectDefinition.setDataIndex(0);
                objectDefinitions.add(captureObjectDefinition);
            }
        }
        return objectDefinitions;
    }


    /**
     * The class id becomes four uppercase hex digits, so 7 gives "0007", and the attribute id two,
     * so 2 gives "02"; the OBIS code is converted to hex and held as a fixed 6-byte octet string.
     */
    private CosemAttributeDescriptorWithSelection buildCadws(int cId, String ln, byte attrId, SelectiveAccessDescriptor seleAcc) {
        CosemAttributeDescriptorWithSelection cadws = new CosemAttributeDescriptorWithSelection();
        CosemAttributeDescriptor cosemAttributeDescriptor = new CosemAttributeDescriptor();
        /* This field defines the considered COSEM interface class in the server. */
        cosemAttributeDescriptor.setCosemClassId(new AxdrUnsigned16(String.format("%04X", cId)));

        String s = DlmsUtils.ObisToHexCode(ln);

        /* This field specifies the logical name (LN) of the considered COSEM object within the server. */
        cosemAttributeDescriptor.setCosemObjectInstanceId(new AxdrOctetStringFixed(s, 6));

        /* This field specifies the attribute of the COSEM object (within a selected class, see Cosem Class Id,
        and instance, see Cosem Object Instance Id) which is considered. */
        cosemAttributeDescriptor.setCosemObjectAttributeId(new AxdrInteger8(String.format("%02X", attrId)));

        cadws.setAttributeDescriptor(cosemAttributeDescriptor);
        // seleAcc may be null, which builds the descriptor without selective access.
        cadws.setAccessSelection(seleAcc);
        return cadws;
    }

    /**
     * 发送读取数据请求
     */
    private List readFragment(List<Byte> frameList, SecurityContext securityContext, CosemAttributeDescriptorWithSelection cadws) throws IOException {
        /* GetRequest PDU entity. */
        GetRequest getReq = new GetRequest();

        /* GetRequestNormal APDU entity. */
        GetRequestNormal grn = new GetRequestNormal();

        /* InvokeIdAndPriority */
        grn.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));

        /* CosemAttributeDescriptor */
        grn.setCosemAttributeDescriptorWithSelection(cadws);

        // Mirrors writeFragment with a GetRequestNormal: the plain GetRequest hex becomes
        // decFrame, its bytes are ciphered, and the cipher text goes out as an octet string behind
        // the C8 tag with the two length bytes in front.
        getReq.setGetRequestNormal(grn);

        /* GetRequest PDU string. */
        String sendPdu = getReq.ToPduStringInHex();
        // Copied before sendPdu is reassigned to the ciphered form, so decFrame keeps the plain
        // request.
        String decFrame = sendPdu;

        /* GetRequest byte array. */
        byte[] getReqBuf = DlmsUtils.OctetStringToByteArray(getReq.ToPduStringInHex());

        /* Cipher the GetRequest PDU. */
        byte[] cipherBuf = securityContext.AuthenticatedEncryptionGmac(getReqBuf);
        // Null signals cipher failure; the exception stops the frame from being built.
        if (null == cipherBuf) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
                    DlmsException.Fault.USER, "GetRequest cipher failed.");
        }

        /* Construct a octet string for the cipher text. */
        AxdrOctetString aos = new AxdrOctetString();
        aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));

        /* Global-Get-Request tag. */
        sendPdu = "C8" + aos.ToPduStringInHex();

        /* Length field, then the PDU. */
        frameList.add((byte) (DlmsUtils.OctetStringToByteArray(sendPdu).length >> 8));
        // Low byte of the length; the list size equals the array length used for the high byte
        // above.
        frameList.add((byte) DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu)).size());

        frameList.addAll(DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu)));
        return convertResult(frameList, decFrame);
    }

    /**
     * Unwraps and decrypts an action reply the way decodeData does, then reports the single
     * response's action result in the data field; the system title comes from MapHelper.parameters
     * for this parameter key.
     */
    public JobResponse decodeActionResponse(JobRequest jobRequest) throws FatalDlmsException {
        // Skips the six header bytes and two length bytes, as in decodeData.
        byte[] data = new byte[jobRequest.getFrames().length - 8];
        System.arraycopy(jobRequest.getFrames(), 8, data, 0, data.length);
        SecurityContext securityContext = new SecurityContext();
        ActionResponse actionResponse = new ActionResponse();
        /* Response of glo-action is Glo_Action_Response in octet-string format. */
        String recvPdu = DlmsUtils.byteArrayToOctetString(data);
        /* trim the tag. */
        recvPdu = recvPdu.substring(2);
        AxdrOctetString aos = new AxdrOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recvPdu);
        RefResult refResult = aos.PduStringInHexContructor(refEntity);
        // Parse and parse-check failures here raise UNKNOWN_ASSOCIATION_RESULT, not the UNKNOWN id
        // used by the read and write decoders.
        if (!refResult.isReal()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN_ASSOCIATION_RESULT,
                    DlmsException.Fault.SYSTEM, "Glo_Action_Response format parse failed :" + jobRequest.getFunc());
        }

        /* Decrypt the Glo_Action_Response */
        byte[] cipherBuf = DlmsUtils.OctetStringToByteArray(aos.getValue());
        byte[] plainBuf = securityContext.AuthenticatedDecryptionGmac(cipherBuf, MapHelper.parameters.get(jobRequest.getParameter()).getSystemTitle());
        if (null == plainBuf) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER, "Glo_Action_Response decrypt failed :" + jobRequest.getFunc());
        }

        recvPdu = DlmsUtils.byteArrayToOctetString(plainBuf);
        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        RefEntity returnEntity = actionResponse.PduStringInHexContructor(entity);
        // Created before the parse check; its data is replaced by the action result below.
        JobResponse jobResponse = new JobResponse(jobRequest.getJobId(), jobRequest.getFunc(), (String) MapHelper.getPropertyValue(jobRequest.getParameter(), "deviceId"), null);
        if (!returnEntity.isResult()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN_ASSOCIATION_RESULT,
                    DlmsException.Fault.SYSTEM, "ActionResponse frame parse failed:" + jobRequest.getFunc());
        }
        int acsRes = Integer.parseInt(actionResponse.getActionResponseNormal().getSingleResponse().getActionResult().getValue(), 16);
        // Data holds the action result as its hex string, for example "00", not the parsed number.
        jobResponse.setData(actionResponse.getActionResponseNormal().getSingleResponse().getActionResult().getValue());
        jobResponse.setDecFrame(recvPdu);
        return jobResponse;
    }

    /**
     * Parses the AARE, records the meter system title for the parameter key, and decrypts the
     * ciphered InitiateResponse inside the user information; the returned response carries the
     * system title and, when a result is present, the responding authentication value.
     */
    public JobResponse decodeAare(JobRequest jobRequst) throws FatalDlmsException {
        if (null == jobRequst) {
            return null;
        }
        // The AARE is parsed from byte 8 on with no tag trim, because it is not wrapped in a
        // ciphered octet string.
        byte[] data = new byte[jobRequst.getFrames().length - 8];
        System.arraycopy(jobRequst.getFrames(), 8, data, 0, data.length);
        AssociationResponse associationResponse = new AssociationResponse();
        String recvPdu = DlmsUtils.byteArrayToOctetString(data);
        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        String systemTitle = null;
        if (associationResponse.PduStringInHexContructor(entity).isResult()) {
            systemTitle = associationResponse.getRespondingAPTitle().getValue();
            // A responding AP title that is null or empty ends decoding with null before anything
            // is stored.
            if (null == systemTitle || systemTitle.length() < 1) return null;
            if (null != jobRequst.getParameter()) {
                // Stored here so the reply decoders for the same parameter key can decrypt with
                // this system title; an existing entry for the key is replaced.
                MapHelper.parameters.put(jobRequst.getParameter(), new Parameter(jobRequst.getParameter(), systemTitle));
            }
        }
        String initResText = associationResponse.GetInitiateResponseText();

        if (initResText == null) {
            throw new FatalDlmsException(DlmsException.ExceptionId.CONNECTION_ESTABLISH_ERROR,
                    DlmsException.Fault.SYSTEM, "UserInformation format parse failed");
        }

        /* AA Response */
        /* check the Glo-InitiateResponse tag. */
        String irResCipherTag = initResText.substring(0, 2);
        // The user information must start with the 28 tag; what follows is a BER octet string
        // holding the cipher text.
        if (!irResCipherTag.equals("28")) {
            throw new FatalDlmsException(DlmsException.ExceptionId.CONNECTION_ESTABLISH_ERROR,
                    DlmsException.Fault.SYSTEM, "Glo-InitiateResponse tag required");
        }

        /* Decode the received Glo-InitiateResponse. */
        initResText = initResText.substring(2);
        BerOctetString bos = new BerOctetString();
        RefEntity entity1 = new RefEntity();
        entity1.setPduString(initResText);
        bos.PduStringInHexContructor(entity1);

        /* Decrypt the Glo_InitiateResponse. */
        byte[] cipherIr = DlmsUtils.OctetStringToByteArray(bos.getValue());
        SecurityContext securityContext = new SecurityContext();
        // systemTitle is still null here when the AARE itself did not parse.
        byte[] plainIrBuf = securityContext.AuthenticatedDecryptionGmac(cipherIr, systemTitle);
        if (null == plainIrBuf) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER, "Glo-InitiateResponse decrypt failed");
        }
        initResText = DlmsUtils.byteArrayToOctetString(plainIrBuf);
        JobResponse response = new JobResponse("", "");
        // Fills the association response from the decrypted text before its result and
        // authentication value are read.
        associationResponse.transferUiToInitiateResponse(initResText);
        // Without a result, data stays unset and only the system title is returned.
        if (associationResponse.getResult() != null) {
            int acsRes = Integer.parseInt(associationResponse.getResult().getValue(), 16);
            response.setData(associationResponse.getRespondingAuthenticationValue().getCharString().getValue());
        }
        response.setSystemTitle(systemTitle);
        return response;
    }

    /**
     * Answers the AARE with an encrypted action on the method configured for NEGOTIATION_FRAME_FC,
     * passing a GMAC tag computed over the meter's responding authentication value.
     */
    public JobResponse buildActionRequest(JobRequest jobRequst) throws FatalDlmsException {
        JobResponse response = decodeAare(jobRequst);
        // func is overwritten before the lookup, so the JobResponse below reports
        // NEGOTIATION_FRAME_FC whatever function the request arrived with.
        jobRequst.setFunc(NEGOTIATION_FRAME_FC);
        XmlBean xmlBean = XmlParsers.getXmlMethodBeanById(jobRequst.getFunc());
        SecurityContext securityContext = new SecurityContext();
        DlmsDataItem ddi = null;
        String requestData = null;
        String systemTitle = response.getSystemTitle();

        DataObject dataObject = new DataObject(response.getData(), null);
        if (dataObject != null) {
            // When ReflectionUtil cannot map the value, it is read as hex text, its bytes go
            // through the GMAC authentication mechanism, and the tag is wrapped in the data type
            // the method definition names.
            ddi = ReflectionUtil.getDlmsDataItem(dataObject);
            if (null == ddi) {
                requestData = dataObject.getValue().toString();
                byte[] requestDataReqBuf = DlmsUtils.OctetStringToByteArray(requestData);

                /* Authenticate the responding authentication value. */
                byte[] authRequestDataReqBufTag = securityContext.AuthenticationMechanismGmac(requestDataReqBuf);

                if (null == authRequestDataReqBufTag) {
                    throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
                            DlmsException.Fault.USER, "GetRequest cipher failed.");
                }

                String typeName = xmlBean.getDataType();
                ddi = DlmsDataUtil.getDlmsDataItem(typeName, authRequestDataReqBufTag);
            }
        }

        /* ActionRequest PDU entity. */
        ActionRequest actionRequest = new ActionRequest();

        /* ActionRequestNormal APDU entity. */
        ActionRequestNormal actionRequestNormal = new ActionRequestNormal();
        int cId = Integer.parseInt(xmlBean.getClassid());
        String ln = xmlBean.getObis();
        // Byte.parseByte limits the method index to -128..127.
        byte methodId = Byte.parseByte(xmlBean.getMethodBean().getIndex());
        CosemMethodDescriptor ao = buildCmd(cId, ln, methodId);
        actionRequestNormal.setCosemMethodDescriptor(ao);
        actionRequestNormal.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));
        actionRequestNormal.setMethodInvocationParameters(ddi);
        actionRequest.setActionRequestNormal(actionRequestNormal);

        /* ActionRequest PDU string. */
        String actReqText = actionRequest.ToPduStringInHex();

        /* ActionRequest byte array. */
        byte[] actReqBuf = DlmsUtils.OctetStringToByteArray(actReqText);

        /* Cipher the ActionRequest PDU. */
        byte[] cipherBuf = securityContext.AuthenticatedEncryptionGmac(actReqBuf);

        /* Construct a octet string for the cipher text. */
        AxdrOctetString aos = new AxdrOctetString();

        aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));

        // Same six header bytes as buildAarq, then the two length bytes and the tagged PDU.
        List<Byte> frameList = new ArrayList<>();
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);

        /* Glo-Action-Request tag. */
        String sendPdu = "CB" + aos.ToPduStringInHex();
        List<Byte> sentDataBytes = DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu));

        /* Length field, then the PDU. */
        frameList.add((byte) (sentDataBytes.size() >> 8));
        // Low byte of the length; together with the high byte above it gives 0x01, 0x2C for a
        // 300-byte PDU.
        frameList.add((byte) sentDataBytes.size());
        frameList.addAll(sentDataBytes);
        byte[] frame = DlmsUtils.listTobyte(frameList);
        // The AARE decode result is replaced by the outgoing frame response, which keeps only its
        // system title.
        response = new JobResponse(jobRequst.getJobId(), jobRequst.getFunc(), "", frame, ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
        response.setSystemTitle(systemTitle);
        return response;
    }

    /**
     * Builds an encrypted action request for any configured method. With no dynamic format
     * parameters the argument is an Integer of value 00, otherwise type and value come from the
     * function's params entry; unlike buildActionRequest it keeps func and sets decFrame.
     */
    public JobResponse buildActionMethodRequest(JobRequest jobRequst) throws FatalDlmsException {
        XmlBean xmlBean = XmlParsers.getXmlMethodBeanById(jobRequst.getFunc());
        SecurityContext securityContext = new SecurityContext();
        DlmsDataItem ddi = null;
        if (null == jobRequst.getDynamicFormatParams() || jobRequst.getDynamicFormatParams().length() <= 0) {
            ddi = new DlmsDataItem();
            ddi.setValue("00");
            ddi.setTypeName("Integer");
        } else {
            Map<String, Object> paramsMap = Helpers.getParamsMapByFunc(jobRequst.getDynamicFormatParams(), jobRequst.getFunc());
            DataObject dataObject = new DataObject(paramsMap.get("value"), paramsMap.get("type").toString());
            // ddi is null when the value cannot be mapped, and is passed as is to the method
            // invocation parameters.
            ddi = ReflectionUtil.getDlmsDataItem(dataObject);
        }

        /* ActionRequest PDU entity. */
        ActionRequest actionRequest = new ActionRequest();

        /* ActionRequestNormal APDU entity. */
        ActionRequestNormal actionRequestNormal = new ActionRequestNormal();
        int cId = Integer.parseInt(xmlBean.getClassid());
        String ln = xmlBean.getObis();

        byte methodId = Byte.parseByte(xmlBean.getMethodBean().getIndex());
        CosemMethodDescriptor ao = buildCmd(cId, ln, methodId);
        actionRequestNormal.setCosemMethodDescriptor(ao);
        actionRequestNormal.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));
        actionRequestNormal.setMethodInvocationParameters(ddi);
        actionRequest.setActionRequestNormal(actionRequestNormal);

        /* ActionRequest PDU string. */
        String actReqText = actionRequest.ToPduStringInHex();

        /* ActionRequest byte array. */
        byte[] actReqBuf = DlmsUtils.OctetStringToByteArray(actReqText);

        /* Cipher the ActionRequest PDU. */
        byte[] cipherBuf = securityContext.AuthenticatedEncryptionGmac(actReqBuf);

        /* Construct a octet string for the cipher text. */
        AxdrOctetString aos = new AxdrOctetString();

        aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));

        List<Byte> frameList = new ArrayList<>();
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);

        /* Glo-Action-Request tag. */
        String sendPdu = "CB" + aos.ToPduStringInHex();
        List<Byte> sentDataBytes = DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu));

        /* Length field, then the PDU. */
        frameList.add((byte) (sentDataBytes.size() >> 8));
        frameList.add((byte) sentDataBytes.size());
        frameList.addAll(sentDataBytes);
        byte[] frame = DlmsUtils.listTobyte(frameList);
        JobResponse response = new JobResponse(jobRequst.getJobId(), jobRequst.getFunc(), "", frame, ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
        // decFrame is the plain ActionRequest hex, while the frame carries the cipher text.
        response.setDecFrame(actReqText);
        return response;
    }

    /**
     * Like buildCadws but for a method: class id as four hex digits, method id as two, and the
     * logical name as a fixed 6-byte octet string.
     */
    private CosemMethodDescriptor buildCmd(int cId, String ln, byte methodId) {
        CosemMethodDescriptor cmd = new CosemMethodDescriptor();
        /* This field indicates which class the considered method belongs to. */
        cmd.setCosemClassId(new AxdrUnsigned16(String.format("%04X", cId)));
        /* This field specifies the logical name (LN) of the considered COSEM object within the server. */
        String s = "";
        // This one logical name is already in hex and is used as given; any other value is
        // converted from OBIS form first.
        if ("0000280000FF".equals(ln)) {
            s = "0000280000FF";
        } else {
            s = DlmsUtils.ObisToHexCode(ln);
        }
        cmd.setCosemObjectInstanceId(new AxdrOctetStringFixed(s, 6));
        /* This field specifies the method of the COSEM object which is invoked. */
        cmd.setCosemObjectMethodId(new AxdrInteger8(String.format("%02X", methodId)));
        return cmd;
    }


    /**
     * A non-head heartbeat is echoed back unchanged; a head frame gets an AARQ appended, and
     * byteArrayIndexs records where the heartbeat ends, so 20 heartbeat bytes and a 60-byte AARQ
     * frame give 80 bytes with index 20.
     */
    private JobResponse buildHeartResponse(JobRequest request) {
        byte[] bytes = null;
        if (!request.isHeadFrame()) {
            bytes = request.getFrames();
        } else {
            try {
                bytes = buildAarq(request);
            } catch (FatalDlmsException e) {
                e.printStackTrace();
            }
        }
        // bytes is null only when AARQ building failed, which makes decodeApLayer return null.
        if (bytes == null) {
            return null;
        }
        JobResponse response = new JobResponse(request.getJobId(), request.getFunc(), "", bytes, ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
        if (request.isHeadFrame()) {
            response.setByteArrayIndexs(new int[]{request.getFrames().length});
        }
        return response;
    }


    /**
     * Frames an AARQ behind the received heartbeat: the InitiateRequest is GMAC-encrypted, put
     * back as ciphered user information, and the whole request is length-prefixed and appended
     * after the original frame bytes.
     */
    private byte[] buildAarq(JobRequest request) throws FatalDlmsException {
        SecurityContext securityContext = new SecurityContext();
        List<Byte> frames = new ArrayList<>();
        // add Version
        frames.add((byte) 0);
        frames.add((byte) 1);
        // add source address
        frames.add((byte) 0);
        frames.add((byte) 1);
        // add destination address
        frames.add((byte) 0);
        frames.add((byte) 1);
        AssociationRequest associationRequest = bulidAsoAarq();
        String plainUiText = associationRequest.getInitiateRequest().ToPduStringInHex();
        byte[] uiData = DlmsUtils.OctetStringToByteArray(plainUiText);
        // Only the user information is ciphered; the other AARQ fields are encoded as built by
        // bulidAsoAarq.
        byte[] cipherUi = securityContext.AuthenticatedEncryptionGmac(uiData);
        if (null == cipherUi) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
                    DlmsException.Fault.USER, "UserInformation cipher failed.");
        }
        associationRequest.TransferInitiateReqToUiCipher("21", DlmsUtils.byteArrayToOctetString(cipherUi));
        String sentData = associationRequest.ToPduStringInHex();
        List<Byte> sentDataBytes = DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sentData));
        // High then low length byte, as in the other frame builders.
        frames.add((byte) (sentDataBytes.size() >> 8));
        frames.add((byte) sentDataBytes.size());
        frames.addAll(sentDataBytes);
        byte[] bytes = DlmsUtils.listTobyte(frames);
        // Heartbeat bytes first, then the AARQ frame, in one array.
        byte[] allBytes = new byte[bytes.length + request.getFrames().length];
        System.arraycopy(request.getFrames(), 0, allBytes, 0, request.getFrames().length);
        System.arraycopy(bytes, 0, allBytes, request.getFrames().length, bytes.length);
        return allBytes;
    }

    /**
     * Fills the AARQ fields: LN referencing with ciphering, a calling AP title of 16 zero hex
     * digits, the LS5 mechanism, the sender ACSE requirements bit, a random graphic string as the
     * calling authentication value, and the InitiateRequest from buildUserInfo.
     */
    private AssociationRequest bulidAsoAarq() {
        AssociationRequest associationRequest = new AssociationRequest();
        ApplicationContextName applicationContextName = new ApplicationContextName();
        applicationContextName.setValue("LN");
        applicationContextName.setCipherSupported(true);
        associationRequest.setApplicationContextName(applicationContextName);

        BerOctetString capTitle = new BerOctetString();
        capTitle.setValue("0000000000000000");

        associationRequest.setCallingApTitle(capTitle);

        MechanismName mechanismName = new MechanismName();
        mechanismName.setValue("LS5");

        associationRequest.setMechanismName(mechanismName);

        BerBitString berBitString = new BerBitString();
        berBitString.setValue("1");
        associationRequest.setSenderAcseRequirements(berBitString);

        BerGraphicString berGraphicString = new BerGraphicString();
        // Sixteen random bytes drawn anew on each call, so the authentication value changes with
        // every association request.
        byte[] buffer = DlmsUtils.getRandomGraphicString(16);
        berGraphicString.setValue(DlmsUtils.byteArrayToOctetString(buffer));

        AuthenticationValue authenticationValue = new AuthenticationValue();
        authenticationValue.setCharString(berGraphicString);
        associationRequest.setCallingAuthenticationValue(authenticationValue);

        associationRequest.setInitiateRequest(buildUserInfo());


        return associationRequest;
    }

    /**
     * Proposes DLMS version 6, a conformance block with every flag set here turned on, and a
     * client receive PDU size of FFFF, which is 65535 bytes.
     */
    private InitiateRequest buildUserInfo() {
        InitiateRequest initiateRequest = new InitiateRequest();

        AxdrUnsigned8 axdrUnsigned8 = new AxdrUnsigned8();
        axdrUnsigned8.setValue("06");
        initiateRequest.setProposedDlmsVersionNumber(axdrUnsigned8);
        Conformance conformance = new Conformance();
        conformance.setAction(true);
        conformance.setAccess(true);
        conformance.setAttribute0SupportedWithGet(true);
        conformance.setAttribute0SupportedWithSet(true);
        conformance.setBlockTransferWithAction(true);
        conformance.setBlockTransferWithGetOrRead(true);
        conformance.setBlockTransferWithSetOrWrite(true);
        conformance.setDataNotification(true);
        conformance.setEventNotification(true);
        conformance.setGeneralBlockTransfer(true);
        conformance.setGeneralProtection(true);

        conformance.setInformationReport(true);
        conformance.setLnGet(true);
        conformance.setLnSet(true);
        conformance.setParameterizedAccess(true);
        conformance.setMultipleReferences(true);
        conformance.setPriorityMgmtSupported(true);
        conformance.setSnRead(true);
        conformance.setSelectiveAccess(true);
        conformance.setUnconfirmedWrite(true);
        conformance.setSnWrite(true);
        initiateRequest.setProposedConformance(conformance);
        AxdrUnsigned16 axdrUnsigned16 = new AxdrUnsigned16();
        axdrUnsigned16.setValue("FFFF");
        initiateRequest.setClientMaxReceivePduSize(axdrUnsigned16);
        return initiateRequest;
    }

    /**
     * Tests in a fixed order and returns the first match: a frame that starts and ends with 0x7E
     * is a heartbeat before its control byte is checked. After that the byte at BIT_CONTROL is
     * compared with the AARE, action reply, read reply and set reply control values, and no match
     * gives UNKNOWN.
     */
    private FrameType verifyType(byte[] frame) throws IllegalArgumentException {
        if (null != frame && frame.length >= 0) {
            if (frame[0] == 0x7E && frame[frame.length - 1] == 0x7E) return FrameType.FRAME_HEART_RQ;
            if (frame[DlmsDataFrame.BIT_CONTROL] == DlmsDataFrame.CLIENT_CONTROL_AARE) return FrameType.FRAME_AARE;
            if (frame[DlmsDataFrame.BIT_CONTROL] == (byte) DlmsDataFrame.CLIENT_CONTROL_ACTION_RESPONSE) return FrameType.FRAME_ACTION_RESPONSE;
            if (frame[DlmsDataFrame.BIT_CONTROL] == (byte) DlmsDataFrame.CLIENT_CONTROL_INFO) return FrameType.FRAME_READ_RESPONSE;
            if (frame[DlmsDataFrame.BIT_CONTROL] == (byte) DlmsDataFrame.CLIENT_CONTROL_SET_INFO) return FrameType.FRAME_WRITE_RESPONSE;
        } else {
            // Reached only for a null frame.
            throw new IllegalArgumentException("frame's length < 0");
        }
        return FrameType.UNKNOWN;
    }

    /**
     * Whole buffer, space-separated; a null buffer throws NullPointerException at buffer.length.
     */
    public static String byteArrayToHexStr(byte[] buffer) {
        return byteArrayToHexStr(buffer, buffer.length);
    }

    public static String byteArrayToHexStr(byte[] buffer, int len) {
        return byteArrayToHexStr(buffer, 0, len, " ");
    }

    /**
     * Each byte in buffer[index..index+len-1] becomes two uppercase hex digits plus the separator;
     * %02X prints a byte's unsigned form, so {0x0A, (byte) 0xFF} gives "0A FF". trim drops only
     * whitespace, so with "-" the result is "0A-FF-".
     */
    public static String byteArrayToHexStr(byte[] buffer, int index, int len, String seperator) {
        String stringOut = "";
        for (int i = index; i < index + len; i++) {
            stringOut += String.format("%02X", buffer[i]);
            stringOut += seperator;
        }
        return stringOut.trim();
    }

    /**
     * Frame kinds with a numeric id and a lower-case name; verifyType maps frames onto the
     * heartbeat request, AARE, action reply, read reply, write reply and UNKNOWN kinds.
     */
    public enum FrameType {
        FRAME_HEART_RQ(0x01, "frame_heart_rq"),
        FRAME_HEART_RE(0x02, "frame_heart_re"),
        FRAME_AARQ(0x03, "frame_aarq"),
        FRAME_AARE(0x04, "frame_aare"),
        FRAME_ACTION_REQUEST(0x05, "frame_action_request"),
        FRAME_ACTION_RESPONSE(0x06, "frame_action_response"),
        FRAME_READ_REQUEST(0x07, "frame_read_request"),
        FRAME_READ_RESPONSE(0x08, "frame_read_response"),
        FRAME_WRITE_REQUEST(0x09, "frame_write_request"),
        FRAME_WRITE_RESPONSE(0x0a, "frame_write_response"),
        UNKNOWN(-1, "unknown");

        private int id;
        private String value;

        FrameType(int id, String value) {
            this.id = id;
            this.value = value;
        }

        /**
         * Linear search by id; an id with no match, and -1 itself, give UNKNOWN.
         */
        public static FrameType typeFor(int id) {
            for (FrameType type : FrameType.values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        /**
         * Linear search by name, case-sensitive; a null value gives UNKNOWN because equals is
         * called on each constant's name.
         */
        public static FrameType typeFor(String value) {
            for (FrameType type : FrameType.values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
