/*
 * Constants shared by frame builders and data fields, which reach them through inheritance. They
 * cover framing bytes, fixed offsets within a frame, control codes, PN and FN byte values for
 * login and heartbeat, AFN codes, and values used for the embedded DLT portion.
 */
package com.taldarix.hes.protocol.gdw.dataframe;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;

public interface GdwDataFrame extends DataFrame {

    int PREFIX = 0x68;
    int SUFFIX = 0x16;
    // 不含数据域的帧长度：68H + L + L + 68H + C + A(4) + 组号 + CS + 16H
    int NO_DATA_LENGTH = 14;
    int ADDRESS_LENGTH = 4;
    byte DEFAULT_SEQ = 108;
    // 组号位置
    int GROUP_CODE_INDEX = 11;
    // 默认组号
    int DEFAULT_GROPU_CODE = 0;
    // 正常数据帧，数据域起始位置
    int DATA_START_INDEX = 12;
    // 数据域AFN位
    int AFN_INDEX = DATA_START_INDEX;
    // FN对应的数值
    byte FN_01 = 1;
    /**
     * Offset 16 follows the AFN, SEQ and two PN bytes that start at offset 12, matching the login
     * data field layout.
     */
    int FN_INDEX = DATA_START_INDEX + 4;
    byte FN_04 = 4;
    // 电表响应数据的控制域
    int CLIENT_CONTROL_DATA_RES = 136;
    int DEFAULT_RATE = 4;

    /**
     * The 14 framing bytes plus a six-byte data field, such as the login one, make 20.
     */
    int MIN_FRAME_LENGTH = 20;//数据帧至少20个字节
    // 登录注销用到的控制码
    int CLIENT_CONTROL_LOGIN_REQ = 201;
    int SERVER_CONTROL_LOGIN_RES = 11;
    byte LOGIN_PN_BYTE0 = 0;
    byte LOGIN_PN_BYTE1 = 0;
    byte LOGIN_FN_BYTE0 = 1;
    byte LOGIN_FN_BYTE1 = 0;
    int SERVER_CONTROL_DATA_REQ = 123;
    // 心跳包的PN、FN
    byte HEART_PN_BYTE0 = 0;
    byte HEART_PN_BYTE1 = 0;
    byte HEART_FN_BYTE0 = 4;
    byte HEART_FN_BYTE1 = 0;
    // 解析用AFN
    int AFN_HEX_00 = 0x00;
    int AFN_HEX_02 = 0x02;
    int AFN_HEX_0C = 0x0C;
    int AFN_HEX_0D = 0x0D;
    /**
     * Holds decimal 16, which is 0x10.
     */
    int AFN_HEX_16 = 16;
    //DLT数据相关
    int DLT_ENERGY_DI_PREFFIX = 0x00;
    int DLT_START_INDEX = 24;
    int DLT_FE = 0xFE;
    int DLT_SWITCH_CONTROL = 28;
}
