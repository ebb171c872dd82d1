package com.taldarix.hes.protocol.dlms.dataframe;

/**
 * @description : Dlms 帧格式
 */
public interface DlmsDataFrame {
    /**
     * 功能码 0x08
     */
    int BIT_CONTROL = 0x08;
    /**
     * Server 功能码 0x60
     */
    int SERVER_CONTROL_AARQ = 0x60;
    /**
     * Server 功能码 0xCB
     */
    int SERVER_CONTROL_ACTION_REQUEST = 0xCB;
    /**
     * Server 功能码 0xC8
     */
    int SERVER_CONTROL_INFO = 0xC8;
    /**
     * Client 功能码 0x61
     */
    int CLIENT_CONTROL_AARE = 0x61;
    /**
     * Client 功能码 0xCF
     */
    int CLIENT_CONTROL_ACTION_RESPONSE = 0xCF;
    /**
     * Client 功能码 0xCC
     */
    int CLIENT_CONTROL_INFO = 0xCC;
    /**
     * Server 功能码 0xC9
     */
    int SERVER_CONTROL_SET_INFO = 0xC9;
    /**
     * Client 功能码 0xCD
     */
    int CLIENT_CONTROL_SET_INFO = 0xCD;
    /**
     * DLMS 协议版本号 0x06
     */
    int DLMS_PROTOCOL_VERSION = 0x06;

    /**
     * Values 1 to 4. Odd ones use logical names and even ones short names; 3 and 4 add ciphering.
     */
    int Logical_Name_Referencing_No_Ciphering = 1;
    int Short_Name_Referencing_No_Ciphering = 2;
    int Logical_Name_Referencing_With_Ciphering = 3;
    int Short_Name_Referencing_With_Ciphering = 4;


    /**
     * Security mechanism ids run from 0 for the lowest level, through 1 for low level, to 2 to 7
     * for the high-level variants, each named by its algorithm.
     */
    int Cosem_Lowest_Level_Security_Mechanism_Name = 0;
    int Cosem_Low_Level_Security_Mechanism_Name = 1;
    int Cosem_High_Level_Security_Mechanism_Name = 2;
    int Cosem_High_Level_Security_Mechanism_Name_Using_MD5 = 3;
    int Cosem_High_Level_Security_Mechanism_Name_Using_SHA1 = 4;
    int Cosem_High_Level_Security_Mechanism_Name_Using_GMAC = 5;
    int Cosem_High_Level_Security_Mechanism_Name_Using_SHA256 = 6;
    int Cosem_High_Level_Security_Mechanism_Name_Using_ECDSA = 7;
}
