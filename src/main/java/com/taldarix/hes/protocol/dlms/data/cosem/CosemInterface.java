/*
 * Defines the contract shared by the COSEM data classes: each can produce its encoding as a hex
 * string and as bytes, and can decode from the hex string held in a RefEntity. It also carries the
 * constants those classes use. Every implementor sees these constants by name, because interface
 * fields are implicitly public, static and final.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <p>Cosem层通用接口</p>
 */
public interface CosemInterface {
    /**
     * Each HexByte constant is the two-character uppercase hex text of one byte, so it can be
     * joined straight into encoded strings and compared with substrings of a PDU.
     */
    final String HexByte00 = "00";
    final String HexByte01 = "01";
    final String HexByte02 = "02";
    final String HexByte03 = "03";
    final String HexByte08 = "08";
    final String HexByte21 = "21";
    final String HexByte28 = "28";
    final String HexByteFF = "FF";
    final String HexByte80 = "80";
    final String HexByte81 = "81";
    final String HexByte82 = "82";
    final String HexByteA1 = "A1";
    final String HexByteA2 = "A2";
    final String HexByte04 = "04";
    final String HexByteA6 = "A6";
    final String HexByte8A = "8A";
    final String HexByte8B = "8B";
    final String HexByteAC = "AC";
    final String HexByteBE = "BE";
    final String HexByte60 = "60";
    final String HexByte61 = "61";
    final String HexByteC0 = "C0";
    final String HexByteC4 = "C4";
    final String HexByteC7 = "C7";

    /**
     * Numeric constants used as radixes, offsets and bounds; for example, Integer16 is the radix
     * for parsing hex pairs and also the lowest body length AssociationResponse.decode accepts.
     */
    final int Integer00 = 0;
    final int Integer01 = 1;
    final int Integer02 = 2;
    final int Integer03 = 3;
    final int Integer04 = 4;
    final int Integer05 = 5;
    final int Integer06 = 6;
    final int Integer07 = 7;
    final int Integer08 = 8;
    final int Integer09 = 9;
    final int Integer10 = 10;
    final int Integer11 = 11;
    final int Integer12 = 12;
    final int Integer13 = 13;
    final int Integer16 = 16;
    final int Integer18 = 18;
    final int Integer20 = 20;
    final int Integer30 = 30;
    final int Integer127 = 127;
    final int Integer255 = 255;


    //客户端参数和默认值
    String Aarq_Sender_Acse_Requirements = "1";
    /**
     * Two HexByteFF give "FFFF", the largest value two bytes can hold, 65535.
     */
    String Default_Client_Max_Receive_Pdu_Size = HexByteFF + HexByteFF;//最大接收帧长
    String LN = "LN";
    String SN = "SN";
    String ApplicationContextNameEncodePreffix = "090607608574050801";
    String CosemAuthenticationMechanismNamePreffix = "07608574050802";
    /**
     * AssociationResponse.decode requires these four characters before the result integer and
     * skips them.
     */
    String Default_Result_Length_Tag_Preffix = "0302";
    /*
     *          [1] IMPLICIT Acse-service-user}
     */
    String Default_Acse_Service_User = "A10302";
    String Default_Acse_Service_Provider = "A20302";
    /**
     * Written by Conformance.encodeReturnString, and checked and then skipped as four characters
     * by Conformance.decode.
     */
    String Default_Conformance_Tag_Preffix = "5F1F";
    int Default_Invoke_Id_And_Priority = 0x01;//invoke-id-and-priority

    final String Default_Action_Request_ObisCode = "0000280000FF";

    /**
     * <p>封装后返回字节</p>
     *
     * @return 封装后字节
     */
    byte[] encodeReturnFrame();

    /**
     * <p>封装后返回字符串</p>
     *
     * @return 封装后字符串
     */
    String encodeReturnString();

    /**
     * <p>解码</p>
     *
     * @param refEntity 参考数据
     * @return 解码后数据
     */
    RefEntity decode(RefEntity refEntity);
}
