/*
 * Turns a received AARE PDU hex string into a decoded association response, then pulls the
 * ciphered initiate response out of its user-information field. It decrypts that with GMAC and
 * decodes the plain text as an InitiateResponse. All decoding runs in the constructor, so a built
 * instance already holds both decoded objects. parseMap then reads the responding AP title and
 * authentication value from the association response and adds the context id. getFrame and parse
 * return null.
 */
package com.taldarix.hes.protocol.dlms.data.server;

import com.taldarix.hes.protocol.core.base.data.EnlargeData;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.AssociationResponse;
import com.taldarix.hes.protocol.dlms.data.cosem.InitiateResponse;
import com.taldarix.hes.protocol.dlms.data.cosem.Variables;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;

import java.util.HashMap;
import java.util.Map;

/**
 * AareData class.
 */
public class ServerDlmsAareData implements EnlargeData {
    public String hexData;
    /**
     * Not used in decoding; parseMap echoes it back under the Ctx_ID key.
     */
    public String ctxId;
    AssociationResponse associationResponse;
    InitiateResponse initiateResponse;

    /**
     * Decode AARE info into entities
     *
     * @param CtxId               Context Id
     * @param recvPdu             PDU String
     */
    public ServerDlmsAareData(String CtxId, String recvPdu) {
        this.ctxId = CtxId;
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(recvPdu);
        associationResponse = new AssociationResponse();
        // The association response must be decoded before the next step, because decryptGmac reads
        // its responding AP title as the decryption input.
        associationResponse.decode(refEntity);
        refEntity = getInitiateResponseRefEntity(associationResponse.getUserInformation());
        initiateResponse = new InitiateResponse();
        initiateResponse.decode(refEntity);
    }

    @Override
    public byte[] getFrame() {
        return null;
    }

    @Override
    public String parse() {
        return null;
    }

    @Override
    public Map<String, String> parseMap() {
        Map<String, String> map = new HashMap<>();
        map.put(Variables.Responding_Ap_Title.toString(), associationResponse.getRespondingApTitle().getValue());
        map.put(Variables.Responding_Authentication_Value.toString(), associationResponse.getRespondingAuthenticationValue().getCharString().getValue());
        map.put(Variables.Ctx_ID.toString(), ctxId);
        return map;
    }


    /**
     * Get OCTET STRING from userInformation
     *
     * @param userInformation USER-INFORMATION (userInformation) OCTET STRING
     * @return InitiateResponse OCTET STRING
     */
    private RefEntity getInitiateResponseRefEntity(BerOctetString userInformation) {
        // Stays empty if userInformation is null, lacks the leading "04" or fails to parse, and
        // the check after this block then throws.
        String userInformationString = "";
        if (null != userInformation) {
            String userInfoHexString = userInformation.getValue();
            // A leading "04" byte is stripped, for example "04xx..." becomes "xx...", and the rest
            // is parsed as a BER octet string whose value is read back from the octet-string
            // object.
            if (userInfoHexString.startsWith("04")) {
                userInfoHexString = userInfoHexString.substring(2);
                BerOctetString userInformationOctetString = new BerOctetString();
                RefEntity userInformationRefEntity = new RefEntity();
                userInformationRefEntity.setPduString(userInfoHexString);
                userInformationRefEntity = userInformationOctetString.PduStringInHexContructor(userInformationRefEntity);
                if (null != userInformationRefEntity) {
                    userInformationString = userInformationOctetString.getValue();
                }
            }
        }

        if (userInformationString.length() <= 0) {
            throw new IllegalArgumentException("userInformation format parse failed!");
        }
        // The first two hex characters are one tag byte, and only "28" is accepted; the bytes
        // after it go on to GMAC decryption.
        String gloInitiateResponseTag = userInformationString.substring(0, 2);
        if (!"28".equals(gloInitiateResponseTag)) {
            throw new IllegalArgumentException("Glo-InitiateResponse tage is error.");
        }
        //decode gmac
        return decryptGmac(userInformationString.substring(2));
    }

    /**
     * Decrypt the Gmac
     *
     * @param initiateResponseGlobalCipherText InitiateResponse Global Cipher Text
     * @return Refenrence Entity
     */
    private RefEntity decryptGmac(String initiateResponseGlobalCipherText) {
        BerOctetString berOctetString = new BerOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(initiateResponseGlobalCipherText);
        // Parses the length and content of the ciphertext octet string so getValue below returns
        // only its content hex.
        refEntity = berOctetString.PduStringInHexContructor(refEntity);
        // Get bytes of cipher text
        byte[] cipher = ProTool.convertHexString2Byte(berOctetString.getValue(), 0, false);
        SecurityContext securityContext = new SecurityContext();
        // Decrypts with the responding AP title value as the second argument; a null result makes
        // this method return a null entity.
        byte[] plainBytes = securityContext.AuthenticatedDecryptionGmac(cipher, associationResponse.getRespondingApTitle().getValue());
        String decryptValueString = null;
        RefEntity toDecodeRefEntity = null;
        if (null != plainBytes) {
            // The plain bytes are turned back into a hex string because RefEntity decoding works
            // on PDU hex text.
            decryptValueString = ProTool.convertByte2String(plainBytes, 0, plainBytes.length, 0, false);
            toDecodeRefEntity = new RefEntity();
            toDecodeRefEntity.setPduString(decryptValueString);
        }
        return toDecodeRefEntity;
    }
}
