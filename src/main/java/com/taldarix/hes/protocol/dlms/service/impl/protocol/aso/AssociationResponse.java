/*
 * Holds the parts of an association response and fills them from hex text.
 * PduStringInHexContructor checks the outer 61 tag and its length byte, then walks the remaining
 * text two characters per tag, dispatching on the tag's low five bits to the parser of the
 * matching field; each parser returns the text left after it, and the shared RefEntity carries
 * that shrinking string between steps. GetInitiateResponseText later unwraps the user-information
 * octet string, and transferUiToInitiateResponse parses such text into a fresh InitiateResponse.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.aso;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerInteger;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.ApplicationContextName;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.AuthenticationValue;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.InitiateResponse;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.MechanismName;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ResultSourceDiagnostic;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class AssociationResponse {
    public AssociationResponse() {
    }

    private BerBitString protocolVersion;
    private ApplicationContextName applicationContextName;
    private BerInteger result;
    private ResultSourceDiagnostic resultSourceDiagnostic;
    private BerOctetString respondingAPTitle;
    private BerBitString responderAcseRequirements;
    private MechanismName mechanismName;
    private AuthenticationValue respondingAuthenticationValue;
    private InitiateResponse initiateResponse;
    private BerOctetString userInformation;

    public BerBitString getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(BerBitString value) {
        protocolVersion = value;
    }

    public final ApplicationContextName getApplicationContextName() {
        return applicationContextName;
    }

    public final void setApplicationContextName(ApplicationContextName value) {
        applicationContextName = value;
    }

    public final BerInteger getResult() {
        return result;
    }

    public final void setResult(BerInteger value) {
        result = value;
    }

    public final ResultSourceDiagnostic getResultSourceDiagnostic() {
        return resultSourceDiagnostic;
    }

    public final void setResultSourceDiagnostic(ResultSourceDiagnostic value) {
        resultSourceDiagnostic = value;
    }

    public final BerOctetString getRespondingAPTitle() {
        return respondingAPTitle;
    }

    public final void setRespondingAPTitle(BerOctetString value) {
        respondingAPTitle = value;
    }

    public final BerBitString getResponderAcseRequirements() {
        return responderAcseRequirements;
    }

    public final void setResponderAcseRequirements(BerBitString value) {
        responderAcseRequirements = value;
    }

    public final MechanismName getMechanismName() {
        return mechanismName;
    }

    public final void setMechanismName(MechanismName value) {
        mechanismName = value;
    }

    public final AuthenticationValue getRespondingAuthenticationValue() {
        return respondingAuthenticationValue;
    }

    public final void setRespondingAuthenticationValue(AuthenticationValue value) {
        respondingAuthenticationValue = value;
    }

    public final InitiateResponse getInitiateResponse() {
        return initiateResponse;
    }

    public final void setInitiateResponse(InitiateResponse value) {
        initiateResponse = value;
    }

    public final BerOctetString getUserInformation() {
        return userInformation;
    }

    public final void setUserInformation(BerOctetString value) {
        userInformation = value;
    }

    /**
     * Метод на основе строки в виде шестнадцатеричных кодов формирует объект
     */
    public RefEntity PduStringInHexContructor(RefEntity entity) {
        // Result object handed back; the caller's entity is mutated in place as parsing consumes
        // its text.
        RefEntity refEntity = new RefEntity();

        // The parsed fields are replaced with fresh objects so each call starts empty, and the
        // per-tag null checks below then let only the first occurrence of a tag fill its field;
        // initiateResponse is not reset here.
        protocolVersion = new BerBitString();
        applicationContextName = new ApplicationContextName();
        result = new BerInteger();
        respondingAPTitle = new BerOctetString();
        resultSourceDiagnostic = new ResultSourceDiagnostic();
        responderAcseRequirements = new BerBitString();
        mechanismName = new MechanismName();
        respondingAuthenticationValue = new AuthenticationValue();
        userInformation = new BerOctetString();

        String sTag = entity.getPduString().substring(0, 2);
        if (!sTag.equals("61")) {
            refEntity.setResult(false);
            return refEntity;
        } // Некорректный тэг
        // The second byte is the block length in bytes, read as two hex digits: for 6129... it is
        // 0x29 = 41, so the text must hold at least 41 * 2 + 2 = 84 characters; lengths below 0x10
        // (16) fail too.
        int aareLen = Integer.parseInt(entity.getPduString().substring(2, 4), 16); // Длина блока
        if (aareLen < 0x10 || aareLen * 2 + 2 > entity.getPduString().length()) {
            refEntity.setResult(false);
            return refEntity;
        }
        // Only the tag and length are cut off; the loop consumes the rest without checking it
        // against the declared length.
        entity.setPduString(entity.getPduString().substring(4, entity.getPduString().length()));
        // Цикл пока есть строка для создания
        do {
            RefEntity ref = null;
            // Разбираем по тэгам основную PDU-строку
            try {
                // substring throws once fewer than two characters remain, and that exception is
                // what ends the loop.
                sTag = entity.getPduString().substring(0, 2); // Выделяем тэг
            } catch (java.lang.Exception e) {
                break; // кончились тэги
            }
            entity.setPduString(entity.getPduString().substring(2, entity.getPduString().length())); // Смещаем строку PDU с учетом длины тэга
            // Only the low five bits of the tag choose the case: A1 is 161, and 161 & 0x1F = 1; BE
            // is 190, giving 30; 8A gives 10. For a tag with no case, just its two characters are
            // consumed and the next two are read as a tag.
            switch (Integer.parseInt(sTag, 16) & 0x1F) {
                case 0:
                    // Each parser returns a RefEntity holding the text after its part; copying
                    // that back into entity is what advances the loop.
                    if (protocolVersion.getValue() == null) {
                        ref = protocolVersion.PduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;
                case 1:
                    if (applicationContextName.getValue() == null) {
                        ref = applicationContextName.pduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;

                case 2: {
                    // If 0302 does not follow, nothing past the tag is consumed.
                    if (!entity.getPduString().startsWith("0302")) {
                        break;
                    }
                    // Результат. Нужно отрезать байты '03 02'.
                    entity.setPduString(entity.getPduString().substring(4));
                    if (result.getValue() == null) {
                        ref = result.PduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;
                }
                case 3:
                    if (resultSourceDiagnostic.getAcseServiceUser() == null) {
                        ref = resultSourceDiagnostic.PduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;
                case 4:
                    // Для того чтобы строка парсилась, нужно отбросить первый байт.
                    entity.setPduString(entity.getPduString().substring(2));

                    if (entity.getPduString().startsWith("04")) {
                        entity.setPduString(entity.getPduString().substring(2));
                        if (respondingAPTitle.getValue() == null) {
                            ref = respondingAPTitle.PduStringInHexContructor(entity);
                            entity.setPduString(ref.getPduString());
                        }
                    }
                    break;
                case 8:
                    if (responderAcseRequirements.getValue() == null) {
                        ref = responderAcseRequirements.PduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;
                case 9:
                    if (mechanismName.getValue() == null) {
                        ref = mechanismName.PduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;
                case 10:
                    if (respondingAuthenticationValue.getCharString() == null) {
                        ref = respondingAuthenticationValue.PduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;
                case 30:
                    if (userInformation.getValue() == null) {
                        ref = userInformation.PduStringInHexContructor(entity);
                        entity.setPduString(ref.getPduString());
                    }
                    break;

            }

        } while (true);

        // The loop ends only when fewer than two characters remain, so success is reported and
        // that short remainder is returned.
        refEntity.setResult(true);
        refEntity.setPduString(entity.getPduString());
        return refEntity;
    } //PduStringInHexContructor

    /**
     * Returns null when userInformation holds no value, an empty string when its value does not
     * start with 04 or the inner parse returns null, and otherwise the value of the octet string
     * that follows the 04.
     */
    public String GetInitiateResponseText() {
        if (userInformation == null || userInformation.getValue() == null) {
            return null;
        }
        String uiText = userInformation.getValue();
        if (uiText.startsWith("04")) {
            uiText = uiText.substring(2);

            BerOctetString bos = new BerOctetString();

            RefEntity refEntity = new RefEntity();
            refEntity.setPduString(uiText);
            RefEntity parsed = bos.PduStringInHexContructor(refEntity);
            uiText = refEntity.getPduString();

            if (parsed == null) {
                return "";
            }
            return bos.getValue();
        }

        return "";
    }

    public final void transferUiToInitiateResponse(String irText) {
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(irText);
        // Any earlier initiateResponse is discarded, and the RefEntity returned by the parser is
        // ignored.
        initiateResponse = new InitiateResponse();
        initiateResponse.PduStringInHexContructor(refEntity);
    }
}
