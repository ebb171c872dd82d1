/*
 * Models the plain set response of an invoke-id-and-priority byte followed by a result byte, and
 * converts it to and from a hex PDU string. Encoding joins the two fields' hex in order. Decoding
 * parses them in the same order, each step taking the remaining text from the step before. It
 * returns that remainder in a RefEntity whose result flag reports success.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class SetResponseNormal {
    
    private AxdrUnsigned8 invokeIdAndPriority;
    
    private AxdrUnsigned8 result;
    
    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }
    
    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }
    
    public final AxdrUnsigned8 getResult() {
        return result;
    }
    
    public final void setResult(AxdrUnsigned8 value) {
        result = value;
    }
    
    /// <summary>
    /// Convert all the object and child objects to a string according Hex-base-PDU rule
    /// </summary>
    public final String ToPduStringInHex() {

        // Both fields must be set, or this throws NullPointerException.
        StringBuilder pduString = new StringBuilder();
        pduString.append(invokeIdAndPriority.ToPduStringInHex());
        pduString.append(result.ToPduStringInHex());
        return pduString.toString();
    }
    
    /// <summary>
    /// Contruct all the object and child objects base on Hex-base-PDU rule
    /// </summary>
    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        // On failure the invoke id may already be assigned even though the whole parse reports
        // false.
        RefEntity ret = new RefEntity();
        
        //invoke-id-and-priority
        if ("".equals(entity.getPduString())) {
            ret.setResult(false);
            return ret;
        }
        
        invokeIdAndPriority = new AxdrUnsigned8();
        RefEntity tempPduString = invokeIdAndPriority.PduStringInHexContructor(entity);
        if (tempPduString.isResult() == false) {
            ret.setResult(false);
            return ret;
        }
        // entity now points past the invoke id, so the result byte is read next.
        entity = tempPduString;
        
        //result
        result = new AxdrUnsigned8();
        tempPduString = result.PduStringInHexContructor(entity);
        if (tempPduString.isResult() == false) {
            ret.setResult(false);
            return ret;
        }
        entity = tempPduString;
        // The hex after the result byte is passed back so a caller can continue decoding from it.
        ret.setPduString(entity.getPduString());
        ret.setResult(true);
        return ret;
    }
}
