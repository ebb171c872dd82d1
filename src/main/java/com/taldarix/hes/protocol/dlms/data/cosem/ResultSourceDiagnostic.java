/*
 * Decodes a result-source-diagnostic and turns it into a readable reason. decode reads a length
 * byte, then branches on the header "A10302" for acse-service-user or "A20302" for
 * acse-service-provider. It cuts the header and lets a BerInteger decode the value into the
 * matching field. getDiagnosticMessage maps whichever field is set to an AcseServiceOptions name,
 * with the user field checked first. The encode methods return null.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerInteger;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class ResultSourceDiagnostic implements CosemInterface {

    private BerInteger acseServiceUser;
    private BerInteger acseServiceProvider;

    @Override
    public byte[] encodeReturnFrame() {
        return null;
    }

    @Override
    public String encodeReturnString() {
        return null;
    }

    @Override
    public RefEntity decode(RefEntity ref) {
        RefEntity result = new RefEntity();
        String lenString = ref.getPduString().substring(0, 2);
        // The first byte is taken as the content length, and the check below needs the length byte
        // plus that many bytes. For example, "05" needs at least 5*2+2 = 12 hex characters.
        int len = Integer.parseInt(lenString);

        if ((len * 2 + 2) > ref.getPduString().length()) {
            ref.setResult(false);
            return result;
        }

        // Only the length byte is dropped here. The length is not used again after the bounds
        // check.
        ref.setPduString(ref.getPduString().substring(2));

        // The user branch cuts the six-character header, then BerInteger reads the diagnostic
        // value from the rest.
        if (ref.getPduString().startsWith("A10302")) {
            //acse-service-user
            ref.setPduString(ref.getPduString().substring(6));
            acseServiceUser = new BerInteger();
            result = acseServiceUser.PduStringInHexContructor(ref);
            // The returned entity takes the PDU string that ref holds after BerInteger has run,
            // not one the decoder may have set on its own result.
            result.setPduString(ref.getPduString());
            return result;

        } else if (ref.getPduString().startsWith("A20302")) {
            //acse-service-provider
            ref.setPduString(ref.getPduString().substring(6));
            acseServiceProvider = new BerInteger();
            // The provider branch returns BerInteger's entity as it is, without copying the string
            // from ref.
            return acseServiceProvider.PduStringInHexContructor(ref);
        } else {
            // Any other header fails, and neither field is set.
            result.setResult(false);
            return result;
        }
    }

    public BerInteger getAcseServiceUser() {
        return acseServiceUser;
    }

    public void setAcseServiceUser(BerInteger acseServiceUser) {
        this.acseServiceUser = acseServiceUser;
    }

    public BerInteger getAcseServiceProvider() {
        return acseServiceProvider;
    }

    public void setAcseServiceProvider(BerInteger acseServiceProvider) {
        this.acseServiceProvider = acseServiceProvider;
    }

    /**
     * Each stored value is parsed as hex. User codes 0 to 14 map to the first fifteen constants in
     * order, and any other code maps to Other_reason. For example, "0D" is 13 and gives
     * Authentication_failure.
     */
    public String getDiagnosticMessage() {
        AcseServiceOptions asc = null;

        if (null != this.acseServiceUser) {
            int asc_ = Integer.parseInt(acseServiceUser.getValue(), 16);
            switch (asc_) {
                case 0:
                    asc = AcseServiceOptions.Null;
                    break;
                case 1:
                    asc = AcseServiceOptions.No_reason_given;
                    break;
                case 2:
                    asc = AcseServiceOptions.Application_context_name_not_supported;
                    break;
                case 3:
                    asc = AcseServiceOptions.Calling_AP_title_not_recognized;
                    break;
                case 4:
                    asc = AcseServiceOptions.Calling_AP_invocation_identifier_not_recognized;
                    break;
                case 5:
                    asc = AcseServiceOptions.Calling_AE_qualifier_not_recognized;
                    break;
                case 6:
                    asc = AcseServiceOptions.Calling_AE_invocation_identifier_not_recognized;
                    break;
                case 7:
                    asc = AcseServiceOptions.Called_AP_title_not_recognized;
                    break;
                case 8:
                    asc = AcseServiceOptions.Called_AP_invocation_identifier_not_recognized;
                    break;
                case 9:
                    asc = AcseServiceOptions.Called_AE_qualifier_not_recognized;
                    break;
                case 10:
                    asc = AcseServiceOptions.Called_AE_invocation_identifier_not_recognized;
                    break;
                case 11:
                    asc = AcseServiceOptions.Authentication_mechanism_name_not_recognised;
                    break;
                case 12:
                    asc = AcseServiceOptions.Authentication_mechanism_name_required;
                    break;
                case 13:
                    asc = AcseServiceOptions.Authentication_failure;
                    break;
                case 14:
                    asc = AcseServiceOptions.Authentication_required;
                    break;
                default:
                    asc = AcseServiceOptions.Other_reason;
                    break;
            }

        } else if (null != this.acseServiceProvider) {
            int asp = Integer.parseInt(acseServiceProvider.getValue(), 16);
            switch (asp) {
                case 0:
                    asc = AcseServiceOptions.Null;
                    break;
                case 1:
                    asc = AcseServiceOptions.No_reason_given;
                    break;
                case 2:
                    asc = AcseServiceOptions.No_common_acse_version;
                    break;
                default:
                    asc = AcseServiceOptions.Other_reason;
                    break;
            }
        }

        // String.valueOf gives the constant's name, such as "Authentication_failure". The result
        // is "" when neither field was set.
        return null != asc ? String.valueOf(asc) : "";
    }

    /**
     * Both switches above share these constants, and they map codes explicitly. Reordering the
     * constants does not change which code gives which name.
     */
    public enum AcseServiceOptions {
        Null,
        No_reason_given,
        Application_context_name_not_supported,
        Calling_AP_title_not_recognized,
        Calling_AP_invocation_identifier_not_recognized,
        Calling_AE_qualifier_not_recognized,
        Calling_AE_invocation_identifier_not_recognized,
        Called_AP_title_not_recognized,
        Called_AP_invocation_identifier_not_recognized,
        Called_AE_qualifier_not_recognized,
        Called_AE_invocation_identifier_not_recognized,
        Authentication_mechanism_name_not_recognised,
        Authentication_mechanism_name_required,
        Authentication_failure,
        Authentication_required,
        No_common_acse_version,
        Other_reason
    }
}
