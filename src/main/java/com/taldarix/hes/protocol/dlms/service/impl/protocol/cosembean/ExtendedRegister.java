/*
 * Mirrors the attributes of an extended register read from a device. The Get* methods request
 * attributes 2 to 5 through GetAttributeData. Each reply comes back through dlmsDataHandle, which
 * routes it by attribute number to a Build* method; that method caches the decoded value and
 * returns a DataObject holding a type name and value. The lower-case getters hand out clones of
 * the cached values, or null before the matching attribute has been handled. Reset invokes method
 * 1 through ActionExecute.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.handler.DlmsDataHandler;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsDataUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

/// <summary>
/// 扩展寄存器接口类
/// </summary>
public class ExtendedRegister extends CosemIc {

	private DlmsDataItem value;

	/**
	 * Returns value.clone() rather than the field itself, and null until attribute 2 has been
	 * handled.
	 */
	public final DlmsDataItem getValue() {
		if (value != null) {
			return (DlmsDataItem) value.clone();
		}

		return null;
	}

	private ScalerUnit scalerUnit;

	public final ScalerUnit getScalerUnit() {
		if (scalerUnit != null) {
			return (ScalerUnit) scalerUnit.clone();
		}
		return null;
	}

	private String status;

	public final String getStatus() {
		return status;
	}

	private DlmsDateTime captureTime;

	public final DlmsDateTime getCaptureTime() {
		if (captureTime != null) {
			return (DlmsDateTime) captureTime.clone();
		}

		return null;
	}

	/// <summary>
	/// 读取“Value”
	/// </summary>
	public final void GetValue() {
		GetAttributeData((byte) 2);
	}

	/// <summary>
	/// 读取“ScalerUnit”
	/// </summary>
	public final void GetScalerUnit() {
		GetAttributeData((byte) 3);
	}

	/// <summary>
	/// 读取“Status”
	/// </summary>
	public final void GetStatus() {
		GetAttributeData((byte) 4);
	}

	/// <summary>
	/// 读取“CaptureTime”
	/// </summary>
	public final void GetCaptureTime() {
		GetAttributeData((byte) 5);
	}

	@Override
	public DataObject dlmsDataHandle(byte attr, DlmsDataItem ddi, XmlBean bean) {
		// Attribute numbers outside 2 to 5 fall through to null.
		switch (attr) {
		case 2:
			return BuildValue(ddi, bean);
		case 3:
			return BuildScalerUnit(ddi);
		case 4:
			return BuildStatus(ddi);
		case 5:
			return BuildCaptureTime(ddi);
		}
		return null;
	}

	private DataObject BuildValue(DlmsDataItem ddi, XmlBean bean) {
		DataObject dataObject = new DataObject();
		// The field keeps the item as received. The item converted by DlmsDataUtil with the bean
		// only supplies the type name and value of the returned DataObject.
		value = ddi;
		ddi = DlmsDataUtil.getDlmsDataItem(value, bean);
		dataObject.setType(ddi.getTypeName());
		dataObject.setValue(ddi.getValue());
		return dataObject;
	}

	private DataObject BuildScalerUnit(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if (ddi != null) {
			scalerUnit = ScalerUnit.create(ddi);
		} else {
			scalerUnit = null;
		}
		dataObject.setType(ddi.getTypeName());
		// The returned value is the text that DlmsDataUtil.getScalerUnit produces from the freshly
		// parsed scalerUnit, not the ScalerUnit object.
		dataObject.setValue(DlmsDataUtil.getScalerUnit(scalerUnit));
		return dataObject;
	}

	private DataObject BuildStatus(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if (ddi != null) {
			status = DlmsDataHandler.DataWithNormalString(ddi);
		} else {
			status = null;
		}
		dataObject.setType(ddi.getTypeName());
		dataObject.setValue(status);
		return dataObject;
	}

	private DataObject BuildCaptureTime(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if (ddi != null) {
			captureTime = DlmsDateTime.createFromDateTime(ddi);
		} else {
			captureTime = null;
		}
		dataObject.setType(ddi.getTypeName());
		dataObject.setValue(captureTime);
		return dataObject;
	}

	@Override
	public void updateAttributeValue(byte attr) {

	}

	/// <summary>
	/// “Reset”方法
	/// </summary>
	public final void Reset() {
		ActionExecute((byte) 1);
	}
}
