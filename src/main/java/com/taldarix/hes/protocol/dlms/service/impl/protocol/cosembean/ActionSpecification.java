/*
 * Decodes a five-element DLMS structure that describes one attribute write or method call on a
 * COSEM object: service id, class id, logical name, index and a parameter. CreateFromDlmsData
 * checks each element's type name, ignoring case. It parses the numeric elements as hexadecimal
 * text and converts the logical name with DlmsUtils.GetObisOriginal. The first mismatch returns
 * null. toString prints a comma-separated summary.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/** 
 Action-Specification ::= SEQUENCE
 {
   service-id enum(Write,Method),
   class-id long-unsigned,
   logical-name octet-string,--（SIZE(6)）
   index integer, --(从1开始)
   parameter Data
 }
*/
public class ActionSpecification
{
	// service-id
	private byte privateServiceId;
	public final byte getServiceId()
	{
		return privateServiceId;
	}
	public final void setServiceId(byte value)
	{
		privateServiceId = value;
	}
	// class-id
	private int privateClassId;
	public final int getClassId()
	{
		return privateClassId;
	}
	public final void setClassId(int value)
	{
		privateClassId = value;
	}
	// logical-name
	private String privateLogicalName;
	public final String getLogicalName()
	{
		return privateLogicalName;
	}
	public final void setLogicalName(String value)
	{
		privateLogicalName = value;
	}
	// index
	private byte privateIndex;
	public final byte getIndex()
	{
		return privateIndex;
	}
	public final void setIndex(byte value)
	{
		privateIndex = value;
	}
	// parameter
	private DlmsDataItem privateParameter;
	public final DlmsDataItem getParameter()
	{
		return privateParameter;
	}
	public final void setParameter(DlmsDataItem value)
	{
		privateParameter = value;
	}
	public static ActionSpecification CreateFromDlmsData(DlmsDataItem ddi)
	{
		if (ddi == null || !(ddi.getValue() instanceof DlmsStructure))
		{
			return null;
		}
		DlmsStructure ds = (DlmsStructure)(ddi.getValue() instanceof DlmsStructure ? ddi.getValue() : null);
		if (ds.getItems().length != 5)
		{
			return null;
		}
		ActionSpecification result = new ActionSpecification();
		// service-id
		if (ds.getItems()[0].getTypeName().compareToIgnoreCase("enum") != 0)
		{
			return null;
		}
		// Byte.parseByte with radix 16 accepts only "00" to "7F"; "80" and above throw
		// NumberFormatException.
		result.setServiceId(Byte.parseByte(ds.getItems()[0].getValue().toString(), 16));
		// class-id
		if (ds.getItems()[1].getTypeName().compareToIgnoreCase("longunsigned") != 0)
		{
			return null;
		}
		// Read as hex, so "0046" gives class id 70.
		result.setClassId(Integer.parseInt(ds.getItems()[1].getValue().toString(), 16));
		// logical-name
		if (ds.getItems()[2].getTypeName().compareToIgnoreCase("octetstring") != 0)
		{
			return null;
		}
		result.setLogicalName(DlmsUtils.GetObisOriginal(ds.getItems()[2].getValue().toString()));
		// A logical name that converts to null or empty rejects the whole structure.
		if (result.getLogicalName() == null || "".equals(result.getLogicalName()))
		{
			return null;
		}
		// index
		if (ds.getItems()[3].getTypeName().compareToIgnoreCase("integer") != 0)
		{
			return null;
		}
		result.setIndex(Byte.parseByte(ds.getItems()[3].getValue().toString(), 16));
		// parameter
		result.setParameter(ds.getItems()[4]);
		return result;
	}
	@Override
	public String toString()
	{
		// Only service id 1 is labelled a write, and every other value reads as a method, so id 2,
		// class 70, index 1 prints "Execute Method,70,<name>,1".
		String s = (this.getServiceId() == 0x01) ? "Write Attribute" : "Execute Method";
		return String.format("%1$s,%2$s,%3$s,%4$s", s, this.getClassId(), this.getLogicalName(), this.getIndex());
	}
}
