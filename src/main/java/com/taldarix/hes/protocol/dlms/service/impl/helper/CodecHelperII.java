/*
 * Builds and decodes the ciphered application-layer frames exchanged with a meter. A heartbeat
 * frame is answered with an AARQ, the AARE is turned into a ciphered action request, and ciphered
 * get, set and action PDUs are built or decoded. decodeApLayer and decodeII classify each incoming
 * frame with verifyType and dispatch to a builder or decoder; builders prepend six fixed header
 * bytes plus a two-byte length, and decoders skip those same eight bytes. decodeAare stores the
 * meter's system title in MapHelper.parameters under the request's parameter key, and the three
 * response decoders read it back to decrypt, so the AARE must be decoded first for that key. The
 * device id is kept in the same shared parameters: while it is missing, an action response
 * triggers a data request, and decodeData saves the value read back as the device id.
 */
package com.taldarix.hes.protocol.dlms.service.impl.helper;

import com.taldarix.hes.protocol.core.api.codec.bean.Job;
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

public class CodecHelperII {
    /**
     * Function code that buildActionRequest writes into the request before looking up the method
     * definition, so the returned action request carries this code instead of the caller's.
     */
    static final String NEGOTIATION_FRAME_FC = "010120000002";
    /**
     * Function code assigned to the request when no device id is known yet; decodeApLayer saves it
     * through FcsHelper and builds the data request for it.
     */
    protected static final String ADRESS_REQUEST_FRAME_FC = "010010000000";

    /**
     * 解码读/写响应帧，其他类型的帧返回 null
     * 
     * @param jobRequest
     * @return
     * @throws Exception
     */
    public JobResponse decodeII(JobRequest jobRequest) throws Exception {
        byte[] frames = jobRequest.getFrames();
        // Only read and write responses are decoded here; exceptions from the decoders propagate
        // to the caller, unlike in decodeApLayer.
        FrameType frameType = verifyType(frames);
        switch (frameType) {
        case FRAME_READ_RESPONSE:
            return decodeData(jobRequest);
        case FRAME_WRITE_RESPONSE:
            return decodeWriteResponseData(jobRequest);
        default:
            break;
        }
        // Heartbeat, AARE, action response and unknown frames all yield null from this method, so
        // callers must route those frames to decodeApLayer instead.
        return null;
    }

    /**
     * 处理应用层帧：心跳帧返回AARQ，AARE返回动作请求，动作响应在未知设备号时返回读设备地址的请求帧
     * 
     * @param jobRequest
     * @return
     */
    public JobResponse decodeApLayer(JobRequest jobRequest) {
        // A null request yields null without inspecting frames; a request with null frames would
        // instead make verifyType throw IllegalArgumentException.
        if (null == jobRequest) {
            return null;
        }
        byte[] frames = jobRequest.getFrames();
        JobResponse jobResponse = null;
        // The frame type decides which stage of the association and request sequence runs next.
        FrameType frameType = verifyType(frames);
        switch (frameType) {
        case FRAME_HEART_RQ:
            // A heartbeat is either echoed back or, for a head frame, combined with a freshly
            // built AARQ; see buildHeartResponse.
            jobResponse = buildHeartResponse(jobRequest);
            break;
        case FRAME_AARE:
            // Decoding the AARE and building the action request happen together; if either throws
            // FatalDlmsException the stack trace is printed and the method returns null, so the
            // caller sends nothing.
            try {
                jobResponse = this.buildActionRequest(jobRequest);
            } catch (FatalDlmsException e) {
                e.printStackTrace();
            }
            break;
        case FRAME_ACTION_RESPONSE:
            try {
                // A stored device id means a data request was already sent, so the saved function
                // code is put back on the request and the action response is decoded as its
                // answer.
                if (MapHelper.hasValueOfProperty(jobRequest.getParameter(), "deviceId"))// 判断是下发了请求数据
                {
                    // The function code is read back from FcsHelper because the incoming response
                    // frame does not carry it; decodeActionResponse and later lookups rely on it
                    // being set.
                    jobRequest.setFunc(FcsHelper.getInstance().getFunc(jobRequest.getParameter()));
                    jobResponse = decodeActionResponse(jobRequest);
                } else {
                    // With no device id yet, the action response is decoded only to check it (its
                    // result is discarded), then the address function code is recorded and a
                    // request for it is built.
                    jobRequest.setFunc(ADRESS_REQUEST_FRAME_FC);
                    decodeActionResponse(jobRequest);
                    // The code must be saved before the read response arrives, because the next
                    // action-response path and decodeData look it up through the request's func.
                    FcsHelper.getInstance().saveFunc(jobRequest.getParameter(), ADRESS_REQUEST_FRAME_FC);
                    jobResponse = this.buildDataRequest(jobRequest);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }

        return jobResponse;
    }

    /**
     * Decodes a ciphered get response: skip the eight-byte prefix and the tag byte, unwrap the
     * octet string, decrypt with the stored system title, parse the GetResponse, and convert the
     * result according to the function code's XML definition.
     */
    public JobResponse decodeData(JobRequest jobRequest) throws FatalDlmsException {
        XmlBean xmlBean = XmlParsers.getXmlBeanById(jobRequest.getFunc());

        // The first eight bytes are the six header bytes and two length bytes that the builders in
        // this class also write; a frame shorter than eight bytes makes the array size negative
        // and throws.
        byte[] data = new byte[jobRequest.getFrames().length - 8];
        System.arraycopy(jobRequest.getFrames(), 8, data, 0, data.length);
        SecurityContext securityContext = new SecurityContext();
        GetResponse getResp = new GetResponse();
        String recvPdu = ByteHelper.byteArrayToHexStr(data, 0, data.length, "");
        // Two hex characters equal one byte, so this drops the tag byte ahead of the ciphered
        // octet string.
        recvPdu = recvPdu.substring(2);// client-tag
        AxdrOctetString aos = new AxdrOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recvPdu);
        // The rest of the PDU must parse as an A-XDR octet string holding the ciphertext;
        // otherwise a FatalDlmsException names the function code.
        RefResult refResult = aos.PduStringInHexContructor(refEntity);
        if (!refResult.isReal()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN, DlmsException.Fault.SYSTEM,
                    "Glo_Get_Response format parse failed:" + jobRequest.getFunc());
        }
        byte[] cipherBuf = DlmsUtils.OctetStringToByteArray(aos.getValue());
        // The system title was stored by decodeAare under this parameter key; if the AARE was
        // never decoded for it, get returns null and this line throws NullPointerException.
        String systemTitle = MapHelper.parameters.get(jobRequest.getParameter()).getSystemTitle();
        // A null result means authenticated decryption failed; the exception message carries the
        // ciphertext and system title in hex to help match it to the meter.
        byte[] plainBuf = securityContext.AuthenticatedDecryptionGmac(cipherBuf, systemTitle);
        if (plainBuf == null) {
            String strCipherBuf = ByteHelper.byteArrayToHexStr(cipherBuf);
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER,
                    "Glo_Action_Response decrypt failed:" + jobRequest.getFunc() + "strPlain: "
                            + strCipherBuf + "systemTitle: " + systemTitle);
        }
        recvPdu = ByteHelper.byteArrayToHexStr(plainBuf, 0, plainBuf.length, "");
        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        // The parsed entity replaces the local one, and its result flag tells whether the
        // plaintext matched the GetResponse structure.
        entity = getResp.PduStringInHexContructor(entity);
        DataObject dataObject = new DataObject();
        if (!entity.isResult()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN, DlmsException.Fault.SYSTEM,
                    "GetResponse frame parse failed:" + jobRequest.getFunc());
        }
        // Only the normal response variant is converted; any other variant, or a missing data
        // item, leaves dataObject empty so its value is null.
        if (getResp.getGetResponseNormal() != null) {
            DlmsDataItem ddi = getResp.getGetResponseNormal().getGetDataResult().getData();
            if (ddi != null) {
                dataObject = DlmsDataResult.getDlmsDataResult(ddi, xmlBean);
            }
        }

        // The raw value string is a first guess at the response data; buildData below may replace
        // it with a formatted string or a parameter map.
        JobResponse jobResponse = new JobResponse(jobRequest.getJobId(), jobRequest.getFunc(),
                dataObject.getValue() == null ? null : dataObject.getValue().toString(), null,
                ReturnCode.SUCCESS.id(), null, getFlowToType(jobRequest.getFunc()).id());
        // buildData returns a String for most function codes and a map otherwise; the map branch
        // relies on an unchecked cast.
        Object object = buildData(dataObject, jobRequest.getFunc());

        if (object instanceof String) {
            jobResponse.setData((String) object);
        } else {
            jobResponse.setParamsMap((Map<String, Object>) object);
        }
        // When the device id is still unknown, this response is the answer to the address request,
        // so its data is stored as the device id and the flow target becomes UNKNOWN instead of
        // the usual one.
        if (!MapHelper.hasValueOfProperty(jobRequest.getParameter(), "deviceId")) {
            MapHelper.savePropertyToParameters(jobRequest.getParameter(), "deviceId", jobResponse.getData());
            jobResponse.setDataFlowTo(DataFlowTo.UNKNOWN.id());
        }
        // Reads the id back from the shared parameters, so it holds either the stored id or the
        // one just saved above.
        String deviceId = MapHelper.getPropertyValue(jobRequest.getParameter(), "deviceId").toString();
        jobResponse.setDeviceId(deviceId);
        jobResponse.setDecFrame(recvPdu);
        return jobResponse;
    }

    
    /**
     * 根据功能码获取数据流向
     * @param func
     * @return
     */
    public DataFlowTo getFlowToType(String func) {
        // The function code must be all digits; leading zeros vanish in the conversion, so
        // "010120000002" becomes 10120000002 before Fc.fcFor looks it up.
        long lonFUNC = Long.parseLong(func);
        Fc fc = Fc.fcFor(lonFUNC);
        // Profile-style codes (daily, monthly, load profile) go to persistent storage; every other
        // code, including one Fc does not recognise, goes to the UI.
        switch (fc) {
            case DAILY_FREEZE:
            case MONTHLY_FREEZE:
            case LOAD_PROFILE:
            case LOAD_PROFILE_SINGLE_PHASE:
            case LOAD_PROFILE_THREE_PHASE:
                return DataFlowTo.FLOWTOPERSISTENT;
            default:
                return DataFlowTo.FlOWTOUI;
    
        }
    }
   
    /**
     * Same unwrap-and-decrypt steps as decodeData, but the plaintext is parsed as a SetResponse
     * and only its result code is returned.
     */
    private JobResponse decodeWriteResponseData(JobRequest jobRequest) throws FatalDlmsException {
       
        XmlBean xmlBean = XmlParsers.getXmlBeanById(jobRequest.getFunc());

        byte[] data = new byte[jobRequest.getFrames().length - 8];
        System.arraycopy(jobRequest.getFrames(), 8, data, 0, data.length);
        SecurityContext securityContext = new SecurityContext();
        SetResponse setRep = new SetResponse();
        // Converts the bytes to a hex string before the tag byte is stripped below.
        String recvPdu = DlmsUtils.byteArrayToOctetString(data);
        recvPdu = recvPdu.substring(2);// client-tag
        AxdrOctetString aos = new AxdrOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recvPdu);
        RefResult refResult = aos.PduStringInHexContructor(refEntity);
        if (!refResult.isReal()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN,
                    DlmsException.Fault.SYSTEM,
                    "Glo_Get_Response format parse failed:" + jobRequest.getFunc());
        }
        byte[] cipherBuf = DlmsUtils.OctetStringToByteArray(aos.getValue());
        // The stored system title is required here as well; the AARE for this parameter key must
        // already have been decoded.
        String systemTitle = MapHelper.parameters.get(jobRequest.getParameter()).getSystemTitle();
        byte[] plainBuf = securityContext.AuthenticatedDecryptionGmac(cipherBuf, systemTitle);
        if (plainBuf == null) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER,
                    "Glo_Set_Response decrypt failed:" + jobRequest.getFunc());
        }
        recvPdu = DlmsUtils.byteArrayToOctetString(plainBuf);

        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        entity = setRep.PduStringInHexContructor(entity);
        if (!entity.isResult()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN,
                    DlmsException.Fault.SYSTEM,
                    "SetResponse frame parse failed:" + jobRequest.getFunc());
        }
        // The result is a hex string turned into an int, for example "00" gives 0 and "0B" gives
        // 11.
        int acsRes = Integer.parseInt(setRep.getSetResponseNormal().getResult().getValue(), 16);
        DlmsUtils.getResultDescription(acsRes);

        String dataValue =setRep.getSetResponseNormal().getResult().getValue();
        // Both the hex result and its integer form go to the shared helper, together with the
        // plaintext PDU as the decoded frame.
        return Helpers.buildWriteResponseValueII(jobRequest,dataValue,acsRes,recvPdu);
    }

    /**
     * Chooses how the decoded value is presented, based on the numeric function code.
     */
    private Object buildData(DataObject dataObject, String func) {
        long lonFUNC = Long.parseLong(func);
        Fc fc = Fc.fcFor(lonFUNC);
        switch (fc) {
            case DAILY_FREEZE:
            case MONTHLY_FREEZE:
            case LOAD_PROFILE:
            case LOAD_PROFILE_SINGLE_PHASE:
            case LOAD_PROFILE_THREE_PHASE:
                // Profile codes get their values without units, formatted by the helper from the
                // function code and data object.
                return Helpers.findDataValueNoUnit(func, dataObject);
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
            case UNIT_CHARGE_PASSIVE:
                // Token, limiter and credit related codes are returned as the raw value's string
                // form; a null value here throws NullPointerException.
                return dataObject.getValue().toString();
            default:
                // All other codes, including unrecognised ones, are scaled and given units by
                // ScalerUnitUtil.
                return ScalerUnitUtil.getValue(dataObject, func);
        }
    }
    

    /**
     * Builds a ciphered get or set request frame for the function code's attribute and returns it
     * with the plaintext PDU as the decoded frame.
     */
    public JobResponse buildDataRequest(JobRequest jobRequest) throws IOException {
        XmlBean xmlBean = XmlParsers.getXmlBeanById(jobRequest.getFunc());
        SecurityContext securityContext = new SecurityContext();
        List<Byte> frameList = new ArrayList<Byte>();
        // Six fixed header bytes; readFragment or writeFragment appends the two-byte length and
        // the ciphered PDU after them.
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        String ln = xmlBean.getObis();
        // The OBIS code from the XML definition may be a template filled in from the request's
        // dynamic format parameters.
        ln = DlmsUtils.getDynamicObisCode(ln, jobRequest.getDynamicFormatParams());
        // Class id is decimal text; the attribute index must fit a signed byte (-128 to 127) or
        // Byte.parseByte throws NumberFormatException.
        int cId = Integer.parseInt(xmlBean.getClassid());
        byte attrId = Byte.parseByte(xmlBean.getAttributeBean().getIndex());
        SelectiveAccessDescriptor seleAcc = null;
        // When the fifth character of the function code is '4', a selective-access descriptor
        // built by profileFragment is attached; otherwise the attribute is requested without
        // selection.
        if ('4' == jobRequest.getFunc().charAt(4)) {
            seleAcc = profileFragment(jobRequest);
        }
        CosemAttributeDescriptorWithSelection cadws = buildCadws(cId, ln, attrId, seleAcc);
        List frames = null;
       

        // A missing read/write type defaults to READ, which is how the address request from
        // decodeApLayer is built.
        Job.RWType rwType = jobRequest.getRwType() == null ? Job.RWType.READ : jobRequest.getRwType();
        switch (rwType) {
        case READ:
            frames = readFragment(frameList, securityContext, cadws);
            break;
        case WRITE:
            frames = writeFragment(frameList, jobRequest.getParamsMap(), securityContext, cadws, jobRequest.getFunc());
            break;
        default:
            break;
        }
        // writeFragment returns null when the value cannot be turned into a typed data item, and
        // then no frame is produced.
        if (frames == null) {
            return null;
        }
        // Element 0 is the byte list with header, length and ciphertext; element 1 is the
        // plaintext PDU hex, kept for logging as the decoded frame.
        frameList = (List<Byte>) frames.get(0);
        JobResponse jobResponse = new JobResponse(jobRequest.getJobId(), jobRequest.getFunc(), "",
                DlmsUtils.listTobyte(frameList), ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
        jobResponse.setDecFrame((String) frames.get(1));
        return jobResponse;
       
    }

    

  
    /**
     * Encodes the value from the parameter map as a SetRequestNormal, encrypts it, and appends the
     * tag, length and ciphertext to the given header list, which is modified in place.
     */
    private List writeFragment(List<Byte> frameList, Map<String, Object> paramsMap,
            SecurityContext securityContext, CosemAttributeDescriptorWithSelection cadws,
            String func) throws IOException {
        SetRequest setReq = new SetRequest();
        // The map is narrowed to this function code's entries and must contain "value" and "type";
        // a missing "type" throws NullPointerException.
        paramsMap = Helpers.getParamsMapByFunc(paramsMap, func);
        DataObject dataObject = new DataObject(paramsMap.get("value"), paramsMap.get("type").toString());
        DlmsDataItem dlmsDataItem = ReflectionUtil.getDlmsDataItem(dataObject);
        // ReflectionUtil returns null when the value cannot become a typed data item, and the
        // caller then returns no frame.
        if(dlmsDataItem == null){ 	// 字符格式写对象，没有类型---不支持此类写入操作
				return null;
			}
			SetRequestNormal srn = new SetRequestNormal();
			// Every request this class builds uses the same invoke-id-and-priority byte.
			srn.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));
			srn.setCosemAttributeDescriptorWithSelection(cadws);
			srn.setData(dlmsDataItem);
			setReq.setSetRequestNormal(srn);
			String setReqText = setReq.ToPduStringInHex();
			byte[] setReqBuf = DlmsUtils.OctetStringToByteArray(setReqText);
			// The set request is encrypted and authenticated as one buffer; a null result ends the
			// build with a FatalDlmsException.
			byte[] cipherBuf = securityContext
					.AuthenticatedEncryptionGmac(setReqBuf);
			if (cipherBuf == null) {
				throw new FatalDlmsException(
						DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
						DlmsException.Fault.USER,
						"SetRequest cipher failed.");
			}
			AxdrOctetString aos = new AxdrOctetString();
			aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));
			// The ciphertext is wrapped as an A-XDR octet string behind a one-byte tag, the
			// counterpart of the tag byte the decoders strip.
			String sendPdu = "C9" + aos.ToPduStringInHex();
			// Length goes high byte first, then low byte; for a 300-byte PDU that gives 0x01 and
			// 0x2C. Sizes beyond 65535 keep only their low 16 bits.
			frameList.add((byte) (DlmsUtils.OctetStringToByteArray(sendPdu).length >> 8));
			frameList.add((byte) (DlmsUtils.byteTolist(
					DlmsUtils.OctetStringToByteArray(sendPdu)).size()));
			frameList.addAll(DlmsUtils.byteTolist(DlmsUtils
					.OctetStringToByteArray(sendPdu)));
			// The plaintext set request text, not the ciphertext, is returned as the decoded
			// frame.
			return convertResult(frameList,setReqText);
         
    }

    /**
     * Packs the frame bytes and decoded text into a two-element raw list; callers cast element 0
     * to List<Byte> and element 1 to String.
     */
    public List convertResult(List<Byte> frameList ,String decFrame){
        List list = new ArrayList();
        list.add(frameList);
        list.add(decFrame);
    	return list;
    }
    /**
     * Builds the selective-access descriptor for a profile read: the restricting capture object
     * comes from the profile XML, and the from/to bounds come from the meter time shifted back by
     * the requested index.
     */
    private SelectiveAccessDescriptor profileFragment(JobRequest jobRequest) {
        // The profile definition is looked up by the function code together with the literal "13".
        ProfileXmlBean profileXmlBean = XmlParsers.getProfileXmlFromId(jobRequest.getFunc(), "13");
        ProfileGenericRangeDescriptor range = new ProfileGenericRangeDescriptor();
        // The restricting_object field is a position in the converted selected-values list; a
        // position outside the list throws IndexOutOfBoundsException.
        range.setRestrictingObject(convertSelectedValues(profileXmlBean.getSelectedValues())
                .get(Integer.parseInt(profileXmlBean.getRestricting_object())));
        // "index" counts periods back from the meter time and must be present; if it is missing,
        // toString throws NullPointerException.
        int index = Integer.parseInt(jobRequest.getParamsMapValueByName("index").toString());
        String meterTime = (String) jobRequest.getParamsMapValueByName("meterTime");
        Date meterDateTime = null;
        // A meter time that fails to parse is ignored, and the descriptor is then sent with no
        // from/to bounds.
        try {
            meterDateTime = CalendarUtils.parseDateTime(meterTime);
        } catch (ParseException e) {

        }
        // The shift depends on the function code's period; codes outside these groups leave
        // dateTime null and therefore no bounds.
        if (meterDateTime != null) {
            Calendar meterCalendar = Calendar.getInstance();
            meterCalendar.setTime(meterDateTime);
            Fc fc = Fc.getFcByIdText(jobRequest.getFunc());
            // An id that Fc cannot resolve stops the build with a NullPointerException carrying
            // this message.
            if(fc == null){
            	throw new NullPointerException("Didn't find Fc by id - (expected Fc is not null)");
            }
            String dateTime = null;
            switch (fc) {
            case DAILY_FREEZE:
            case DAILY_FORWARD_ACTIVE_ENERGY_INDICATION:
            case DAILY_REVERSE_ACTIVE_ENERGY_INDICATION:
            case DAILY_FORWARD_REACTIVE_ENERGY_INDICATION:
            case DAILY_REVERSE_REACTIVE_ENERGY_INDICATION:
                // Daily codes go back index days and snap to midnight; with index 1 a meter time
                // of 10:37:22 becomes 00:00:00 of the previous day.
                meterCalendar.add(Calendar.DAY_OF_MONTH, -index);
                meterCalendar.set(Calendar.HOUR_OF_DAY, 0);
                meterCalendar.set(Calendar.MINUTE, 0);
                meterCalendar.set(Calendar.SECOND, 0);
                dateTime = CalendarUtils.formatDateTime(meterCalendar.getTime());
                break;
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
            case MONTHLY_COMBINE_ACTIVE_ENERGY_INDICATION:
                // Monthly codes go back index months and snap to the first day at midnight; with
                // index 3 that is midnight on day 1 three months earlier.
                meterCalendar.add(Calendar.MONTH, -index);
                meterCalendar.set(Calendar.DAY_OF_MONTH, 1);
                meterCalendar.set(Calendar.HOUR_OF_DAY, 0);
                meterCalendar.set(Calendar.MINUTE, 0);
                meterCalendar.set(Calendar.SECOND, 0);
                dateTime = CalendarUtils.formatDateTime(meterCalendar.getTime());
                break;
            case LOAD_PROFILE:
            case LOAD_PROFILE_SINGLE_PHASE:
            case LOAD_PROFILE_THREE_PHASE:
                	// Load profiles use a fixed 15-minute grid: seconds are cleared, minutes
                	// rounded down to the grid, then index intervals subtracted.
                	final int taskLoadProfileTimeTick = 15;
                   meterCalendar.set(Calendar.SECOND, 0);
                    int minute = meterCalendar.get(Calendar.MINUTE);
                    // Integer division does the rounding; with meter time 10:37:22 and index 2,
                    // minute 37 becomes 30, then 30 minutes back gives 10:00:00.
                    meterCalendar.set(Calendar.MINUTE, minute / taskLoadProfileTimeTick * taskLoadProfileTimeTick);
                    meterCalendar.add(Calendar.MINUTE, -index * taskLoadProfileTimeTick);
                    dateTime = CalendarUtils.formatDateTime(meterCalendar.getTime());
                break;

            default:
                break;
            }

            // From and to are set to the same timestamp, both encoded through the profile
            // definition.
            if (!ProTool.isEmpty(dateTime)) {

                range.setFromValue(DlmsDataUtil.analyzeOctetStringDlmsDataForProfile(dateTime, profileXmlBean));
                range.setToValue(DlmsDataUtil.analyzeOctetStringDlmsDataForProfile(dateTime, profileXmlBean));
            }
        }
        // The access selector and range descriptor are always attached, even when no bounds were
        // set above.
        SelectiveAccessDescriptor seleAcc = new SelectiveAccessDescriptor();
        seleAcc.setAccessSelector(new AxdrUnsigned8("01"));
        AccessParameters accessParameters = new AccessParameters();
        accessParameters.setData(range.ToDlmsData());
        seleAcc.setAccessParameters(accessParameters);
        return seleAcc;
    }

    /**
     * Turns the profile's selected-value definitions into capture object definitions, preserving
     * order so restricting_object positions stay valid; a null or empty input yields an empty
     * list.
     */
    private ArrayList<CaptureObjectDefinition> convertSelectedValues(List<ObjectDefinition> selectedValues) {
        ArrayList<CaptureObjectDefinition> objectDefinitions = new ArrayList<CaptureObjectDefinition>();
        if (selectedValues != null && selectedValues.size() > 0) {
            for (ObjectDefinition definition : selectedValues) {
                CaptureObjectDefinition captureObjectDefinition = new CaptureObjectDefinition();
                captureObjectDefinition.setClassId(Integer.parseInt(definition.getClassid()));
                captureObjectDefinition.setAttributeIndex(Integer.parseInt(definition.getAttributeBean().getIndex()));
                captureObjectDefinition.setLogicalName(definition.getObis());
                // Data index 0 is set on every capture definition built here.
                captureObjectDefinition.setDataIndex(0);
                objectDefinitions.add(captureObjectDefinition);
            }
        }
        return objectDefinitions;
    }

    /**
     * Combines class id, logical name and attribute id into the descriptor that get and set
     * requests carry, with an optional selective-access part.
     */
    private CosemAttributeDescriptorWithSelection buildCadws(int cId, String ln, byte attrId,
            SelectiveAccessDescriptor seleAcc) {
        CosemAttributeDescriptorWithSelection cadws = new CosemAttributeDescriptorWithSelection();
        CosemAttributeDescriptor cosemAttributeDescriptor = new CosemAttributeDescriptor();
        // The class id becomes four hex digits, so 7 is encoded as "0007".
        cosemAttributeDescriptor.setCosemClassId(new AxdrUnsigned16(String.format("%04X", cId)));
        String s = DlmsUtils.ObisToHexCode(ln);
        // The OBIS code is converted to hex and wrapped as a fixed six-byte octet string.
        cosemAttributeDescriptor.setCosemObjectInstanceId(new AxdrOctetStringFixed(s, 6));
        // The attribute id becomes two hex digits, so attribute 2 is "02".
        cosemAttributeDescriptor.setCosemObjectAttributeId(new AxdrInteger8(String.format("%02X", attrId)));
        cadws.setAttributeDescriptor(cosemAttributeDescriptor);
        cadws.setAccessSelection(seleAcc);
        return cadws;
    }

    /**
     * Encodes the descriptor as a GetRequestNormal, encrypts it, and appends tag, length and
     * ciphertext to the given header list, which is modified in place.
     */
    private List readFragment(List<Byte> frameList, SecurityContext securityContext,
            CosemAttributeDescriptorWithSelection cadws) throws IOException {
        String sendPdu;
        GetRequest getReq = new GetRequest();
        GetRequestNormal grn = new GetRequestNormal();
        grn.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));
        grn.setCosemAttributeDescriptorWithSelection(cadws);
        getReq.setGetRequestNormal(grn);
        sendPdu = getReq.ToPduStringInHex();
        // The plaintext request hex is kept before encryption so it can be returned as the decoded
        // frame.
        String decFrame = sendPdu;
        byte[] getReqBuf = DlmsUtils.OctetStringToByteArray(getReq.ToPduStringInHex());
        byte[] cipherBuf = securityContext.AuthenticatedEncryptionGmac(getReqBuf);
        if (cipherBuf == null) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
                    DlmsException.Fault.USER, "GetRequest cipher failed.");
        }
        AxdrOctetString aos = new AxdrOctetString();
        aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));
        // The ciphertext is wrapped as an octet string behind a one-byte tag, the counterpart of
        // the byte the read decoder strips.
        sendPdu = "C8" + aos.ToPduStringInHex();
        // Two-byte big-endian length of the tagged PDU, followed by the PDU bytes themselves.
        frameList.add((byte) (DlmsUtils.OctetStringToByteArray(sendPdu).length >> 8));
        frameList.add((byte) DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu)).size());
        frameList.addAll(DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu)));
        return convertResult(frameList,decFrame);
       
    }

    /**
     * Unwraps and decrypts an action response the same way as the get and set decoders, then
     * returns the action result as a hex string in the response data.
     */
    public JobResponse decodeActionResponse(JobRequest jobRequest) throws FatalDlmsException {
        byte[] data = new byte[jobRequest.getFrames().length - 8];
        System.arraycopy(jobRequest.getFrames(), 8, data, 0, data.length);
        SecurityContext securityContext = new SecurityContext();
        ActionResponse actionResponse = new ActionResponse();
        String recvPdu = DlmsUtils.byteArrayToOctetString(data);
        recvPdu = recvPdu.substring(2);// client-tag
        AxdrOctetString aos = new AxdrOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recvPdu);
        RefResult refResult = aos.PduStringInHexContructor(refEntity);
        if (!refResult.isReal()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN_ASSOCIATION_RESULT,
                    DlmsException.Fault.SYSTEM,
                    "Glo_Action_Response format parse failed :" + jobRequest.getFunc());
        }
        byte[] cipherBuf = DlmsUtils.OctetStringToByteArray(aos.getValue());

        // The system title stored by decodeAare for this parameter key is required; without it the
        // lookup throws NullPointerException.
        byte[] plainBuf = securityContext.AuthenticatedDecryptionGmac(cipherBuf,
                MapHelper.parameters.get(jobRequest.getParameter()).getSystemTitle());
        if (plainBuf == null) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER,
                    "Glo_Action_Response decrypt failed :" + jobRequest.getFunc());
        }
        recvPdu = DlmsUtils.byteArrayToOctetString(plainBuf);
        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        RefEntity returnEntity = actionResponse.PduStringInHexContructor(entity);
        // The response is created with the stored device id as its initial data, which setData
        // replaces below with the action result.
        JobResponse jobResponse = new JobResponse(jobRequest.getJobId(), jobRequest.getFunc(), (String) MapHelper.getPropertyValue(jobRequest.getParameter(), "deviceId"), null);
        if (!returnEntity.isResult()) {
            throw new FatalDlmsException(DlmsException.ExceptionId.UNKNOWN_ASSOCIATION_RESULT,
                    DlmsException.Fault.SYSTEM,
                    "ActionResponse frame parse failed:" + jobRequest.getFunc());
        }
        int acsRes = Integer.parseInt(actionResponse.getActionResponseNormal().getSingleResponse().getActionResult()
                .getValue(), 16);

        // Data holds the raw hex result, for example "00", and the decoded frame holds the
        // plaintext PDU.
        jobResponse.setData(actionResponse.getActionResponseNormal().getSingleResponse().getActionResult().getValue());
        jobResponse.setDecFrame(recvPdu);
        return jobResponse;
    }

    /**
     * @param jobRequst
     * @return
     * @throws FatalDlmsException
     */
    public JobResponse decodeAare(JobRequest jobRequst) throws FatalDlmsException {
        // Decodes the AARE: records the meter's system title for the parameter key, decrypts the
        // ciphered initiate response, and returns the responding authentication value together
        // with the system title.
        if (null == jobRequst) {
            return null;
        }
        // Unlike the other decoders, no tag byte is stripped here; the whole payload after the
        // eight-byte prefix is parsed as the association response.
        byte[] data = new byte[jobRequst.getFrames().length - 8];
        System.arraycopy(jobRequst.getFrames(), 8, data, 0, data.length);
        AssociationResponse associationResponse = new AssociationResponse();
        String recvPdu = DlmsUtils.byteArrayToOctetString(data);
        RefEntity entity = new RefEntity();
        entity.setPduString(recvPdu);
        String systemTitle = null;
        // Only a successful parse yields a system title; otherwise it stays null and is passed to
        // decryption as null.
        if (associationResponse.PduStringInHexContructor(entity).isResult()) {
            systemTitle = associationResponse.getRespondingAPTitle().getValue();
            // An empty or missing responding AP title returns null, and the system title is not
            // stored.
            if (null == systemTitle || systemTitle.length() < 1) {
                return null;
            }
            // The title is saved in the shared parameters only when the request has a parameter
            // key; the later decoders look it up by that key.
            if (null != jobRequst.getParameter()) {
                MapHelper.parameters.put(jobRequst.getParameter(),
                        new Parameter(jobRequst.getParameter(), systemTitle));
            }
        }

        // Null user information means the initiate response could not be located, and the
        // association fails with CONNECTION_ESTABLISH_ERROR.
        String initResText = associationResponse.GetInitiateResponseText();
        if (initResText == null) {
            throw new FatalDlmsException(DlmsException.ExceptionId.CONNECTION_ESTABLISH_ERROR,
                    DlmsException.Fault.SYSTEM, "UserInformation format parse failed");
        }
        // The first byte must be the tag that the error message calls Glo-InitiateResponse; any
        // other tag is rejected.
        String irResCipherTag = initResText.substring(0, 2);
        if (!irResCipherTag.equals("28")) {
            throw new FatalDlmsException(DlmsException.ExceptionId.CONNECTION_ESTABLISH_ERROR,
                    DlmsException.Fault.SYSTEM, "Glo-InitiateResponse tag required");
        }
        // The rest after the tag is a BER octet string holding the ciphered initiate response.
        initResText = initResText.substring(2);

        BerOctetString bos = new BerOctetString();
        RefEntity entity1 = new RefEntity();
        entity1.setPduString(initResText);
        bos.PduStringInHexContructor(entity1);
        byte[] cipherIr = DlmsUtils.OctetStringToByteArray(bos.getValue());
        SecurityContext securityContext = new SecurityContext();
        // Decryption uses the system title from this same AARE, so it does not depend on the
        // shared map entry.
        byte[] plainIrBuf = securityContext.AuthenticatedDecryptionGmac(cipherIr, systemTitle);
        if (null == plainIrBuf) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_ERROR,
                    DlmsException.Fault.USER, "Glo-InitiateResponse decrypt failed");
        }
        initResText = DlmsUtils.byteArrayToOctetString(plainIrBuf);
        JobResponse jobResponse = new JobResponse("", "");

        // The plaintext is loaded back into the association response before its result and
        // authentication value are read.
        associationResponse.transferUiToInitiateResponse(initResText);
        if (associationResponse.getResult() != null) {
            int result = Integer
                    .parseInt(associationResponse.getResult().getValue(), 16);
            // Data is set only when a result is present; buildActionRequest then uses it as the
            // value to authenticate.
            jobResponse.setData(associationResponse.getRespondingAuthenticationValue().getCharString().getValue());
        }
            jobResponse.setSystemTitle(systemTitle);
        return jobResponse;
    }

    /**
     * @param jobRequst AARE
     * @return
     * @throws FatalDlmsException
     */
    public JobResponse buildActionRequest(JobRequest jobRequst) throws FatalDlmsException {
        // Decodes the AARE and builds a ciphered action request whose parameter is derived from
        // the meter's responding authentication value.
        JobResponse jobResponse = decodeAare(jobRequst);
        // The request's function code is overwritten, so the caller and the returned response both
        // see the negotiation code.
        jobRequst.setFunc(CodecHelperII.NEGOTIATION_FRAME_FC);
        XmlBean xmlBean = XmlParsers.getXmlMethodBeanById(jobRequst.getFunc());
        SecurityContext securityContext = new SecurityContext();
        DlmsDataItem ddi = null;
        String requestData = null;
        String systemTitle = jobResponse.getSystemTitle();
        // The authentication value is wrapped with no type, so it becomes a typed data item only
        // if ReflectionUtil can do that without one.
        DataObject dataObject = new DataObject(jobResponse.getData(), null);
        if (dataObject != null) {
            ddi = ReflectionUtil.getDlmsDataItem(dataObject);
            // Otherwise the value's hex bytes are passed through the GMAC authentication
            // mechanism, and the resulting tag becomes the method parameter, typed by the method's
            // XML data type.
            if (ddi == null) {
                requestData = dataObject.getValue().toString();
                byte[] requestDataReqBuf = DlmsUtils.OctetStringToByteArray(requestData);
                // A null tag means the authentication step failed, and no action request is built.
                byte[] authRequestDataReqBufTag = securityContext
                        .AuthenticationMechanismGmac(requestDataReqBuf);
                if (authRequestDataReqBufTag == null) {
                    throw new FatalDlmsException(
                            DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
                            DlmsException.Fault.USER, "GetRequest cipher failed.");
                }
                String typeName = xmlBean.getDataType();
                ddi = DlmsDataUtil.getDlmsDataItem(typeName, authRequestDataReqBufTag);
            }
        }
        ActionRequest actionRequest = new ActionRequest();
        ActionRequestNormal actionRequestNormal = new ActionRequestNormal();
        int cId = Integer.parseInt(xmlBean.getClassid());
        String ln = xmlBean.getObis();
        byte methodId = Byte.parseByte(xmlBean.getMethodBean().getIndex());
        // The class id, logical name and method index come from the method definition for the
        // negotiation code.
        CosemMethodDescriptor ao = buildCmd(cId, ln, methodId);
        actionRequestNormal.setCosemMethodDescriptor(ao);
        actionRequestNormal.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));
        actionRequestNormal.setMethodInvocationParameters(ddi);
        actionRequest.setActionRequestNormal(actionRequestNormal);
        String actReqText = actionRequest.ToPduStringInHex();
        byte[] actReqBuf = DlmsUtils.OctetStringToByteArray(actReqText);
        // The action request is encrypted as a whole before being wrapped and framed.
        byte[] cipherBuf = securityContext.AuthenticatedEncryptionGmac(actReqBuf);
        AxdrOctetString aos = new AxdrOctetString();
        aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));
        List<Byte> frameList = new ArrayList<Byte>();
        frameList.add((byte) 0);// frame header
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        // The ciphered PDU gets its own one-byte tag, distinct from the get and set tags.
        String sendPdu = "CB" + aos.ToPduStringInHex();
        List<Byte> sentDataBytes = DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu));
        // Same two-byte big-endian length as the other builders, so the decoders' eight-byte
        // prefix still lines up.
        frameList.add((byte) (sentDataBytes.size() >> 8));
        frameList.add((byte) (sentDataBytes.size()));//sent text length
        frameList.addAll(sentDataBytes);// sent text
        byte[] frame = DlmsUtils.listTobyte(frameList);
        // The frame is addressed to the terminal, and the system title from the AARE is carried
        // along on the response.
        jobResponse = new JobResponse(jobRequst.getJobId(), jobRequst.getFunc(), "", frame,
                ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
            jobResponse.setSystemTitle(systemTitle);
        return jobResponse;
    }
    /**
     * @param jobRequst
     * @return
     * @throws FatalDlmsException
     */
    public JobResponse buildActionMethodRequest(JobRequest jobRequst) throws FatalDlmsException {
        // Builds a ciphered action request for the request's function code, taking the method
        // parameter from the dynamic format parameters when they are present.
        XmlBean xmlBean = XmlParsers.getXmlMethodBeanById(jobRequst.getFunc());
        SecurityContext securityContext = new SecurityContext();
        DlmsDataItem ddi = null;
      
			// Non-empty dynamic parameters are parsed into value and type for this function code;
			// a missing type throws NullPointerException.
			if (null != jobRequst.getDynamicFormatParams() && jobRequst
					.getDynamicFormatParams().length() > 0) {
				Map<String, Object> paramsMap = Helpers.getParamsMapByFunc(jobRequst
						.getDynamicFormatParams(), jobRequst.getFunc());
				DataObject dataObject = new DataObject(paramsMap.get("value"),
						paramsMap.get("type").toString());
				ddi = ReflectionUtil.getDlmsDataItem(dataObject);
			} else {
				// Without parameters, the method receives a default Integer data item with value
				// "00".
				ddi = new DlmsDataItem();
				ddi.setValue("00");
				ddi.setTypeName("Integer");
			}
        
        ActionRequest actionRequest = new ActionRequest();
        ActionRequestNormal actionRequestNormal = new ActionRequestNormal();
        int cId = Integer.parseInt(xmlBean.getClassid());
        String ln = xmlBean.getObis();
        byte methodId = Byte.parseByte(xmlBean.getMethodBean().getIndex());
        CosemMethodDescriptor ao = buildCmd(cId, ln, methodId);
        actionRequestNormal.setCosemMethodDescriptor(ao);
        actionRequestNormal.setInvokeIdAndPriority(new AxdrUnsigned8("C1"));
        actionRequestNormal.setMethodInvocationParameters(ddi); 
        actionRequest.setActionRequestNormal(actionRequestNormal);
        String actReqText = actionRequest.ToPduStringInHex();
        byte[] actReqBuf = DlmsUtils.OctetStringToByteArray(actReqText);
        byte[] cipherBuf = securityContext.AuthenticatedEncryptionGmac(actReqBuf);
        AxdrOctetString aos = new AxdrOctetString();
        aos.setValue(DlmsUtils.byteArrayToOctetString(cipherBuf));
        List<Byte> frameList = new ArrayList<Byte>();
        frameList.add((byte) 0);// frame header
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        frameList.add((byte) 0);
        frameList.add((byte) 1);
        String sendPdu = "CB" + aos.ToPduStringInHex();
        List<Byte> sentDataBytes = DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sendPdu));
        frameList.add((byte) (sentDataBytes.size() >> 8));
        frameList.add((byte) (sentDataBytes.size()));//sent text length
        frameList.addAll(sentDataBytes);// sent text
        byte[] frame = DlmsUtils.listTobyte(frameList);
        JobResponse jobResponse = new JobResponse(jobRequst.getJobId(), jobRequst.getFunc(), "", frame,
                ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
        // The plaintext action request hex is kept as the decoded frame.
        jobResponse.setDecFrame(actReqText);
        return jobResponse;
    }

    /**
     * Builds the method descriptor with the same encodings as buildCadws: four hex digits for the
     * class, a six-byte logical name and two hex digits for the method id.
     */
    private CosemMethodDescriptor buildCmd(int cId, String ln, byte methodId) {
        CosemMethodDescriptor cmd = new CosemMethodDescriptor();
        cmd.setCosemClassId(new AxdrUnsigned16(String.format("%04X", cId)));
        String s = "";
        // This one logical name is already in hex form, so it bypasses ObisToHexCode; every other
        // name is converted.
        if ("0000280000FF".equals(ln)) {
            s = "0000280000FF";
        } else {
            s = DlmsUtils.ObisToHexCode(ln);
        }
        cmd.setCosemObjectInstanceId(new AxdrOctetStringFixed(s, 6));
        cmd.setCosemObjectMethodId(new AxdrInteger8(String.format("%02X", methodId)));
        return cmd;
    }

    /**
     * Answers a heartbeat frame: a non-head frame is returned unchanged, while a head frame gets
     * an AARQ appended after it.
     */
    private JobResponse buildHeartResponse(JobRequest jobRequst) {
        byte[] bytes = null;
        // For a non-head frame, the received bytes become the outgoing frame as they are.
        if (jobRequst.isHeadFrame() == false) {
            bytes = jobRequst.getFrames();
        } else {
            // If building the AARQ throws, the stack trace is printed and bytes stays null, so the
            // method returns null.
            try {
                bytes = buildAarq(jobRequst);
            } catch (FatalDlmsException e) {
                e.printStackTrace();
            }
        }
        if (bytes == null) {
            return null;
        }
        JobResponse jobResponse = new JobResponse(jobRequst.getJobId(), jobRequst.getFunc(), "", bytes,
                ReturnCode.SUCCESS.id(), null, DataFlowTo.FLOWTOTERMINAL.id());
        // The original frame length marks where the echoed frame ends and the AARQ begins; for a
        // 20-byte heartbeat plus a 90-byte AARQ the index array is {20}.
        if (jobRequst.isHeadFrame()) {
            jobResponse.setByteArrayIndexs(new int[] { jobRequst.getFrames().length });
        }
        return jobResponse;
    }

    /**
     * @param jobRequst
     * @return
     * @throws FatalDlmsException
     */
    private byte[] buildAarq(JobRequest jobRequst) throws FatalDlmsException {
        // Builds the AARQ frame and returns it appended to the original heartbeat bytes.
        SecurityContext securityContext = new SecurityContext();
        List<Byte> frames = new ArrayList<Byte>();
        // Same six fixed header bytes as the other builders, followed by the two-byte length.
        frames.add((byte) 0);// frame header
        frames.add((byte) 1);
        frames.add((byte) 0);
        frames.add((byte) 1);
        frames.add((byte) 0);
        frames.add((byte) 1);
        // The association request is built with a plaintext initiate request, which is then
        // encrypted and put back in ciphered form.
        AssociationRequest associationRequest = bulidAsoAarq();
        String plainUiText = associationRequest.getInitiateRequest().ToPduStringInHex();
        byte[] uiData = DlmsUtils.OctetStringToByteArray(plainUiText);
        // A null result means encryption failed, and no AARQ is sent.
        byte[] cipherUi = securityContext.AuthenticatedEncryptionGmac(uiData);
        if (cipherUi == null) {
            throw new FatalDlmsException(DlmsException.ExceptionId.AUTHENTICATION_REQUIRED,
                    DlmsException.Fault.USER, "UserInformation cipher failed.");
        }
        // The plaintext initiate request is replaced by its ciphered form, written under the tag
        // passed as the first argument.
        associationRequest.TransferInitiateReqToUiCipher("21",
                DlmsUtils.byteArrayToOctetString(cipherUi));
        String sentData = associationRequest.ToPduStringInHex();
        List<Byte> sentDataBytes = DlmsUtils.byteTolist(DlmsUtils.OctetStringToByteArray(sentData));
        // The length covers the whole encoded association request; it is written high byte first,
        // then low byte.
        frames.add((byte) (sentDataBytes.size() >> 8));
        frames.add((byte) (sentDataBytes.size()));//sent text length
        frames.addAll(sentDataBytes);// sent text
        byte[] bytes = DlmsUtils.listTobyte(frames);
        // 将关联请求AARQ追加到原帧之后（将多帧合成一帧）
        byte[] allBytes = new byte[bytes.length + jobRequst.getFrames().length];
        // The heartbeat bytes come first and the AARQ frame second, so the two travel as one
        // buffer and the split point is their boundary.
        System.arraycopy(jobRequst.getFrames(), 0, allBytes, 0, jobRequst.getFrames().length);
        System.arraycopy(bytes, 0, allBytes, jobRequst.getFrames().length, bytes.length);
        return allBytes;
    }

    /**
     * @return association request object
     */
    private AssociationRequest bulidAsoAarq() {
        // Sets the association fields: application context, calling AP title, mechanism name,
        // sender ACSE requirements, calling authentication value and user information.
        AssociationRequest associationRequest = new AssociationRequest();
        ApplicationContextName applicationContextName = new ApplicationContextName();
        applicationContextName.setValue("LN");
        applicationContextName.setCipherSupported(true);
        associationRequest.setApplicationContextName(applicationContextName);

        // calling application title tag
        BerOctetString capTitle = new BerOctetString();
        // The calling AP title is a fixed eight-byte value.
        capTitle.setValue("0000000000000000");
        associationRequest.setCallingApTitle(capTitle);

        MechanismName mechanismName = new MechanismName();
        mechanismName.setValue("LS5");
        associationRequest.setMechanismName(mechanismName);

        // SenderAcseRequirements
        BerBitString berBitString = new BerBitString();
        // Sets the sender ACSE requirements bit string to the single bit "1".
        berBitString.setValue("1");
        associationRequest.setSenderAcseRequirements(berBitString);

        BerGraphicString berGraphicString = new BerGraphicString();
        // A fresh random 16-byte value is generated on each call, so each AARQ carries a different
        // calling authentication value.
        byte[] buffer = DlmsUtils.getRandomGraphicString(16);
        berGraphicString.setValue(DlmsUtils.byteArrayToOctetString(buffer));
        AuthenticationValue authenticationValue = new AuthenticationValue();
        authenticationValue.setCharString(berGraphicString);
        associationRequest.setCallingAuthenticationValue(authenticationValue);

        associationRequest.setInitiateRequest(buildUserInfo());
        return associationRequest;
    }

    /**
     * @return initiate request object
     */
    private InitiateRequest buildUserInfo() {
        // build initiate request
        InitiateRequest initiateRequest = new InitiateRequest();
        AxdrUnsigned8 axdrUnsigned8 = new AxdrUnsigned8();
        // Sets the proposed DLMS version number in the initiate request to 6.
        axdrUnsigned8.setValue("06");
        initiateRequest.setProposedDlmsVersionNumber(axdrUnsigned8);

        // Every conformance flag set here is true, proposing all of these services to the meter.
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

        // client max receive PDU size
        AxdrUnsigned16 axdrUnsigned16 = new AxdrUnsigned16();
        // Proposes the largest value a 16-bit field allows, 65535, as the client's maximum receive
        // PDU size.
        axdrUnsigned16.setValue("FFFF");
        initiateRequest.setClientMaxReceivePduSize(axdrUnsigned16);

        return initiateRequest;
    }

    /**
     * Returns the FrameType according to the frame's first and last byte and its byte at index 8
     * 
     * @param frame
     * @return
     * @throws IllegalArgumentException
     */
    private FrameType verifyType(byte[] frame) throws IllegalArgumentException {
        // Null frames throw IllegalArgumentException; an empty array passes this check and then
        // throws ArrayIndexOutOfBoundsException on frame[0].
        if (null == frame || frame.length < 0) {
            throw new IllegalArgumentException("frame's length < 0");
        }
        // This check runs first, so a frame that starts and ends with 0x7e counts as a heartbeat
        // whatever its control byte holds.
        if (frame[0] == 0x7e && frame[frame.length - 1] == 0x7e) {
            return FrameType.FRAME_HEART_RQ;
        }// 第8个字节决定报文的具体含义
        else if (frame[DlmsDataFrame.BIT_CONTROL] == (byte) DlmsDataFrame.CLIENT_CONTROL_AARE) {
            return FrameType.FRAME_AARE;
        } else if (frame[DlmsDataFrame.BIT_CONTROL] == (byte) DlmsDataFrame.CLIENT_CONTROL_ACTION_RESPONSE) {
            return FrameType.FRAME_ACTION_RESPONSE;
        } else if (frame[DlmsDataFrame.BIT_CONTROL] == (byte) DlmsDataFrame.CLIENT_CONTROL_INFO) {
            return FrameType.FRAME_READ_RESPONSE;
        } else if (frame[DlmsDataFrame.BIT_CONTROL] == (byte) DlmsDataFrame.CLIENT_CONTROL_SET_INFO) {
            return FrameType.FRAME_WRITE_RESPONSE;
        }
        return FrameType.UNKNOWN;
    }

    /**
     * Formats every byte as two uppercase hex digits separated by spaces, so {0x0A, 0xFF} becomes
     * "0A FF".
     */
    public static String byteArrayToHexStr(byte[] buffer) {
        return byteArrayToHexStr(buffer, buffer.length);
    }

    /**
     * The length is clamped to the buffer size, so asking for more bytes than exist formats the
     * whole buffer.
     */
    public static String byteArrayToHexStr(byte[] buffer, int len) {
        return byteArrayToHexStr(buffer, 0, Math.min(len, buffer.length), " ");
    }

    /**
     * This overload does not clamp, so index plus len past the buffer end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String byteArrayToHexStr(byte[] buffer, int index, int len, String seperator) {
        String stringOut = "";
        // %02X renders negative bytes as their unsigned value, so (byte) -1 becomes "FF".
        for (int i = index; i < index + len; i++) {
            stringOut += (String.format("%02X", buffer[i]) + seperator);
        }
        // trim removes only whitespace, so a space separator leaves no trailing space, but a
        // separator such as "-" stays at the end.
        return stringOut.trim();
    }

    // 报文类型
    public enum FrameType {
        /**
         * Each frame type pairs a numeric id with a lowercase name; verifyType produces only
         * heartbeat, AARE, action response, read response, write response and UNKNOWN.
         */
        FRAME_HEART_RQ(1, "frame_heart_rq"), FRAME_HEART_RE(2, "frame_heart_re"), FRAME_AARQ(
                3, "frame_aarq"), FRAME_AARE(4, "frame_aare"), FRAME_ACTION_REQUEST(5,
                "frame_action_request"), FRAME_ACTION_RESPONSE(6, "frame_action_response"), FRAME_READ_REQUEST(
                7, "frame_read_request"), FRAME_READ_RESPONSE(8, "frame_read_response"), FRAME_WRITE_REQUEST(
                9, "frame_write_request"), FRAME_WRITE_RESPONSE(10, "frame_write_response"), UNKNOWN(
                -1, "unknown");
        /**
         * Numeric id that typeFor(int) matches against; UNKNOWN uses -1.
         */
        private int id;
        private String value;

        /**
         * @param id
         * @param value
         */
        private FrameType(int id, String value) {
            this.id = id;
            this.value = value;
        }

        /**
         * Linear search by id; an unmatched id, including -1, returns UNKNOWN.
         */
        public static FrameType typeFor(int id) {
            for (FrameType type : values) {
                if (type.id == id) {
                    return type;
                }
            }
            return FrameType.UNKNOWN;
        }

        /**
         * Linear search by name; a null or unmatched name returns UNKNOWN, because the stored name
         * is the receiver of equals.
         */
        public static FrameType typeFor(String value) {
            for (FrameType type : values) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return FrameType.UNKNOWN;
        }

        /**
         * Caches the constants once, because values() returns a new array on every call; both
         * typeFor methods search this cached array.
         */
        private static final FrameType[] values = values();
    }

}
