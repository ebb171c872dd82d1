/*
 * Decodes a get-data-result CHOICE from the hex PDU string carried in a RefEntity, picking the
 * branch from its first two hex characters. Tag "00" passes the rest to a new CosemData and tag
 * "01" to a new AxdrUnsigned8. The chosen decoder's object is kept in the matching field, and its
 * returned RefEntity is handed back, so one call sets at most one field. Both encode methods
 * return null, so this type is only read from incoming data.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemData;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class GetDataResult implements CosemInterface {

    private CosemData data;

    private AxdrUnsigned8 dataAccessResult;

    @Override
    public byte[] encodeReturnFrame() {
        return null;
    }

    @Override
    public String encodeReturnString() {
        return null;
    }

    @Override
    public RefEntity decode(RefEntity refEntity) {
        RefEntity result =new RefEntity();
        // A null or empty PDU string fails at once with result false, and nothing is consumed.
        if (null != refEntity.getPduString() && refEntity.getPduString().length() > 0) {

            String flag = refEntity.getPduString().substring(0, 2);

            //get-data-result ::= CHOICE {
            //    data                        [0] Data,
            //    data-access-result          [1] IMPLICIT Data-Access-Result
            //}
            switch (flag) {
                case "00":
                    // The two-character tag is cut from the caller's own refEntity before
                    // delegating, so the branch decoder starts at its content. For example
                    // "0012..." leaves "12..." for CosemData.
                    refEntity.setPduString(refEntity.getPduString().substring(2));
                    data = new CosemData();
                    return data.decode(refEntity);
                case "01":
                    refEntity.setPduString(refEntity.getPduString().substring(2));
                    dataAccessResult = new AxdrUnsigned8();
                    // The field stays set even if this decoder reports failure, because the result
                    // is returned without being checked here.
                    return dataAccessResult.PduStringInHexContructor(refEntity);
                // Any other tag fails without trimming the input or setting either field.
                default:
                    result.setResult(false);
                    return result;
            }
        } else {
            result.setResult(false);
            return result;
        }


    }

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
}
