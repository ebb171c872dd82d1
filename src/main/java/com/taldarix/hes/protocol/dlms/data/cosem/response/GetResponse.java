/*
 * Encodes and decodes the outer DLMS get-response APDU: tag C4 followed by a choice byte, 01 for
 * normal, 02 for data block or 03 for list. encodeReturnString appends the text of the first
 * non-null alternative, and encodeReturnFrame converts that text to bytes. decode checks the C4
 * tag, removes four characters from the shared RefEntity and delegates to a newly created
 * alternative. That alternative's RefEntity, with the leftover text and success flag, becomes the
 * result.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.response;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class GetResponse implements CosemInterface {
	/**
	 * decode creates only the alternative named by the choice byte. It does not clear alternatives
	 * left by an earlier decode on the same instance, and encoding would then pick the first
	 * non-null one.
	 */
	private GetResponseNormal getResponseNormal;
	private GetResponseWithDatablock getResponseWithDatablock;
	private GetResponseWithList getResponseWithList;

	
	public GetResponseNormal getGetResponseNormal() {
		return getResponseNormal;
	}

	public void setGetResponseNormal(GetResponseNormal getResponseNormal) {
		this.getResponseNormal = getResponseNormal;
	}

	public GetResponseWithDatablock getGetResponseWithDatablock() {
		return getResponseWithDatablock;
	}

	public void setGetResponseWithDatablock(
			GetResponseWithDatablock getResponseWithDatablock) {
		this.getResponseWithDatablock = getResponseWithDatablock;
	}

	public GetResponseWithList getGetResponseWithList() {
		return getResponseWithList;
	}

	public void setGetResponseWithList(GetResponseWithList getResponseWithList) {
		this.getResponseWithList = getResponseWithList;
	}

	@Override
	public byte[] encodeReturnFrame() {
		return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
	}

	@Override
	public String encodeReturnString() {
		// With no alternative set, the result is just C4. GetRequest returns null in the same
		// case.
		String result="C4";
		if(null!=this.getResponseNormal){
			result+="01";
			result+=this.getResponseNormal.encodeReturnString();
		}else if(null!=this.getResponseWithDatablock){
			result+="02";
			result+=this.getResponseWithDatablock.encodeReturnString();
		}else if(null!=this.getResponseWithList){
			result+="03";
			result+=this.getResponseWithList.encodeReturnString();
		}
		return result;
	}

	@Override
	public RefEntity decode(RefEntity refEntity) {
		RefEntity rf=new RefEntity();
		// Null or empty input fails at once, before the input is touched.
		if(null==refEntity.getPduString()||"".equals(refEntity.getPduString())){
			rf.setResult(false);
			return rf;
		}
		String sTag=refEntity.getPduString().substring(0,2);
		if("C4".equals(sTag)){
			sTag=refEntity.getPduString().substring(2,4);
		}else{
			// Any leading tag other than C4 fails here, and the input text is left as it was.
			rf.setResult(false);
			return rf;
		}
		
		switch(sTag){
		case "01":
			// Example: C401C10006... becomes C10006..., so GetResponseNormal starts at the invoke
			// byte C1.
			refEntity.setPduString(refEntity.getPduString().substring(4));
			this.getResponseNormal=new GetResponseNormal();
			rf=this.getResponseNormal.decode(refEntity);
			break;
		case "02":
			refEntity.setPduString(refEntity.getPduString().substring(4));
			this.getResponseWithDatablock=new GetResponseWithDatablock();
			rf=this.getResponseWithDatablock.decode(refEntity);
			break;
		case "03":
			refEntity.setPduString(refEntity.getPduString().substring(4));
			this.getResponseWithList=new GetResponseWithList();
			rf=this.getResponseWithList.decode(refEntity);
			break;
			default:
				// An unknown choice byte fails without removing any text.
				rf.setResult(false);
				break;
		
		}
		return rf;
	}

}
