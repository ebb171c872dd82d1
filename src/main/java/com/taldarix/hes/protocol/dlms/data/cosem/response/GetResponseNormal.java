/*
 * Decodes and encodes the body of a normal get response: the invoke-id-and-priority byte followed
 * by a GetDataResult. decode reads the two parts in order from the shared RefEntity, each step
 * consuming its own text. It stops with result false at the first failure.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.response;

import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class GetResponseNormal implements CosemInterface {

	private AxdrUnsigned8 invokeIdAndPriority;
	private GetDataResult getDataResult;

	public AxdrUnsigned8 getInvokeIdAndPriority() {
		return invokeIdAndPriority;
	}

	public void setInvokeIdAndPriority(AxdrUnsigned8 invokeIdAndPriority) {
		this.invokeIdAndPriority = invokeIdAndPriority;
	}

	public GetDataResult getGetDataResult() {
		return getDataResult;
	}

	public void setGetDataResult(GetDataResult getDataResult) {
		this.getDataResult = getDataResult;
	}

	@Override
	public byte[] encodeReturnFrame() {
		return null;
	}

	@Override
	public String encodeReturnString() {
		return invokeIdAndPriority.ToPduStringInHex()
				+ this.getDataResult.encodeReturnString();
	}

	@Override
	public RefEntity decode(RefEntity refEntity) {
		RefEntity rf = new RefEntity();
		// Null or empty input fails before parsing starts, and both fields keep their earlier
		// values.
		if (null == refEntity.getPduString() || "".equals(refEntity.getPduString())) {
			rf.setResult(false);
			return rf;
		}
		// invoke-id-and-priority
		this.invokeIdAndPriority = new AxdrUnsigned8();
		// The returned RefEntity replaces the local reference, so GetDataResult reads the text
		// that follows the invoke byte.
		refEntity = invokeIdAndPriority.PduStringInHexContructor(refEntity);
		if (!refEntity.isResult()) {
			rf.setResult(false);
			return rf;
		}

		this.getDataResult = new GetDataResult();
		// After a failure the fields already assigned keep what was parsed up to that point.
		refEntity = getDataResult.decode(refEntity);
		if (!refEntity.isResult()) {
			rf.setResult(false);
			return rf;
		}
		// A new RefEntity passes back only the text left after the data result and a true flag.
		// Any other state on the nested result is not carried over.
		rf.setPduString(refEntity.getPduString());
		rf.setResult(true);
		return rf;
	}

}
