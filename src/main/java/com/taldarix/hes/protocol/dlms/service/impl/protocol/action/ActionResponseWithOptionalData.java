package com.taldarix.hes.protocol.dlms.service.impl.protocol.action;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.GetDataResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <h1>ActionResponseWithOptionalData.java</h1> <br/>
 * <p>
 * Provide the response for one action only 仅为一个操作提供响应
 */
public class ActionResponseWithOptionalData {

	/**
	 * This field contains return value of the action (success results, failure
	 * results) (OUTPUT_P)
	 * 
	 * 此字段包含操作的返回值(成功结果、失败结果)(Output P)
	 */
	private AxdrUnsigned8 actionResult;

	/**
	 * This parameter will be present only when utilized for the single method
	 * invocation to carry the out parameters. The result field denotes the
	 * action result, which also carries the failure information. In case of no
	 * returning parameter, this field is ignored. (OUTPUT_E)
	 * 仅当用于实施单一方法调用以执行该参数时，才会出现此参数。结果字段表示操作结果，还包含失败信息。在不返回参数的情况下，此字段将被忽略。
	 */
	private GetDataResult returnParameters;

	public final AxdrUnsigned8 getActionResult() {
		return actionResult;
	}

	public final void setActionResult(AxdrUnsigned8 value) {
		actionResult = value;
	}

	public final GetDataResult getReturnParameters() {
		return returnParameters;
	}

	public final void setReturnParameters(GetDataResult value) {
		returnParameters = value;
	}

	/**
	 * Provides the string representation of the entity
	 * 
	 * @return string value provides the entity in string representation
	 */
	public String ToPduStringInHex() {
		// Layout is the action result, then "01" followed by the return parameters, or just "00"
		// when there are none.
		StringBuilder sb = new StringBuilder();
		sb.append(actionResult.ToPduStringInHex());
		if (returnParameters != null) {
			sb.append("01");
			sb.append(returnParameters.ToPduStringInHex());
		} else {
			sb.append("00");
		}
		return sb.toString();
	}

	/**
	 * This method creates an entity of the class, according to the string
	 * value.
	 * 
	 * @param entity A reference to the string, from which the entity of the
	 * class is created
	 * 
	 * @return Execute result
	 */
	public RefEntity PduStringInHexContructor(RefEntity entity) {
		RefEntity refEntity = new RefEntity();
		if (entity.getPduString() == null) {
			refEntity.setResult(false);
			return refEntity;
		}

		actionResult = new AxdrUnsigned8();
		entity = actionResult.PduStringInHexContructor(entity);
		if (!entity.isResult()) {
			refEntity.setResult(false);
			return refEntity;
		}

		// The one-byte optional-data flag follows the action result, so at least two hex
		// characters must remain. substring throws otherwise.
		String opTag = entity.getPduString().substring(0, 2);
		entity.setPduString(entity.getPduString().substring(2));
		// Only "00" means absent; any other flag value is parsed as present.
		if (opTag.equals("00")) {
			// Cleared so that a reused instance encodes "00" again.
			returnParameters = null;
			refEntity.setResult(true);
			refEntity.setPduString(entity.getPduString());
			return refEntity;
		} else {
			returnParameters = new GetDataResult();
			// The GetDataResult parse result is returned as is, so its success flag and remaining
			// string become this method's result.
			return returnParameters.PduStringInHexContructor(entity);
		}
	}
}
