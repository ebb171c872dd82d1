/*
 * Decodes an initiate-response from the hex PDU string in a RefEntity, and has no encoder (both
 * encode methods return null). decode first requires the tag "08". It then reads the optional QoS,
 * which is flagged by "00" or "01", followed by the version number, conformance, server max PDU
 * size and vaa-name in schema order. Each step's decoder consumes its part and returns a RefEntity
 * that becomes the input to the next step. Decoded values are kept in the fields. The first
 * failing step stops with result false, and the fields already decoded stay set.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class InitiateResponse implements CosemInterface {

    private AxdrInteger8 negotiatedQualityOfService;
    private AxdrUnsigned8 negotiatedDlmsVersionNumber;
    private Conformance negotiatedConformance;
    private AxdrUnsigned16 serverMaxReceivePduSize;
    private AxdrInteger16 vaaName;

    @Override
    public byte[] encodeReturnFrame() {
        return null;
    }

    @Override
    public String encodeReturnString() {
        return null;
    }

    //initiate-response ::= SEQUENCE {
    //    negotiated-quality-of-service   [0] IMPLICIT Integer8 OPTIONAL,
    //    negotiated-dlms-version-number  [1] IMPLICIT Unsigned8,
    //    negotiated-conformance          [2] IMPLICIT Conformance,
    //    server-max-receive-pdu-size     [3] IMPLICIT Unsigned16,
    //    vaa-name                        [4] IMPLICIT Integer16
    //}
    @Override
    public RefEntity decode(RefEntity refEntity) {
        RefEntity result = new RefEntity();

        String flag = refEntity.getPduString().substring(0, 2);
        //initiate-response tag
        if (!flag.equals("08")) {
            result.setResult(false);
            return result;
        }

        // This trims the caller's own RefEntity in place. The later steps work on the entities
        // returned by the decoders instead.
        refEntity.setPduString(refEntity.getPduString().substring(2));
        flag = refEntity.getPduString().substring(0, 2);

        // "00" means QoS is absent. The flag is skipped and negotiatedQualityOfService is left as
        // it was.
        if (flag.equals("00")) {
            refEntity.setPduString(refEntity.getPduString().substring(2));
        } else if ("01".equals(flag)) {
            refEntity.setPduString(refEntity.getPduString().substring(2));
            negotiatedQualityOfService = new AxdrInteger8();
            // refEntity is replaced by the decoder's returned entity, so the next read starts
            // where this value ended. The same chaining is used for every field below.
            refEntity = negotiatedQualityOfService.PduStringInHexContructor(refEntity);
            if (!refEntity.isResult()) {
                result.setResult(false);
                return result;
            }
        } else {
            result.setResult(false);
            return result;
        }

        // The version number is mandatory and carries no presence flag, so it is read straight
        // after the QoS part.
        negotiatedDlmsVersionNumber = new AxdrUnsigned8();
        refEntity = negotiatedDlmsVersionNumber.PduStringInHexContructor(refEntity);
        if (!refEntity.isResult()) {
            result.setResult(false);
            return result;
        }

        negotiatedConformance = new Conformance();
        // Conformance decodes itself from the remaining string and reports success through the
        // same result flag as the A-XDR decoders.
        refEntity = negotiatedConformance.decode(refEntity);
        if (!refEntity.isResult()) {
            result.setResult(false);
            return result;

        }
        serverMaxReceivePduSize = new AxdrUnsigned16();
        refEntity = serverMaxReceivePduSize.PduStringInHexContructor(refEntity);
        if (!refEntity.isResult()) {
            result.setResult(false);
            return result;
        }

        // vaa-name is the last field in the schema. Whatever follows it is left over for the
        // caller.
        vaaName = new AxdrInteger16();
        refEntity = vaaName.PduStringInHexContructor(refEntity);
        if (!refEntity.isResult()) {
            result.setResult(false);
            return result;
        }

        // Success returns a new entity holding the unread rest of the PDU string, so the caller
        // can go on decoding after the response.
        result.setPduString(refEntity.getPduString());
        result.setResult(true);

        return result;

    }

    public AxdrInteger8 getNegotiatedQualityOfService() {
        return negotiatedQualityOfService;
    }

    public void setNegotiatedQualityOfService(AxdrInteger8 negotiatedQualityOfService) {
        this.negotiatedQualityOfService = negotiatedQualityOfService;
    }

    public AxdrUnsigned8 getNegotiatedDlmsVersionNumber() {
        return negotiatedDlmsVersionNumber;
    }

    public void setNegotiatedDlmsVersionNumber(AxdrUnsigned8 negotiatedDlmsVersionNumber) {
        this.negotiatedDlmsVersionNumber = negotiatedDlmsVersionNumber;
    }

    public Conformance getNegotiatedConformance() {
        return negotiatedConformance;
    }

    public void setNegotiatedConformance(Conformance negotiatedConformance) {
        this.negotiatedConformance = negotiatedConformance;
    }

    public AxdrUnsigned16 getServerMaxReceivePduSize() {
        return serverMaxReceivePduSize;
    }

    public void setServerMaxReceivePduSize(AxdrUnsigned16 serverMaxReceivePduSize) {
        this.serverMaxReceivePduSize = serverMaxReceivePduSize;
    }

    public AxdrInteger16 getVaaName() {
        return vaaName;
    }

    public void setVaaName(AxdrInteger16 vaaName) {
        this.vaaName = vaaName;
    }
}
