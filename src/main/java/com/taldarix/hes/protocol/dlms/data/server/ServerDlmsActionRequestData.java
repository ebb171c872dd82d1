/*
 * Builds an outgoing DLMS action request for a COSEM method whose class id, OBIS code, method
 * index and data type come from an XML bean looked up by a code. The constructor fills
 * actionRequest, and only action_request_normal populates it. The method parameters are
 * hex-decoded, passed through GMAC authentication and wrapped as COSEM data of the bean's type.
 * getFrame later encodes the whole request and passes it through authenticated GMAC encryption
 * with the same SecurityContext. parse and parseMap return null.
 */
package com.taldarix.hes.protocol.dlms.data.server;

import com.taldarix.hes.protocol.core.base.data.EnlargeData;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.ActionRequest;
import com.taldarix.hes.protocol.dlms.data.cosem.ActionRequestNormal;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemData;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemMethodDescriptor;
import com.taldarix.hes.protocol.dlms.helper.CosemHelper;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetStringFixed;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlParsers;

import java.util.Map;

/**
 * ActionRequestData class
 */
public class ServerDlmsActionRequestData implements EnlargeData {

    public ActionRequest actionRequest;

    /**
     * Field initializers run before the constructor body, so this context already exists when the
     * constructor's buildMethodInvocationParameters uses it; getFrame reuses the same instance.
     */
    SecurityContext securityContext = new SecurityContext();

    @Override
    public byte[] getFrame() {

		// Encoding happens on each call, so any change made to actionRequest after construction is
		// included in the frame.
		return securityContext.AuthenticatedEncryptionGmac(actionRequest.encodeReturnFrame());

    }

    @Override
    public String parse() {
        return null;
    }

    @Override
    public Map<String, String> parseMap() {
        return null;
    }

    public ServerDlmsActionRequestData(String code, ActionRequest.ActionRequestClass enumClass, int invokeId, int serviceClass, int priority, String methodInvocationParameters) {

        // The bean supplies class id, OBIS, method index and data type; the later steps read all
        // four from it.
        XmlBean xml = XmlParsers.getXmlMethodBeanById(code);
        // Create an instance of ActionRequest
        actionRequest = new ActionRequest();
        // Switch & case handling
        switch (enumClass) {
            case action_request_normal:
                // Create an instances of ActionRequestNormal
                ActionRequestNormal actionRequestNormal = buildActionRequestNormal(xml, invokeId, serviceClass, priority, methodInvocationParameters);
                actionRequest.setActionRequestNormal(actionRequestNormal);
                break;
            // Any other request kind leaves actionRequest with nothing set.
            default:
                break;
        }
    }

    private ActionRequestNormal buildActionRequestNormal(XmlBean xml, int invokeId, int serviceClass, int priority, String methodInvocationParameters) {
        // Create an instance of CosemMethodDescriptor
		CosemMethodDescriptor cosemMethodDescriptor = buildCosemMethodDescriptor(xml);
        // Create an instance of InvokeIdAndPriority
        AxdrUnsigned8 invokeIdAndPriority = CosemHelper.buildInvokeIdAndPriority(invokeId, serviceClass, priority);
        // Construct CosemData
        CosemData cipherMethodInvocationParameters = buildMethodInvocationParameters(methodInvocationParameters, xml.getDataType());

        // Construct ActionRequestNormal by InvokeIdAndPriority, CosemMethodDescriptor & CipherMethodInvocationParameters
        ActionRequestNormal actionRequestNormal = new ActionRequestNormal();
        // Set InvokeIdAndPriority
        actionRequestNormal.setInvokeIdAndPriority(invokeIdAndPriority);
        // Set CosemMethodDescriptor
        actionRequestNormal.setCosemMethodDescriptor(cosemMethodDescriptor);
        // Set MethodInvocationParameters
        actionRequestNormal.setMethodInvocationParameters(cipherMethodInvocationParameters);

        return actionRequestNormal;
    }

    /**
     * Hex text becomes bytes, for example "0F00" becomes {0x0F, 0x00}, before GMAC authentication,
     * and the result is wrapped according to dataType.
     */
    private CosemData buildMethodInvocationParameters(String methodInvocationParameters, String dataType) {
        // Plain text bytes
        byte[] dataBuf = ProTool.convertHexString2Byte(methodInvocationParameters, 0, false);
        byte[] cipherBuf = securityContext.AuthenticationMechanismGmac(dataBuf);
        return CosemHelper.buildCosemDataTypeItem(dataType, cipherBuf);
    }

    private CosemMethodDescriptor buildCosemMethodDescriptor(XmlBean xml) {
        // Get parms
        int classId = Integer.parseInt(xml.getClassid());
        String instanceId = xml.getObis();
        byte methodIndex = Byte.parseByte(xml.getMethodBean().getIndex());

        // Start to construct the descriptor
        CosemMethodDescriptor cosemMethodDescriptor = new CosemMethodDescriptor();
        // The class id is written as four uppercase hex digits, for example 70 becomes "0046";
        // Integer.parseInt throws on a non-numeric class id.
        cosemMethodDescriptor.setCosemClassId(new AxdrUnsigned16(String.format("%04X", (classId))));
        // Object instance code. Specially, 0000280000FF is used as it is
        String string = "";
        // This OBIS value is matched without regard to case and passed through as written, while
        // every other value goes through the OBIS-to-hex conversion.
        if ("0000280000FF".equalsIgnoreCase(instanceId)) {
            string = "0000280000FF";
        } else {
            string = CosemHelper.convertObisToHexCode(instanceId);
        }
        // The instance id is a fixed six-byte octet string, matching the twelve hex characters of
        // the converted OBIS code.
        cosemMethodDescriptor.setCosemObjectInstanceId(new AxdrOctetStringFixed(string, 6));
        // The method index is written as two hex digits, for example 2 becomes "02";
        // Byte.parseByte earlier throws for text outside -128..127.
        cosemMethodDescriptor.setCosemObjectMethodId(new AxdrInteger8(String.format("%02X", (methodIndex))));

        return cosemMethodDescriptor;
    }

}
