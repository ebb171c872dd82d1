/*
 * Builds the hex text of an initiate request from six parts. The first three parts are optional:
 * each is written as a '01' marker followed by its own encoding when set, or as a lone '00' when
 * null. The version number, proposed Conformance and client max receive PDU size follow without
 * markers and are all required. If any of them is null, the method returns an empty string instead
 * of a partial encoding.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrBoolean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;

// xDLMS-InitiateRequest
public class InitiateRequest {

    // Dedicated-key OPTIONAL
    private AxdrOctetString dedicatedKey;
    private AxdrBoolean responseAllowed;
    private AxdrInteger8 proposedQualityOfService;
    private AxdrUnsigned8 proposedDlmsVersionNumber;
    private Conformance proposedConformance;
    private AxdrUnsigned16 clientMaxReceivePduSize;

    // Dedicated-key
    public final AxdrOctetString getDedicatedKey() {
        return dedicatedKey;
    }

    public final void setDedicatedKey(AxdrOctetString value) {
        dedicatedKey = value;
    }

    // response-allowed
    public final AxdrBoolean getResponseAllowed() {
        return responseAllowed;
    }

    public final void setResponseAllowed(AxdrBoolean value) {
        responseAllowed = value;
    }

    // proposed-quality-of-service
    public final AxdrInteger8 getProposedQualityOfService() {
        return proposedQualityOfService;
    }

    public final void setProposedQualityOfService(AxdrInteger8 value) {
        proposedQualityOfService = value;
    }

    // proposed-dlms-version-number
    public final AxdrUnsigned8 getProposedDlmsVersionNumber() {
        return proposedDlmsVersionNumber;
    }

    public final void setProposedDlmsVersionNumber(AxdrUnsigned8 value) {
        proposedDlmsVersionNumber = value;
    }

    // proposed-conformance-bit
    public final Conformance getProposedConformance() {
        return proposedConformance;
    }

    public final void setProposedConformance(Conformance value) {
        proposedConformance = value;
    }

    // client-max-receive-pdu-size
    public final AxdrUnsigned16 getClientMaxReceivePduSize() {
        return clientMaxReceivePduSize;
    }

    public final void setClientMaxReceivePduSize(AxdrUnsigned16 value) {
        clientMaxReceivePduSize = value;
    }

    /**
     * Example: with the dedicated key, response-allowed and QoS all unset, the result starts
     * 01000000, followed by the version, conformance and size encodings.
     */
    public final String ToPduStringInHex() {

        StringBuilder sb = new StringBuilder();

        // dedicated key
        if (dedicatedKey != null) {
            sb.append("01");
            sb.append(dedicatedKey.ToPduStringInHex());
        } else {
            sb.append("00");
        }

        // response allowed
        if (responseAllowed != null) {
            sb.append("01");
            sb.append(responseAllowed.ToPduStringInHex());
        } else {
            sb.append("00");
        }

        // proposed qos
        if (proposedQualityOfService != null) {
            sb.append("01");
            sb.append(proposedQualityOfService.ToPduStringInHex());
        } else {
            sb.append("00");
        }

        if (proposedDlmsVersionNumber != null) {
            sb.append(proposedDlmsVersionNumber.ToPduStringInHex());

            if (proposedConformance != null) {
                // The conformance encoder may store its built bit string in that Conformance's
                // value, so later flag changes on the same object are not reflected in later
                // requests.
                sb.append(proposedConformance.ToPduStringInHex());

                if (clientMaxReceivePduSize != null) {

                    sb.append(clientMaxReceivePduSize.ToPduStringInHex());
                    
                    // The leading 01 is added only once every required part has been appended
                    // behind the three optional slots.
                    return "01" + sb.toString();

                } else {
                    // A missing required part yields an empty string rather than an exception, so
                    // an empty result is the only sign of it.
                    return "";
                }
            } else {
                return "";
            }

        } else {
            return "";
        }

    }

}
