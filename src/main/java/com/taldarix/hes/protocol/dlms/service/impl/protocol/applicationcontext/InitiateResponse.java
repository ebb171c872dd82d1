/*
 * Decodes an initiate response from hex text held in a RefEntity, filling five fields in order:
 * optional quality of service, version number, Conformance, server max receive PDU size and
 * vaa-name. After checking a leading 08 tag, each step hands the remaining text to the next part's
 * decoder and takes the entity it returns as the new input. The parts must therefore appear in
 * exactly this order. The first failing step ends decoding with a false result; on success the
 * returned entity holds whatever text follows vaa-name.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrInteger8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned16;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

public class InitiateResponse {

    // [1] negotiated-quality-of-service OPTIONAL
    private AxdrInteger8 negotiatedQualityOfService;
    // [2] negotiated-dlms-version-number
    private AxdrUnsigned8 negotiatedDlmsVersionNumber;
    // [3] negotiated-conformance
    private Conformance negotiatedConformance;
    // [4] server-max-receive-pdu-size
    private AxdrUnsigned16 serverMaxReceivePduSize;
    // [5] vaa-name
    private AxdrInteger16 vaaName;

    // #region Accessors
    // negotiated-quality-of-service
    public final AxdrInteger8 getNegotiatedQualityOfService() {
        return negotiatedQualityOfService;
    }

    public final void setNegotiatedQualityOfService(AxdrInteger8 value) {
        negotiatedQualityOfService = value;
    }

    // negotiated-dlms-version-number
    public final AxdrUnsigned8 getNegotiatedDlmsVersionNumber() {
        return negotiatedDlmsVersionNumber;
    }

    public final void setNegotiatedDlmsVersionNumber(AxdrUnsigned8 value) {
        negotiatedDlmsVersionNumber = value;
    }

    // negotiated-conformance-bit
    public final Conformance getNegotiatedConformance() {
        return negotiatedConformance;
    }

    public final void setNegotiatedConformance(Conformance value) {
        negotiatedConformance = value;
    }

    // server-max-receive-pdu-size
    public final AxdrUnsigned16 getServerMaxReceivePduSize() {
        return serverMaxReceivePduSize;
    }

    public final void setServerMaxReceivePduSize(AxdrUnsigned16 value) {
        serverMaxReceivePduSize = value;
    }

    // vaa-name
    public final AxdrInteger16 getVaaName() {
        return vaaName;
    }

    public final void setVaaName(AxdrInteger16 value) {
        vaaName = value;
    }

    //#endregion
    public final RefEntity PduStringInHexContructor(RefEntity entity) {

        // Fields are assigned as each part is decoded, so a failure leaves earlier fields with
        // decoded values. When the optional QoS is absent, that field is not reset, so a reused
        // instance keeps the value from an earlier decode.
        RefEntity refEntity = new RefEntity();

        // Application Tag all should be 08
        String  sTag = entity.getPduString().substring(0, 2);
        // Reading the tag needs at least two characters; shorter text makes substring throw
        // StringIndexOutOfBoundsException instead of giving a false result.
        if (!sTag.equals("08")) {
            refEntity.setResult(false);
            return refEntity;
        }

        // The caller's own entity is shortened here, so it no longer holds the tag, even if a
        // later step fails.
        entity.setPduString(entity.getPduString().substring(2));

        // [1] negotiated-quality-of-service OPTIONAL
        String s = entity.getPduString().substring(0, 2);
        
        // The two characters after the tag act as a presence marker: 00 is skipped and decoding
        // moves on to the version, 01 means an AxdrInteger8 follows, and any other value fails.
        if (s.equals("00")) {
            
            entity.setPduString(entity.getPduString().substring(2));
        }
        else {
            if(s.equals("01")) {
                
                entity.setPduString(entity.getPduString().substring(2));
                
                RefEntity negotiatedQualityOfServiceRefEntity;                                
                negotiatedQualityOfService = new AxdrInteger8(); 
                negotiatedQualityOfServiceRefEntity = negotiatedQualityOfService.PduStringInHexContructor(entity);
                if (negotiatedQualityOfServiceRefEntity.isResult()){
                    entity=negotiatedQualityOfServiceRefEntity;        
                }
                else {
                    refEntity.setResult(false);
                    return refEntity;    
                }
         
            } else {
                refEntity.setResult(false);
                return refEntity;
            }

        }
        
        // [2] negotiated-dlms-version-number
        RefEntity negotiatedDlmsVersionNumberEntity;
        // The version number is required. Its decoder gets the text right after the QoS slot,
        // whichever branch was taken above.
        negotiatedDlmsVersionNumber = new AxdrUnsigned8();
        negotiatedDlmsVersionNumberEntity= negotiatedDlmsVersionNumber.PduStringInHexContructor(entity);
        if (negotiatedDlmsVersionNumberEntity.isResult()) {
            entity=negotiatedDlmsVersionNumberEntity;            
        }
        else {
            refEntity.setResult(false);
            return refEntity;
        }
             
        // [3] negotiated-conformance-bit
        RefEntity negotiatedConformanceEntity ;
        // Conformance needs its own 5F1F prefix and a 24-character bit string here; otherwise the
        // whole response fails.
        negotiatedConformance = new Conformance();
        negotiatedConformanceEntity = negotiatedConformance.PduStringInHexContructor(entity);
        if (negotiatedConformanceEntity.isResult()) {
            entity=negotiatedConformanceEntity;
        }
        else {
            refEntity.setResult(false);
            return refEntity;
        }
        
        
        
        // [4] server-max-receive-pdu-size
        RefEntity serverMaxReceivePduSizeEntity ;
        // The server max receive PDU size is read as an unsigned 16-bit value straight after the
        // conformance bit string.
        serverMaxReceivePduSize = new AxdrUnsigned16();

        serverMaxReceivePduSizeEntity = serverMaxReceivePduSize.PduStringInHexContructor(entity);
        if (serverMaxReceivePduSizeEntity.isResult()) {
            entity=serverMaxReceivePduSizeEntity;
        }
        else {
            refEntity.setResult(false);
            return refEntity;
        }
                
        // [5] vaa-name
        RefEntity vaaNameEntity;
        // vaa-name is read as AxdrInteger16 and is required; if it is missing or malformed, the
        // response fails even though every earlier field is already set.
        vaaName = new AxdrInteger16();
        vaaNameEntity= vaaName.PduStringInHexContructor(entity);
        if (vaaNameEntity.isResult()) {
            entity=vaaNameEntity;
        }
        else {
            refEntity.setResult(false);
            return refEntity;
        }
                
        // The returned entity carries the text after vaa-name, and its result is true only when
        // all five steps succeeded.
        refEntity.setPduString(entity.getPduString());
        refEntity.setResult(true);
        
        return refEntity;
        
    }
    
}
