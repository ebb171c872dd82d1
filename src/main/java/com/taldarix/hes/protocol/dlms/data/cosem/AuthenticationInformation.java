/*
 * Holds an authentication value in one of two forms, a graphic string or a bit string, and
 * converts it to and from hex. Encoding writes the chosen form behind HexByte80 or HexByte81 and
 * puts a one-byte length in front. Decoding reads that length, checks it, and picks the form from
 * the next tag.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.BerGraphicString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <p>认证信息数据类</p>
 */
public class AuthenticationInformation implements CosemInterface {

    /**
     * 字符串
     */
    private BerGraphicString charString;
    /**
     * 位字符串
     */
    private BerBitString bitString;

    public AuthenticationInformation() {

    }

    public AuthenticationInformation(BerGraphicString charString, BerBitString bitString) {
        this.charString = charString;
        this.bitString = bitString;
    }

    @Override
    public byte[] encodeReturnFrame() {
        return ProTool.convertHexString2Byte(encodeReturnString(), Integer00, false);
    }

    @Override
    public String encodeReturnString() {
        // When both forms are set, the bit string replaces the graphic string, so only one form is
        // written. When neither is set, the output is just a zero length byte.
        String result = "";

        if (null != charString) {
            result = HexByte80 + charString.ToPduStringInHex();
        }
        if (null != bitString) {
            result = HexByte81 + bitString.ToPduStringInHex();
        }
        // The prefix is the byte count of the tagged body; for example, 20 hex characters give 10,
        // written "0A". A body of 256 bytes or more gives three digits.
        return String.format("%02X", result.length() / 2) + result;
    }

    /**
     * <p>认证信息解码</p>
     *
     * @param refEntity
     * @return
     */
    @Override
    public RefEntity decode(RefEntity refEntity) {
        RefEntity ref = new RefEntity();
        //check the length
        int leng = Integer.parseInt(refEntity.getPduString().substring(0, 2), Integer16);
        if (leng * 2 + 2 > refEntity.getPduString().length()) {
            ref.setResult(false);
            return ref;
        }
        refEntity.setPduString(refEntity.getPduString().substring(2));
        if (refEntity.getPduString().startsWith(HexByte80)) {
            refEntity.setPduString(refEntity.getPduString().substring(2));
            charString = new BerGraphicString();
            ref = charString.PduStringInHexContructor(refEntity);
        } else if (refEntity.getPduString().startsWith(HexByte81)) {
            refEntity.setPduString(refEntity.getPduString().substring(2));
            bitString = new BerBitString();
            ref = bitString.PduStringInHexContructor(refEntity);
        } else {
            // Any other tag returns null rather than a RefEntity with a false result, after the
            // length byte has already been removed from the caller's string.
            return null;
        }
        return ref;
    }

    public BerGraphicString getCharString() {
        return charString;
    }

    public void setCharString(BerGraphicString charString) {
        this.charString = charString;
    }

    public BerBitString getBitString() {
        return bitString;
    }

    public void setBitString(BerBitString bitString) {
        this.bitString = bitString;
    }
}
