/*
 * Builds the hex encoding of an initiate-request from six A-XDR values given to the constructor or
 * the setters. encodeReturnString walks the fields in schema order. Each of the first three gets a
 * presence flag ("01" plus its value, or "00" alone), and the last three are written bare. A
 * single "01" is put in front of the whole result. encodeReturnFrame turns that hex text into
 * bytes through ProTool. If any of the last three fields is null, the encoding is the empty
 * string. decode is not implemented and returns null.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrBoolean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class InitiateRequest implements CosemInterface {
    private AxdrOctetString dedicatedKey;
    private AxdrBoolean responseAllowed;
    private AxdrInteger8 proposedQualityOfService;
    private AxdrUnsigned8 proposedDlmsVersionNumber;
    private Conformance proposedConformance;
    private AxdrUnsigned16 clientMaxReceivePduSize;

    /**
     * Stores the arguments as given, and any of them may be null. Which ones are null decides
     * whether a field is flagged absent or the whole encoding comes out empty.
     */
    public InitiateRequest(AxdrOctetString dedicatedKey, AxdrBoolean responseAllowed, AxdrInteger8 proposedQualityOfService, AxdrUnsigned8 proposedDlmsVersionNumber, Conformance proposedConformance, AxdrUnsigned16 clientMaxReceivePduSize) {
        this.dedicatedKey = dedicatedKey;
        this.responseAllowed = responseAllowed;
        this.proposedQualityOfService = proposedQualityOfService;
        this.proposedDlmsVersionNumber = proposedDlmsVersionNumber;
        this.proposedConformance = proposedConformance;
        this.clientMaxReceivePduSize = clientMaxReceivePduSize;
    }

    @Override
    public byte[] encodeReturnFrame() {
        // Converts the hex produced by encodeReturnString, so every rule on presence flags and
        // empty output there applies to these bytes too.
        return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
    }

    //initiate-request ::= SEQUENCE {
    //    dedicated-key                   [0] IMPLICIT Octet-String OPTIONAL,
    //    response-allowed                [1] IMPLICIT BOOLEAN DEFAULT TRUE,
    //    proposed-quality-of-service     [2] IMPLICIT Integer8 OPTIONAL,
    //    proposed-dlms-version-number    [3] IMPLICIT Unsigned8,
    //    proposed-conformance            [4] IMPLICIT Conformance,
    //    client-max-receive-pdu-size     [5] IMPLICIT Unsigned16
    //}
    @Override
    public String encodeReturnString() {
        StringBuilder encode = new StringBuilder();

        // Each optional field is written as "01" followed by its A-XDR hex, or as "00" on its own.
        // For example, no key, responseAllowed set and no QoS give "00", then "01" plus the
        // boolean's hex, then "00".
        if (null != dedicatedKey) {
            encode.append("01").append(dedicatedKey.ToPduStringInHex());
        } else {
            encode.append("00");
        }

        // response-allowed has a DEFAULT in the schema but still gets a presence flag here. A null
        // field therefore sends "00" rather than an explicit true.
        if (null != responseAllowed) {
            encode.append("01").append(responseAllowed.ToPduStringInHex());
        } else {
            encode.append("00");
        }

        if (null != proposedQualityOfService) {
            encode.append("01").append(proposedQualityOfService.ToPduStringInHex());
        } else {
            encode.append("00");
        }

        // The version number, conformance and max PDU size are mandatory, so they have no flag. If
        // any is missing, the method returns "" at once and drops the partial text built so far.
        if (null != proposedDlmsVersionNumber) {
            encode.append(proposedDlmsVersionNumber.ToPduStringInHex());
        } else {
            return "";
        }

        if (null != proposedConformance) {
            // Conformance supplies its own hex through encodeReturnString, which is appended
            // unchanged between the version number and the PDU size.
            encode.append(proposedConformance.encodeReturnString());

        } else {
            return "";
        }


        if (null != clientMaxReceivePduSize) {
            encode.append(clientMaxReceivePduSize.ToPduStringInHex());
        } else {
            return "";
        }

        // The leading "01" is added only after all three mandatory fields are written. A failed
        // encoding is therefore "" and never a lone prefix.
        return "01" + encode.toString();

    }

    public AxdrOctetString getDedicatedKey() {
        return dedicatedKey;
    }

    public void setDedicatedKey(AxdrOctetString dedicatedKey) {
        this.dedicatedKey = dedicatedKey;
    }

    public AxdrBoolean getResponseAllowed() {
        return responseAllowed;
    }

    public void setResponseAllowed(AxdrBoolean responseAllowed) {
        this.responseAllowed = responseAllowed;
    }

    public AxdrInteger8 getProposedQualityOfService() {
        return proposedQualityOfService;
    }

    public void setProposedQualityOfService(AxdrInteger8 proposedQualityOfService) {
        this.proposedQualityOfService = proposedQualityOfService;
    }

    public AxdrUnsigned8 getProposedDlmsVersionNumber() {
        return proposedDlmsVersionNumber;
    }

    public void setProposedDlmsVersionNumber(AxdrUnsigned8 proposedDlmsVersionNumber) {
        this.proposedDlmsVersionNumber = proposedDlmsVersionNumber;
    }

    public Conformance getProposedConformance() {
        return proposedConformance;
    }

    public void setProposedConformance(Conformance proposedConformance) {
        this.proposedConformance = proposedConformance;
    }

    public AxdrUnsigned16 getClientMaxReceivePduSize() {
        return clientMaxReceivePduSize;
    }

    public void setClientMaxReceivePduSize(AxdrUnsigned16 clientMaxReceivePduSize) {
        this.clientMaxReceivePduSize = clientMaxReceivePduSize;
    }

    /**
     * Returns null, since decoding an initiate-request is not supported here.
     */
    @Override
    public RefEntity decode(RefEntity ref) {
        return null;
    }
}
