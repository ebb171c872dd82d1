/*
 * Builds the hex and byte encoding of an association request from up to eight optional elements
 * given to the constructor. encodeReturnString walks the fields in a fixed order, writes each
 * present one behind its own tag constant from CosemInterface, and skips null ones.
 * encodeReturnFrame turns that hex string into bytes, and decode does no decoding.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <p>应用层关联请求类</p>
 */
public class AssociationRequest implements CosemInterface {

    private BerBitString protocolVersion;
    private ApplicationContextName appContextName;
    private BerOctetString calledApTitle;
    private BerOctetString callingApTitle;
    private BerBitString senderAcseRequirements;
    private MechanismName mechanismName;
    private AuthenticationInformation callingAuthenticationValue;
    private BerOctetString userInformation;

    /**
     * Any argument may be null, and a null element is left out of the encoding rather than written
     * empty. The objects are kept by reference, so later changes to them show up in the next
     * encoding.
     */
    public AssociationRequest(BerBitString protocolVersion, ApplicationContextName appContextName, BerOctetString calledApTitle, BerOctetString callingApTitle, BerBitString senderAcseRequirements, MechanismName mechanismName, AuthenticationInformation callingAuthenticationValue, BerOctetString userInformation){

        this.protocolVersion = protocolVersion;
        this.appContextName = appContextName;
        this.calledApTitle = calledApTitle;
        this.callingApTitle = callingApTitle;
        this.senderAcseRequirements = senderAcseRequirements;
        this.mechanismName = mechanismName;
        this.callingAuthenticationValue = callingAuthenticationValue;
        this.userInformation = userInformation;

    }

    /**
     * <p>AARQ编码后返回字节</p>
     *
     * @return
     */
    @Override
    public byte[] encodeReturnFrame() {
        // The hex string is built first, so the bytes hold exactly the elements that
        // encodeReturnString emits.
        return ProTool.convertHexString2Byte(encodeReturnString(), Integer00, false);
    }

    /**
     * <p>AARQ编码后返回16进制字符串</p>
     *
     * @return
     */
    @Override
    public String encodeReturnString() {
        // No outer tag or total length is put in front; the result is only the tagged elements
        // joined in this order, so any outer wrapping is left to the caller.
        StringBuilder builder = new StringBuilder();
        if (null != protocolVersion) {
            builder.append(HexByte80 + protocolVersion.ToPduStringInHex());
        }
        if (null != appContextName) {
            builder.append(HexByteA1 + appContextName.encodeReturnString());
        }
        if (null != calledApTitle) {
            builder.append(HexByteA2);
            // The AP title is nested: its own hex form, led by HexByte04, becomes the value of a
            // new octet string, and that outer octet string's PDU form is what follows HexByteA2.
            BerOctetString octetString = new BerOctetString();
            octetString.setValue(HexByte04 + calledApTitle.ToPduStringInHex());
            builder.append(octetString.ToPduStringInHex());
        }
        if (null != callingApTitle) {
            // Same nesting as the called AP title, behind HexByteA6 instead.
            builder.append(HexByteA6);
            BerOctetString octetString = new BerOctetString();
            octetString.setValue(HexByte04 + callingApTitle.ToPduStringInHex());
            builder.append(octetString.ToPduStringInHex());
        }
        if (null != senderAcseRequirements) {
            builder.append(HexByte8A + senderAcseRequirements.ToPduStringInHex());
        }
        if (null != mechanismName) {
            // The mechanism name and authentication value supply their own encoded form; for
            // AuthenticationInformation that form already starts with a one-byte length.
            builder.append(HexByte8B + mechanismName.encodeReturnString());
        }
        if (null != callingAuthenticationValue) {
            builder.append(HexByteAC + callingAuthenticationValue.encodeReturnString());
        }
        if (null != userInformation) {
            builder.append(HexByteBE + userInformation.ToPduStringInHex());
        }
        return builder.toString();
    }

    /**
     * <p>AARQ解码，暂不处理</p>
     *
     * @param refEntity
     * @return
     */
    @Override
    public RefEntity decode(RefEntity refEntity) {
        // Returns null, so callers get no result flag or remaining PDU from this class.
        return null;
    }
}
