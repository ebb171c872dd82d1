/*
 * Decodes a Register monitor's monitored value reference from a three-item DLMS structure, and
 * prints it as one dash-separated string. Item types are checked in order: class id as
 * long-unsigned, logical name as octet-string converted to dotted OBIS form, and attribute index
 * as integer. The first mismatch, or an empty OBIS conversion, returns null.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/** 
 被监控属性对象定义 (RegisterMonitor 的 monitored_value)
 <pre>
 value_definition ::= structure
 {
   class_id:        long-unsigned,
   logical_name:    octet-string,
   attribute_index: integer
 }
 </pre>
*/
public class ValueDefinition
{
	private int classId;
	private String logicalName;
	private int attributeIndex;

	public final int getClassId()
	{
		return classId;
	}
	public final void setClassId(int value)
	{
		classId = value;
	}
	public final String getLogicalName()
	{
		return logicalName;
	}
	public final void setLogicalName(String value)
	{
		logicalName = value;
	}
	public final int getAttributeIndex()
	{
		return attributeIndex;
	}
	public final void setAttributeIndex(int value)
	{
		attributeIndex = value;
	}

	public ValueDefinition()
	{
	}

	/** 
	 根据DlmsDataItem进行构造
	 
	 @param ddi Dlms数据域
	 @return 对象定义，数据不合法时返回null
	*/
	public static ValueDefinition CreateFromDlmsData(DlmsDataItem ddi)
	{
		if (ddi == null || !(ddi.getValue() instanceof DlmsStructure))
		{
			return null;
		}
		DlmsStructure ds = (DlmsStructure)((ddi.getValue() instanceof DlmsStructure) ? ddi.getValue() : null);
		if (ds.getItems().length != 3)
		{
			return null;
		}

		ValueDefinition result = new ValueDefinition();
		if (ds.getItems()[0].getTypeName().compareToIgnoreCase("longunsigned") != 0)
		{
			return null;
		}
		// The value is hex text, so "0003" gives class id 3.
		result.setClassId(Integer.parseInt(ds.getItems()[0].getValue().toString(), 16));

		if (ds.getItems()[1].getTypeName().compareToIgnoreCase("octetstring") != 0)
		{
			return null;
		}
		String s = DlmsUtils.GetObisOriginal(ds.getItems()[1].getValue().toString());
		if (s == null || "".equals(s))
		{
			return null;
		}
		result.setLogicalName(s);

		// The index is parsed from hex and then cast to byte, which sign-extends: "02" stays 2,
		// but "FE" becomes -2 rather than 254.
		if (ds.getItems()[2].getTypeName().compareToIgnoreCase("integer") != 0)
		{
			return null;
		}
		// integer 为有符号8位
		result.setAttributeIndex((byte)Integer.parseInt(ds.getItems()[2].getValue().toString(), 16));

		return result;
	}

	/** 
	 输出为 classId-logicalName-attributeIndex，例如 3-1.0.1.7.0.255-2
	*/
	@Override
	public String toString()
	{
		// Unset fields print as their defaults, so a new instance gives "0-null-0".
		return String.format("%1$s-%2$s-%3$s", this.getClassId(), this.getLogicalName(), this.getAttributeIndex());
	}
}
