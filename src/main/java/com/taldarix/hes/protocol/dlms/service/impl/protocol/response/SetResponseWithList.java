/*
 * Models a set response carrying a list of result bytes: an invoke-id-and-priority byte followed
 * by a counted array of result bytes. ToPduStringInHex writes the invoke id, a variable-length
 * item count and then each item. PduStringInHexContructor reads them back in that order, handing
 * the remaining hex from one field to the next. It signals success or failure through the returned
 * RefEntity.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.response;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

public class SetResponseWithList {
    
    private AxdrUnsigned8 invokeIdAndPriority;
    
    private AxdrUnsigned8[] result;
    
    public final AxdrUnsigned8 getInvokeIdAndPriority() {
        return invokeIdAndPriority;
    }
    
    public final void setInvokeIdAndPriority(AxdrUnsigned8 value) {
        invokeIdAndPriority = value;
    }
    
    public final AxdrUnsigned8[] getResult() {
        return result;
    }
    
    public final void setResult(AxdrUnsigned8[] value) {
        result = value;
    }
    
    /// <summary>
    /// Convert all the object and child objects to a string according Hex-base-PDU rule
    /// </summary>
    public final String ToPduStringInHex() {

        // The invoke id and the result array must be non-null, or this throws
        // NullPointerException.
        StringBuilder pduString = new StringBuilder();
        pduString.append(invokeIdAndPriority.ToPduStringInHex());
        
        //result: variable-length quantity, then the items
        int qty;
        qty = result.length;
        // The count takes one byte up to 0x7F (3 gives "03"), 81 plus two digits up to 0xFF (128
        // gives "8180"), and otherwise 82 plus four digits.
        if(qty<=0x7F) {
            pduString.append(String.format("%02X", qty));
        } else if(qty<=0xFF) {
            pduString.append("81"+String.format("%02X", qty));
        } else {
            pduString.append("82"+String.format("%04X", qty));
        }
        // Items follow the count in array order, and each one contributes its own hex.
        for (AxdrUnsigned8 item : result) {
            pduString.append(item.ToPduStringInHex());
        }
        return pduString.toString();
    }
    
    /// <summary>
    /// Contruct all the object and child objects base on Hex-base-PDU rule
    /// </summary>
    public final RefEntity PduStringInHexContructor(RefEntity entity) {
        // A failure part-way leaves the invoke id and any filled array slots assigned on this
        // object.
        RefEntity ret = new RefEntity();
        if (entity.getPduString() == null) {
            ret.setResult(false);
            return ret;
        }
        
        //invoke-id-and-priority
        invokeIdAndPriority = new AxdrUnsigned8();
        RefEntity tempPduString = invokeIdAndPriority.PduStringInHexContructor(entity);
        if (tempPduString.isResult() == false) {
            ret.setResult(false);
            return ret;
        }
        entity = tempPduString;
        
        //result

        tempPduString = DlmsUtils.decodeVarLength(entity);
        // The length tag reported by DlmsUtils.decodeVarLength sets how many result items are
        // parsed and the size of the array.
        int qty = tempPduString.getLenTag();
        result = new AxdrUnsigned8[qty];
        for (int i = 0; i < qty; i++) {
            // Checked on each pass so that a list longer than the remaining text fails instead of
            // parsing a null string.
            if (entity.getPduString() == null) {
                ret.setResult(false);
                return ret;
            }
            result[i] = new AxdrUnsigned8();
            tempPduString = result[i].PduStringInHexContructor(entity);
            if (tempPduString.isResult() == false) {
                ret.setResult(false);
                return ret;
            }
            // Advancing after each item makes the next one read from the following hex.
            entity = tempPduString;
        }
        
        // Nothing follows the list in this response, so the text left after the final item is
        // returned as it stands.
        ret.setResult(true);
        ret.setPduString(entity.getPduString());
        return ret;
    }
}
