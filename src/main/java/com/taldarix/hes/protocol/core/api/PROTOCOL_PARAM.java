/*
 * Enum of keys for the protocol parameter map passed to frame builders: one general boolean key,
 * plus keys grouped as DLMS parameters.
 */
package com.taldarix.hes.protocol.core.api;

public enum PROTOCOL_PARAM {
    BOOLEAN_VALUE, //boolean类型参数

    //DLMS协议参数
    DLMS_DY_LOGIC_ADDR, //逻辑地址
    DLMS_DY_PHYSIC_ADDR,//物理地址
    DLMS_DY_INNER_ID,//内字段
    DLMS_DY_CONTROL, //控制域
    DLMS_DY_TRANSFER_COMMPORT, //通信口
    DLMS_DY_TRANSFER_COMMPARAMS, //通信口参数
    DLMS_DY_TRANSFER_FRAME_OT, //透传报文发送超时
    DLMS_DY_TRANSFER_BYTE_OT, //透传字节发送超时
    DLMS_DY_TRANSFER_DATA_PACKET, //对于远端串口透传数据包，上行长度、下行长度、下行的延迟等待时间、数据字节等参数。
    DLMS_DY_INNER_ID_MANAGE_TYPE,
    DLMS_DY_OBIS_ENUM_NAME;

    /**
     * Delegates to valueOf, so the name must match a constant exactly, case included; an unknown
     * name throws IllegalArgumentException.
     */
    public static PROTOCOL_PARAM getProtocalParam(String paramName) {

        return PROTOCOL_PARAM.valueOf(paramName);
    }
}
