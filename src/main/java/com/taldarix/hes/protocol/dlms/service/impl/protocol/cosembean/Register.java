/*
 * Caches a register object's data attribute (index 2) and scaler_unit attribute (index 3).
 * GetValue and GetScalerUnit ask the base class to read an attribute, and dlmsDataHandle routes
 * each decoded item by index to a builder that caches it and wraps it in a DataObject. Writing
 * takes two steps: SetValue keeps a pending clone and calls SetAttributeData, and
 * updateAttributeValue(2) later moves that pending item into the cache.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsDataUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

/** 
 实现DLMS/COSEM Register接口(类别2)
*/
public class Register extends CosemIc
{
	/** 
	 缓存data属性的值
	*/
	private DlmsDataItem value;
	/** 
	 缓存data属性准备要写的值
	*/
	private DlmsDataItem valueToSet;
	/** 
	 定标器单位
	*/
	private ScalerUnit scalerUnit;


	/** 
	 下载并获取分析data属性值
	 
	*/
	public final void GetValue()
	{
		GetAttributeData((byte)2);
	}

	/** 
	 下载并获取分析scaler_unit属性数据
	*/
	public final void GetScalerUnit()
	{
		GetAttributeData((byte)3);
	}


	@Override
	public DataObject dlmsDataHandle(byte attrIndex, DlmsDataItem ddi, XmlBean xmlbean)
	{
		switch (attrIndex)
		{
			case 2:
				return BuildValue(ddi, xmlbean);
			case 3:
				return BuildScalerUnit(ddi);
			default:
				break;
		}
		// Any index other than 2 or 3 yields null rather than an empty DataObject.
		return null;

	}

	/** 
	 分析data属性值
	 
*/
	private DataObject BuildValue(DlmsDataItem ddi, XmlBean bean)
	{
		DataObject dataObject = new DataObject();
		// The raw item is cached before conversion, so value keeps the undecoded form while the
		// returned DataObject carries the converted one.
		this.value = ddi;
		// 缓存属性值
		ddi = DlmsDataUtil.getDlmsDataItem(this.value, bean); // 转换属性的值, 如:Logical name,需要转换成 数字.数字.数字.数字.数字.数字
		dataObject.setValue(ddi.getValue());
		dataObject.setType(ddi.getTypeName());
		return dataObject;
	}

	/** 
	 分析scaler_unit属性数据
	 
*/
	private DataObject BuildScalerUnit(DlmsDataItem ddi)
	{
		DataObject dataObject = new DataObject();
		if (ddi != null)
		{
			scalerUnit = ScalerUnit.create(ddi);
		}
		else
		{
			scalerUnit = null;
		}
		dataObject.setValue(scalerUnit);
		dataObject.setType(ddi.getTypeName());
		return dataObject;
	}

	/** 
	 设置属性部分
	 
*/
	public final void SetValue(DlmsDataItem ddi)
	{
		if (ddi != null)
		{
			// A null item is ignored: nothing is staged and no write is requested.
			valueToSet = (DlmsDataItem)ddi.clone();
			SetAttributeData((byte)2,ddi);
		}
	}

	@Override
	public void updateAttributeValue(byte attrIndex)
	{
		switch (attrIndex)
		{
			case 2:
				value = valueToSet;
				break;
		}

	}

}
