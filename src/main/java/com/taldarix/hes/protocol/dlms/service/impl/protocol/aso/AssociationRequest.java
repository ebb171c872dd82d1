/*
 * Builds the hex text of an association request from optional parts. Callers fill fields through
 * the setters, then call one of the transfer methods to turn the initiate request (plain, or a
 * caller-supplied tag plus ciphertext) into userInformation, and finally call ToPduStringInHex.
 * Null fields are skipped, and the present ones are appended with their tags in a fixed order
 * before the whole body is wrapped under tag 60.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.aso;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.ApplicationContextName;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.AuthenticationValue;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.InitiateRequest;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.MechanismName;

public class AssociationRequest {
    public AssociationRequest() {
    }

    private BerBitString protocolVersion;
    private ApplicationContextName applicationContextName;
    private BerOctetString calledApTitle;
    private BerOctetString callingApTitle;
    private BerBitString senderAcseRequirements;
    private MechanismName mechanismName;
    private AuthenticationValue callingAuthenticationValue;
    private InitiateRequest initiateRequest;
    /**
     * Holds the wrapped initiate request built by the transfer methods; a later transfer call or
     * setUserInformation overwrites it.
     */
    private BerOctetString userInformation;

    public final BerBitString getProtocolVersion() {
        return protocolVersion;
    }

    public final void setProtocolVersion(BerBitString value) {
        protocolVersion = value;
    }

    public final ApplicationContextName getApplicationContextName() {
        return applicationContextName;
    }

    public final void setApplicationContextName(ApplicationContextName value) {
        applicationContextName = value;
    }

    public final BerOctetString getCalledApTitle() {
        return calledApTitle;
    }

    public final void setCalledApTitle(BerOctetString value) {
        calledApTitle = value;
    }

    public final BerOctetString getCallingApTitle() {
        return callingApTitle;
    }

    public final void setCallingApTitle(BerOctetString value) {
        callingApTitle = value;
    }

    public final BerBitString getSenderAcseRequirements() {
        return senderAcseRequirements;
    }

    public final void setSenderAcseRequirements(BerBitString value) {
        senderAcseRequirements = value;
    }

    public final MechanismName getMechanismName() {
        return mechanismName;
    }

    public final void setMechanismName(MechanismName value) {
        mechanismName = value;
    }

    public final AuthenticationValue getCallingAuthenticationValue() {
        return callingAuthenticationValue;
    }

    public final void setCallingAuthenticationValue(AuthenticationValue value) {
        callingAuthenticationValue = value;
    }

    public final InitiateRequest getInitiateRequest() {
        return initiateRequest;
    }

    public final void setInitiateRequest(InitiateRequest value) {
        initiateRequest = value;
    }

    public final BerOctetString getUserInformation() {
        return userInformation;
    }

    public final void setUserInformation(BerOctetString value) {
        userInformation = value;
    }

    /// <summary>
    /// Формирует строку типа AARQ для применения при установлении контекста приложения Cosem.
    /// </summary>
    /// <returns>Строка AARQ</returns>
    public String ToPduStringInHex() {
        // Parts are appended in this fixed order whatever order the setters were called in, and
        // each null field is left out.
        StringBuilder sb = new StringBuilder();

        // Protocol version
        if (protocolVersion != null) {
            sb.append("80" + protocolVersion.ToPduStringInHex());
        }

        // Application context name
        if (applicationContextName != null) {
            sb.append("A1" + applicationContextName.ToPduStringInHex());
        }

        // Called AP title
        if (calledApTitle != null) {
            // The title is not appended as is: its hex gets a 04 prefix and that combined text is
            // encoded again through a BerOctetString after the A2 tag; the calling title under A6
            // takes the same two-level form.
            sb.append("A2");
            BerOctetString bos = new BerOctetString();
            bos.setValue("04" + calledApTitle.ToPduStringInHex());
            sb.append(bos.ToPduStringInHex());
        }

        // Calling AP title
        if (callingApTitle != null) {
            sb.append("A6");
            BerOctetString bos = new BerOctetString();
            bos.setValue("04" + callingApTitle.ToPduStringInHex());
            sb.append(bos.ToPduStringInHex());
        }

        // AcseRequirements
        if (senderAcseRequirements != null) {
            sb.append("8A" + senderAcseRequirements.ToPduStringInHex());
        }

        // Mechanism name
        if (mechanismName != null) {
            String mechanismNameHex = mechanismName.ToPduStringInHex();
            // An empty encoding drops the part entirely, so no bare 8B tag is written.
            if (!mechanismNameHex.isEmpty()) {
                sb.append("8B" + mechanismNameHex);
            }
        }


        // Аутентификация
        if (callingAuthenticationValue != null) {
            sb.append("AC" + callingAuthenticationValue.ToPduStringInHex());
        }


        // AssociationInitiateRequest
        if (userInformation != null) {
            // Emitted as stored, so it already carries the 04 prefix added by
            // TransferInitiateReqToUi.
            String userInfoHex = userInformation.ToPduStringInHex();
            sb.append("BE" + userInfoHex);
        }

        // The accumulated body is encoded through one more BerOctetString and placed after the 60
        // tag.
        BerOctetString hexBos = new BerOctetString();
        hexBos.setValue(sb.toString());
        return "60" + hexBos.ToPduStringInHex();
    }

    /**
     * Does nothing when initiateRequest is null, leaving any earlier userInformation in place.
     */
    public final void TransferInitiateReqToUiClean() {
        if (initiateRequest != null) {
            TransferInitiateReqToUi(initiateRequest.ToPduStringInHex());
        }
    }

    /**
     * irTag is written raw ahead of the ciphertext's octet-string encoding, so the caller supplies
     * the tag as hex text; the pair is then wrapped like the plain request.
     */
    public final void TransferInitiateReqToUiCipher(String irTag, String cipherText) {
        BerOctetString bos = new BerOctetString();
        bos.setValue(cipherText);
        TransferInitiateReqToUi(irTag + bos.ToPduStringInHex());
    }

    /**
     * Shared by both transfer methods: encodes irText through a BerOctetString, prefixes 04 and
     * stores the result as a new userInformation, replacing any previous one.
     */
    private void TransferInitiateReqToUi(String irText) {
        BerOctetString bos = new BerOctetString();
        bos.setValue(irText);
        String irHex = bos.ToPduStringInHex();

        // Оборачиваем в octet string с тэгом 04
        userInformation = new BerOctetString();
        userInformation.setValue("04" + irHex);
    }
}
