package com.taldarix.hes.protocol.dlms.data.server;

import com.taldarix.hes.protocol.core.base.data.EnlargeData;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemAttributeDescriptor;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemAttributeDescriptorWithSelection;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.SelectiveAccessDescriptor;
import com.taldarix.hes.protocol.dlms.data.cosem.request.GetRequest;
import com.taldarix.hes.protocol.dlms.data.cosem.request.GetRequestNormal;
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
 * GetRequest class
 */
public class ServerDlmsGetRequestData implements EnlargeData {

	public GetRequest getRequest;
	// Count for cipher
	private int counter;
	// SecurityContext instance
	SecurityContext securityContext = new SecurityContext();

	@Override
	public byte[] getFrame() {
		// Encryption uses the counter supplied at construction, so the caller chooses the counter
		// value for each request object.
		return securityContext
				.AuthenticatedEncryptionGmac(getRequest.encodeReturnFrame(), counter);
	}

	@Override
	public String parse() {
		return null;
	}

	@Override
	public Map<String, String> parseMap() {
		return null;
	}

	/**
	 * Constructor
	 *
	 * @param code Id of the xml bean
	 * @param enumClass Kind of get request
	 * @param invokeId The type here is int
	 * @param serviceClass The type here is int
	 * @param priority The type here is int
	 * @param isCurve   Is curve?
	 * @param counter Count for cipher
	 */
	public ServerDlmsGetRequestData(String code, GetRequest.GetRequestEnum enumClass, int invokeId, int serviceClass, int priority, boolean isCurve, int counter) {

		// code selects the class id, OBIS and attribute index from the XML beans.
		XmlBean xml = XmlParsers.getXmlBeanById(code);
		// InvokeIdAndPriority
		AxdrUnsigned8 invokeIdAndPriority = CosemHelper.buildInvokeIdAndPriority(invokeId, serviceClass, priority);

		getRequest = new GetRequest();
		this.counter = counter;

		// Only GET-REQUEST-NORMAL is built; any other kind leaves getRequest without content.
		switch (enumClass) {
			case GetRequestNormal:
				GetRequestNormal getRequestNormal = buildGetRequestNormal(xml, invokeIdAndPriority, isCurve);
				// buildGetRequestNormal does not set the invoke id and priority, so it is set
				// here.
				getRequestNormal.setInvokeAndPriority(invokeIdAndPriority);
				getRequest.setGetRequestNormal(getRequestNormal);
				break;
			default:
				break;
		}
	}

	/**
	 * Construct GET-REQUEST-NORMAL through parameters.
	 *
	 * @param xml "xml bean"
	 * @param invokeIdAndPriority InvokeIdAndPriority
	 * @param isCurve   Is curve?
	 * @return  A Get Request Normal instnace
	 */
	private GetRequestNormal buildGetRequestNormal(XmlBean xml, AxdrUnsigned8 invokeIdAndPriority, boolean isCurve) {
		// Always null, so the request carries no selective access.
		SelectiveAccessDescriptor accessDescriptor = null;
		int cId = Integer.parseInt(xml.getClassid());
		String instanceId = xml.getObis();
		// The cast keeps attribute ids 128..255 in one byte, and %02X still prints them as two
		// digits, e.g. 200 becomes C8.
		byte attrId = (byte) Integer.parseInt(xml.getAttributeBean().getIndex());
		// Get CosemAttributeDescriptorWithSelection instance
		CosemAttributeDescriptorWithSelection cosemAttributeDescriptorWithSelection = buildCosemAttributeDescriptorWithSelection(cId, instanceId, attrId, accessDescriptor);

		// Get GetRequestNormal instance
		GetRequestNormal getRequestNormal = new GetRequestNormal();
		getRequestNormal.setCosemAttributeDescriptor(cosemAttributeDescriptorWithSelection);

		return getRequestNormal;
	}

	/**
	 * Construct Cosem Attribute Descriptor With Selection
	 *
	 * @param cId           Class ID
	 * @param ln            Logical Name
	 * @param attrId        Attribute ID
	 * @param seleAcc       Selective Access Descriptor
	 * @return              A Cosem Attribute Descriptor With Selection instance
	 */
	private static CosemAttributeDescriptorWithSelection buildCosemAttributeDescriptorWithSelection(int cId, String ln, byte attrId, SelectiveAccessDescriptor seleAcc) {
		// Build and set up each parameter
		CosemAttributeDescriptorWithSelection cadws = new CosemAttributeDescriptorWithSelection();
		CosemAttributeDescriptor cosemAttributeDescriptor = new CosemAttributeDescriptor();
		// Class id as four hex digits, e.g. 7 becomes 0007.
		cosemAttributeDescriptor.setCosemClassId(new AxdrUnsigned16(String.format("%04X", (cId))));
		String s = CosemHelper.convertObisToHexCode(ln);
		// The converted logical name is written as a six-byte fixed-length octet string.
		cosemAttributeDescriptor.setCosemInstanceId(new AxdrOctetStringFixed(s, 6));
		cosemAttributeDescriptor.setCosemAttributeId((new AxdrInteger8(String.format("%02X", (attrId)))));
		cadws.setAttributeDescriptor(cosemAttributeDescriptor);
		cadws.setAccessSelection(seleAcc);

		return cadws;
	}
}
