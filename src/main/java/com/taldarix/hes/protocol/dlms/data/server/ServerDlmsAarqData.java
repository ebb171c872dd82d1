/*
 * Builds the encoded frame a client sends to open an association. The frame carries the context
 * name, calling title, mechanism, challenge and a user-information block. The constructor does all
 * the work. It builds user information by encoding an initiate request, passing it through
 * SecurityContext and wrapping the result in two octet-string layers. It then stores the finished
 * AssociationRequest. Conformance flags are either all set or taken from a caller's boolean array,
 * and getFrame encodes the stored request.
 */
package com.taldarix.hes.protocol.dlms.data.server;

import com.taldarix.hes.protocol.core.base.data.EnlargeData;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.ApplicationContextName;
import com.taldarix.hes.protocol.dlms.data.cosem.AssociationRequest;
import com.taldarix.hes.protocol.dlms.data.cosem.AuthenticationInformation;
import com.taldarix.hes.protocol.dlms.data.cosem.Conformance;
import com.taldarix.hes.protocol.dlms.data.cosem.InitiateRequest;
import com.taldarix.hes.protocol.dlms.data.cosem.MechanismName;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext.BerGraphicString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.util.Map;

/**
 * AarqData class
 */
public class ServerDlmsAarqData implements EnlargeData {

    /**
     * Set only by the constructor and only read by getFrame; if construction throws, no instance
     * exists, so getFrame always sees an assigned request.
     */
    private AssociationRequest associationRequst;

    /**
     * Initialize the variables of associationRequest
     *
     * @param APP_CONTEXT_NAME          Application Context Name
     * @param withCipheringInformation  CipheringInformation
     * @param callingAPTitle            callingApTitle
     * @param MECHANISM_ID              Mechanism Id of Mechanism Name
     * @param CHALLENGE_DIGITS          Digits for Challenge
     * @param conformanceBits                       Conformance flags, null for all
     */
    public ServerDlmsAarqData(String APP_CONTEXT_NAME, boolean withCipheringInformation, String callingAPTitle, int MECHANISM_ID, int CHALLENGE_DIGITS, boolean[] conformanceBits) {
        // Create an instance of ApplicationContextName
        ApplicationContextName applicationContextName = new ApplicationContextName(APP_CONTEXT_NAME, withCipheringInformation);
        // Create an instance of SenderAPTitle
        BerOctetString berSenderAPTitle = new BerOctetString();
        // The calling title is stored as given, with no length or format check here.
        berSenderAPTitle.setValue(callingAPTitle);
        // Create an instance of SenderACSERequirement
        BerBitString senderACSERequirements = new BerBitString();
        // Only the single bit string "1" is set here.
        senderACSERequirements.setValue("1");
        // Create an instance of mechanismName
        MechanismName mechanismName = new MechanismName(MECHANISM_ID);
        // Challenge
        BerGraphicString berGraphicString = new BerGraphicString();
        // Generate Challenge
        byte[] buffer = DlmsUtils.getRandomGraphicString(CHALLENGE_DIGITS);
        // The challenge bytes come from DlmsUtils using CHALLENGE_DIGITS and are converted to
        // octet-string text. This happens only in the constructor, not on each getFrame call, so
        // one instance keeps one challenge.
        berGraphicString.setValue(DlmsUtils.byteArrayToOctetString(buffer));
        // Only the graphic-string form is supplied; the second argument is left null.
        AuthenticationInformation callingAuthenticationValue = new AuthenticationInformation(berGraphicString, null);
        // Create an instance of UserInformation
		BerOctetString userInformation = buildUserInformation(conformanceBits);
        // Create Association Request
        associationRequst = new AssociationRequest(null, applicationContextName, null, berSenderAPTitle, senderACSERequirements, mechanismName, callingAuthenticationValue, userInformation);
    }

    /**
     * Build User Information
     * @param conformanceBits   Conformance flags, null for all
     * @return      A BerOctetString instance
     */
    private BerOctetString buildUserInformation(boolean[] conformanceBits) {
        // Create an instance of DlmsVersionNumber
        AxdrUnsigned8 proposedDlmsVersionNumber = new AxdrUnsigned8();
        // The proposed version is the number 6, passed through ProTool.showHex to get the text
        // form that AxdrUnsigned8 takes.
        proposedDlmsVersionNumber.setValue(ProTool.showHex(6));
        // Create an instance of Conformance
        Conformance proposedConformance = buildConformance(conformanceBits);
        // Create an instance of MaxReceivePDUSize
        AxdrUnsigned16 clientMaxReceivePduSize = new AxdrUnsigned16();
        // Hex "FFFF" is the largest unsigned 16-bit value, 65535, proposed as the client's receive
        // limit.
        clientMaxReceivePduSize.setValue("FFFF");
        // Client Initate Request
        InitiateRequest initiateRequest = new InitiateRequest(null, null, null, proposedDlmsVersionNumber, proposedConformance, clientMaxReceivePduSize);
        // Instance of SecurityContext
        SecurityContext securityContext = new SecurityContext();
        // Cipher the initiate request
        byte[] cipherMeter = securityContext.AuthenticatedEncryptionGmac(initiateRequest.encodeReturnFrame());
        // Exception if invalid
        if (null == cipherMeter) {
            // A null result from the GMAC step aborts construction with this exception, so user
            // information is never built from a null array.
            throw new IllegalArgumentException("userinformation cipher failed.");
        }
        BerOctetString cipherMeterOctetString = new BerOctetString();
        cipherMeterOctetString.setValue(DlmsUtils.byteArrayToOctetString(cipherMeter));
        // The processed bytes become an octet string, and its PDU hex is prefixed with "21"; the
        // next steps wrap this text again.
        String addLengthCipherMeterOctetString = "21" + cipherMeterOctetString.ToPduStringInHex();

        // Create an instance of UserInformation
        BerOctetString berOctetString = new BerOctetString();
        berOctetString.setValue(addLengthCipherMeterOctetString);
        BerOctetString userInformation = new BerOctetString();
        // The prefixed text sits inside berOctetString. That string's PDU hex, prefixed with "04",
        // becomes the value of the returned user information, so the cipher output ends up two
        // octet-string layers deep.
        userInformation.setValue("04" + berOctetString.ToPduStringInHex());
        return userInformation;
    }

    /**
     * Build Conformance for arguments
     *
     * @param conformanceBits   Conformance flags, null for all
     * @return      A Conformance instance
     */
    private Conformance buildConformance(boolean[] conformanceBits) {
    	Conformance conformance = null;
		// A null array turns on all 21 flags set in this method. The else branch sets the same 21
		// flags, each taken from one array entry.
		if( null == conformanceBits ) {
			conformance = new Conformance();
			conformance.setAction(true);
			conformance.setAccess(true);
			conformance.setAttribute0SupportedWithGet(true);
			conformance.setAttribute0SupportedWithSet(true);
			conformance.setBlockTransferWithAction(true);
			conformance.setBlockTransferWithGetOrRead(true);
			conformance.setBlockTransferWithSetOrWrite(true);
			conformance.setDataNotification(true);
			conformance.setEventNotification(true);
			conformance.setGeneralBlockTransfer(true);
			conformance.setGeneralProtection(true);
			conformance.setInformationReport(true);
			conformance.setLnGet(true);
			conformance.setLnSet(true);
			conformance.setParameterizedAccess(true);
			conformance.setMultipleReferences(true);
			conformance.setPriorityMgmtSupported(true);
			conformance.setSnRead(true);
			conformance.setSelectiveAccess(true);
			conformance.setUnconfirmedWrite(true);
			conformance.setSnWrite(true);
		} else {
			// conformanceBits[i] is bit i of the conformance block
			conformance = new Conformance();
			// The array needs at least 24 entries because index 23 is read. A shorter array throws
			// ArrayIndexOutOfBoundsException out of the constructor. Indices 0, 6 and 7 are never
			// read, so their values have no effect. For example, an array where only index 19 is
			// true yields a conformance with just LnGet set.
			conformance.setGeneralProtection(conformanceBits[1]);
			conformance.setGeneralBlockTransfer(conformanceBits[2]);
			conformance.setSnRead(conformanceBits[3]);
			conformance.setSnWrite(conformanceBits[4]);
			conformance.setUnconfirmedWrite(conformanceBits[5]);
			conformance.setAttribute0SupportedWithSet(conformanceBits[8]);
			conformance.setPriorityMgmtSupported(conformanceBits[9]);
			conformance.setAttribute0SupportedWithGet(conformanceBits[10]);
			conformance.setBlockTransferWithGetOrRead(conformanceBits[11]);
			conformance.setBlockTransferWithSetOrWrite(conformanceBits[12]);
			conformance.setBlockTransferWithAction(conformanceBits[13]);
			conformance.setMultipleReferences(conformanceBits[14]);
			conformance.setInformationReport(conformanceBits[15]);
			conformance.setDataNotification(conformanceBits[16]);
			conformance.setAccess(conformanceBits[17]);
			conformance.setParameterizedAccess(conformanceBits[18]);
			conformance.setLnGet(conformanceBits[19]);
			conformance.setLnSet(conformanceBits[20]);
			conformance.setSelectiveAccess(conformanceBits[21]);
			conformance.setEventNotification(conformanceBits[22]);
			conformance.setAction(conformanceBits[23]);
		}
    	return conformance;
	}

    @Override
    public byte[] getFrame() {
		// Encoding is delegated to the request assembled in the constructor, so every part it
		// carries, including the challenge, was chosen once at construction.
		return associationRequst.encodeReturnFrame();
    }

    @Override
    public String parse() {
        return null;
    }

    @Override
    public Map<String, String> parseMap() {
        return null;
    }

}
