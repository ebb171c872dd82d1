/*
 * Holds one get-data result, either a data item or an access-result code. It converts that result
 * to or from a hex PDU string whose first byte, 00 or 01, says which of the two follows.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/// <summary>
/// 读取数据结果定义
/// </summary>
public class GetDataResult {
	private DlmsDataItem data;
	/**
	 * 数据值
	 */
	public final DlmsDataItem getData() {
		return data;
	}

	public final void setData(DlmsDataItem value) {
		data = value;
	}

	private AxdrUnsigned8 dataAccessResult;

	/**
	 * 数据访问结果
	 */
	public final AxdrUnsigned8 getDataAccessResult() {
		return dataAccessResult;
	}

	public final void setDataAccessResult(AxdrUnsigned8 value) {
		dataAccessResult = value;
	}

	/**
	 * 转换到PDU数据，Hex形式返回
	 */
	public final String ToPduStringInHex() {
		// When data is set it wins and dataAccessResult is ignored; otherwise dataAccessResult
		// must be set.
		if (data != null) {
			return "00" + data.ToPduStringInHex();
		} else {
			return "01" + dataAccessResult.ToPduStringInHex();
		}
	}

	/**
	 * 从PDU数据中构造结果
	 */
	public final RefEntity PduStringInHexContructor(RefEntity pduRef) {
		RefEntity result = new RefEntity();

		if (pduRef.getPduString() == null || "".equals(pduRef.getPduString())) {
			result.setResult(false);
			return result;
		}

		// The two-character tag is stripped from pduRef before delegating, so the child
		// constructor starts reading at the byte after it. Any other tag returns a failed result.
		String sTag = pduRef.getPduString().substring(0, 2);

		if (sTag.equals("00")) {
			pduRef.setPduString(pduRef.getPduString().substring(2));
			data = new DlmsDataItem();
			return data.PduStringInHexConstructor(pduRef);
		} else if (sTag.equals("01")) {
			pduRef.setPduString(pduRef.getPduString().substring(2));
			dataAccessResult = new AxdrUnsigned8();
			return dataAccessResult.PduStringInHexContructor(pduRef);
		} else {
			result.setResult(false);
			return result;
		}
	}
}
