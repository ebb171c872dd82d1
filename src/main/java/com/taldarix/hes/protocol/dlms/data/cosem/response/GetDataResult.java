/*
 * Decodes the DLMS CHOICE that carries either the requested data or a data-access result code.
 * decode reads a two-character tag, removes it from the shared RefEntity, and hands the rest of
 * the text to a new CosemData or AxdrUnsigned8. It returns the RefEntity that decoder gives back,
 * so the caller receives the leftover text and the success flag. A given call sets only one of the
 * two fields.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.response;

import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemData;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class GetDataResult  implements CosemInterface{

	private CosemData data;
	private AxdrUnsigned8 dataAccessResult;
	
	public CosemData getData() {
		return data;
	}

	public void setData(CosemData data) {
		this.data = data;
	}

	public AxdrUnsigned8 getDataAccessResult() {
		return dataAccessResult;
	}

	public void setDataAccessResult(AxdrUnsigned8 dataAccessResult) {
		this.dataAccessResult = dataAccessResult;
	}

	@Override
	public byte[] encodeReturnFrame() {
		return null;
	}

	@Override
	public String encodeReturnString() {
		return null;
	}

	/*
	 * <GetDataResult> ::= CHOICE
{
data										[0]	Data,
data-access-result							[1]	DataAccessResult
}
	 */
	@Override
	public RefEntity decode(RefEntity refEntity) {
		RefEntity re=new RefEntity();
		// Null or empty text, or a tag other than 00 or 01, returns a new RefEntity with result
		// false and leaves the input text unchanged.
		if(null!=refEntity.getPduString()&&refEntity.getPduString().length()>0){
			String tag=refEntity.getPduString().substring(0, 2);
			switch(tag)
			{
			case "00":
				// The caller's RefEntity is changed in place, so the tag stays removed even if the
				// nested decode fails. Example: 0006... becomes 06... before CosemData reads it.
				refEntity.setPduString(refEntity.getPduString().substring(2));
				this.data=new CosemData();
				re=this.data.decode(refEntity);
				break;
			case "01":
				// Example: text 0103 loses its tag, and AxdrUnsigned8 then reads 03, which is
				// read_write_denied in DataAccessResult.
				refEntity.setPduString(refEntity.getPduString().substring(2));
				this.dataAccessResult=new AxdrUnsigned8();
				re=this.dataAccessResult.PduStringInHexContructor(refEntity);
				break;
				default:
					re.setResult(false);
					break;
			
			}
		}else{
			re.setResult(false);
		}
		return re;
	
	}

}
