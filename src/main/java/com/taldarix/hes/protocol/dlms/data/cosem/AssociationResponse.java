/*
 * Decodes an association response held as a hex string into its nine optional elements and exposes
 * them through getters and setters; both encode methods return null. decode checks the leading tag
 * and length, then reads one tag at a time and reduces it to its low five bits. It hands the rest
 * of the string to the matching element decoder, which consumes that element. The caller's
 * RefEntity is shared state: its PDU string is cut down in place as elements are read, and what is
 * left at the end is copied into the returned RefEntity.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerInteger;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <p>应用层关联响应类</p>
 */
public class AssociationResponse implements CosemInterface {
    //  -- 	ACSE Protocol Version
    private BerBitString protocolVersion;
    //  -- 	Application Context Name
    private ApplicationContextName applicationContextName;
    //-- 	Result
    private BerInteger result;
    //  -- 	Result Source Diagnostic
    private ResultSourceDiagnostic resultSourceDiagnostic;
    //-- 	Responding AP Title
    private BerOctetString respondingApTitle;
    //-- 	Responder ACSE Requirements
    private BerBitString responderAcseRequirements;
    // -- 	Mechanism Name
    private MechanismName mechanismName;
    //-- 	Responding Authentication Value
    private AuthenticationInformation respondingAuthenticationValue;
    //-- 	User Information
    private BerOctetString userInformation;

    /**
     * <p>AARE编码，HES不使用，暂不处理</p>
     *
     * @return
     */
    @Override
    public byte[] encodeReturnFrame() {
        // Returns null, as encodeReturnString does, so this class cannot produce an encoding.
        return null;
    }

    /**
     * <p>AARE编码，HES不使用，暂不处理</p>
     *
     * @return
     */
    @Override
    public String encodeReturnString() {
        return null;
    }

    /**
     * <p>AARE解码</p>
     *
     * @param refEntity
     * @return
     */
    @Override
    public RefEntity decode(RefEntity refEntity) {
        // Each call replaces every field with a new object, so values left by an earlier decode on
        // the same instance are discarded before parsing starts.
        RefEntity ref = new RefEntity();
        protocolVersion = new BerBitString();
        applicationContextName = new ApplicationContextName();
        result = new BerInteger();
        respondingApTitle = new BerOctetString();
        resultSourceDiagnostic = new ResultSourceDiagnostic();
        responderAcseRequirements = new BerBitString();
        mechanismName = new MechanismName();
        respondingAuthenticationValue = new AuthenticationInformation();
        userInformation = new BerOctetString();
        // The first two hex characters must equal HexByte61; otherwise the result is false and
        // nothing is consumed. A string shorter than two characters throws from substring.
        String strTmp = refEntity.getPduString().substring(0, 2);
        if (!strTmp.equals(HexByte61)) {//是否是aare指令
            ref.setResult(false);
            return ref;
        }
        //check the length
        int leng = Integer.parseInt(refEntity.getPduString().substring(2, 4), Integer16);
        if (leng < Integer16 || leng * 2 + 2 > refEntity.getPduString().length()) {
            ref.setResult(false);
            return ref;
        }
        // Drops the tag and the length byte so the loop starts at the first element.
        refEntity.setPduString(refEntity.getPduString().substring(4));
        // refEntity is never set to null inside the loop, so the loop ends only through the break,
        // once fewer than two characters remain.
        while (null != refEntity) {
            try {
                strTmp = refEntity.getPduString().substring(0, 2);
            } catch (Exception e) {
                break;
            }
            refEntity.setPduString(refEntity.getPduString().substring(2));
            // Only the low five bits of the tag choose the case, so the upper bits are ignored.
            // For example, 0xA1 & 0x1F = 0x01 selects the application context name, and 0xBE &
            // 0x1F = 0x1E selects the user information.
            int m = Integer.parseInt(strTmp, Integer16) & 0x1f;
            RefEntity tempRef = null;
            switch (m) {
                case 0x00:
                    // An element is read only while its field is still empty. If a tag repeats
                    // after its field is filled, the element's bytes are not consumed, and the
                    // next pass reads them as a new tag.
                    if (null == protocolVersion.getValue()) {
                        tempRef = protocolVersion.PduStringInHexContructor(refEntity);
                        refEntity.setPduString(tempRef.getPduString());
                    }
                    continue;
                case 0x01:
                    if (null == applicationContextName.getContextName()) {
                        tempRef = applicationContextName.decode(refEntity);
                        refEntity.setPduString(tempRef.getPduString());
                    }
                    continue;
                case 0x02:
                    // The result element must start with Default_Result_Length_Tag_Preffix, and
                    // those four characters are skipped before the integer is read. If the prefix
                    // is absent, nothing past the tag is consumed.
                    if (!refEntity.getPduString().startsWith(Default_Result_Length_Tag_Preffix)) {
                        continue;
                    }
                    refEntity.setPduString(refEntity.getPduString().substring(4));
                    if (null == result.getValue()) {
                        tempRef = result.PduStringInHexContructor(refEntity);
                        refEntity.setPduString(tempRef.getPduString());
                    }
                    continue;
                case 0x03:
                    if (null == resultSourceDiagnostic.getAcseServiceUser()) {
                        tempRef = resultSourceDiagnostic.decode(refEntity);
                        refEntity.setPduString(tempRef.getPduString());
                    }
                    continue;
                case 0x04:
                    // Skips one byte (two hex characters) after the tag, then accepts the AP title
                    // only when it is led by HexByte04, which is also skipped. Without that
                    // marker, only that first byte is consumed.
                    refEntity.setPduString(refEntity.getPduString().substring(2));
                    if (refEntity.getPduString().startsWith(HexByte04)) {
                        refEntity.setPduString(refEntity.getPduString().substring(2));
                        if (null == respondingApTitle.getValue()) {
                            tempRef = respondingApTitle.PduStringInHexContructor(refEntity);
                            refEntity.setPduString(tempRef.getPduString());
                        }
                    }
                    continue;
                case 0x08:
                    if (null == responderAcseRequirements.getValue()) {
                        tempRef = responderAcseRequirements.PduStringInHexContructor(refEntity);
                        refEntity.setPduString(tempRef.getPduString());
                    }
                    continue;
                case 0x09:
                    // Unlike the other cases, the mechanism name is decoded whenever this tag
                    // appears, with no check for an earlier value.
                    tempRef = mechanismName.decode(refEntity);
                    refEntity.setPduString(tempRef.getPduString());
                    continue;
                case 0x0A:
                    if (null == respondingAuthenticationValue.getCharString()) {
                        tempRef = respondingAuthenticationValue.decode(refEntity);
                        refEntity.setPduString(tempRef.getPduString());
                    }
                    continue;
                case 0x1e:
                    if (null == userInformation.getValue()) {
                        tempRef = userInformation.PduStringInHexContructor(refEntity);
                        refEntity.setPduString(tempRef.getPduString());
                    }
                    continue;
                // An unknown tag consumes only its own byte, and the loop then treats the next two
                // characters as a tag.
                default:
            }
        }
        // Reaching here reports success; the remaining string, at most one character after the
        // break, is passed back in the new RefEntity.
        ref.setResult(true);
        ref.setPduString(refEntity.getPduString());
        return ref;
    }

    public BerBitString getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(BerBitString protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public ApplicationContextName getApplicationContextName() {
        return applicationContextName;
    }

    public void setApplicationContextName(ApplicationContextName applicationContextName) {
        this.applicationContextName = applicationContextName;
    }

    /**
     * After decode this holds whatever was read for the result element, or the fresh object
     * created at the start of decode if the PDU had none.
     */
    public BerInteger getResult() {
        return result;
    }

    public void setResult(BerInteger result) {
        this.result = result;
    }

    public ResultSourceDiagnostic getResultSourceDiagnostic() {
        return resultSourceDiagnostic;
    }

    public void setResultSourceDiagnostic(ResultSourceDiagnostic resultSourceDiagnostic) {
        this.resultSourceDiagnostic = resultSourceDiagnostic;
    }

    public BerOctetString getRespondingApTitle() {
        return respondingApTitle;
    }

    public void setRespondingApTitle(BerOctetString respondingApTitle) {
        this.respondingApTitle = respondingApTitle;
    }

    public BerBitString getResponderAcseRequirements() {
        return responderAcseRequirements;
    }

    public void setResponderAcseRequirements(BerBitString responderAcseRequirements) {
        this.responderAcseRequirements = responderAcseRequirements;
    }

    public MechanismName getMechanismName() {
        return mechanismName;
    }

    public void setMechanismName(MechanismName mechanismName) {
        this.mechanismName = mechanismName;
    }

    public AuthenticationInformation getRespondingAuthenticationValue() {
        return respondingAuthenticationValue;
    }

    public void setRespondingAuthenticationValue(AuthenticationInformation respondingAuthenticationValue) {
        this.respondingAuthenticationValue = respondingAuthenticationValue;
    }

    public BerOctetString getUserInformation() {
        return userInformation;
    }

    public void setUserInformation(BerOctetString userInformation) {
        this.userInformation = userInformation;
    }
}
