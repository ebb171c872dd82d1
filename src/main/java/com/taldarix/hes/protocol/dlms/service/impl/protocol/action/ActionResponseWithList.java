package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/**
 * <h1>ActionResponseWithList.java</h1> <br/>
 * <p>
 * Provide a list of responses for an action request
 * 提供动作请求的响应列表
 */
public class ActionResponseWithList {

	/**
	 * This field contains the invoke-id-and-priority byte of the APDU
	 * 此字段包含APDU的invoke id and priority字节
	 */
	private AxdrUnsigned8 invokeIdAndPriority;

	/**
	 * The list of responses
	 * 响应列表
	 */
	private ActionResponseWithOptionalData[] listOfResponse;

	public final AxdrUnsigned8 getInvokeIdAndPriority() {
		return invokeIdAndPriority;
	}

	public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
		invokeIdAndPriority = value;
	}

	public final ActionResponseWithOptionalData[] getListOfResponse() {
		return listOfResponse;
	}

	public final void setListOfResponse(ActionResponseWithOptionalData[] value) {
		listOfResponse = value;
	}

	/**
	 * 
	 * Provides the string representation of the entity
	 * 提供实体的字符串表示
	 * 
	 * @return string value provides the entity in string representation
	 * 提供string表示中的实体的字符串值
	 */

	public final String ToPduStringInHex() {
		StringBuilder sb = new StringBuilder();
		sb.append(invokeIdAndPriority.ToPduStringInHex());

		// The count uses the variable-length form. Up to 127 it is one byte, e.g. 5 -> "05". From
		// 128 to 255 it is "81" plus one byte, e.g. 200 -> "81C8". Above that it is "82" plus two
		// bytes, e.g. 300 -> "82012C".
		int qty = listOfResponse.length;
		if (qty <= 127) {
			sb.append(String.format("%02X", qty));
		} else {
			if (qty <= 255) {
				sb.append("81" + String.format("%02X", qty));
			} else {
				sb.append("82" + String.format("%04X", qty));
			}
		}

		// Elements are written in array order, which is the order the parser reads them back.
		for (ActionResponseWithOptionalData arw : listOfResponse) {
			sb.append(arw.ToPduStringInHex());
		}

		return sb.toString();
	}

	/**
	 * This method creates an entity of the class, according to the string
	 * value. 此方法根据字符串值创建类的实体
	 * 
	 * @param entity A reference to the string, from which the entity
	 * of the class is created 对从中创建类实体的字符串的引用
	 * 
	 * @return Execute result
	 * 执行结果
	 */
	public RefEntity PduStringInHexContructor(RefEntity entity) {
		RefEntity refEntity = new RefEntity();
		if (entity.getPduString() == null) {
			refEntity.setResult(false);
			return refEntity;
		}

		invokeIdAndPriority = new AxdrUnsigned8();
		entity = invokeIdAndPriority.PduStringInHexContructor(entity);
		if (!entity.isResult()) {
			refEntity.setResult(false);
			return refEntity;
		}

		// Only the count is taken from the decoded result; parsing continues from entity.
		RefEntity lenRefEntity = DlmsUtils.decodeVarLength(entity);
		int count = lenRefEntity.getLenTag();
		// each response holds at least the action result and the optional-data tag (4 hex characters)
		if (count < 0 || entity.getPduString() == null || count > entity.getPduString().length() / 4) {
			refEntity.setResult(false);
			return refEntity;
		}
		// The count was bounded just above, so a corrupt count cannot size the array beyond what
		// the data could hold. For example, 40 hex characters left allows at most 10 responses.
		listOfResponse = new ActionResponseWithOptionalData[count];
		for (int i = 0; i < count; i++) {
			if (entity.getPduString() == null) {
				refEntity.setResult(false);
				return refEntity;
			}
			listOfResponse[i] = new ActionResponseWithOptionalData();
			// Each response starts where the previous one stopped; its returned entity becomes the
			// new cursor.
			RefEntity responseRefEntity = listOfResponse[i].PduStringInHexContructor(entity);
			if (!responseRefEntity.isResult()) {
				refEntity.setResult(false);
				return refEntity;
			}
			entity = responseRefEntity;
		}

		// The rest after the last response is returned to the caller.
		refEntity.setResult(true);
		refEntity.setPduString(entity.getPduString());
		return refEntity;
	}
}
