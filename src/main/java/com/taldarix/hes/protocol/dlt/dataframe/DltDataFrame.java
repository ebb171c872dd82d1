/*
 * Defines the frame layout offsets, plus the control codes and identifier strings that the frame
 * builders share. The codes for the two directions overlap: 0x91, 0x94, 0x11 and 0x14 each appear
 * on both sides, so a code must be read by the direction it travels in.
 */
package com.taldarix.hes.protocol.dlt.dataframe;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;

public interface DltDataFrame extends DataFrame {
    public static final int PREFIX = 0x68;//帧起始符
    public static final int SUFFIX = 0x16;//帧结束符
    /**
     * Start byte, six address bytes, second start byte, control, length, checksum and end byte:
     * 1+6+1+1+1+1+1 = 12.
     */
    public static final int NO_DATA_LENGTH = 12;//不含数据域时的帧长度
    public static final int PASSWORD_LENGTH = 4;//密码长度
    public static final int OPERATOR_CODE_LENGTH = 4;//操作者代码长度

    public static final int BIT_ADDRESS = 1;//地址域起始位
    /**
     * These offsets resolve to control at 8, length at 9 and data at 10.
     */
    public static final int BIT_CONTROL = BIT_ADDRESS + 6 + 1;//控制码起始位
    public static final int BIT_DATA_LENGTH = BIT_ADDRESS + 6 + 1 + 1;//数据域长起始位
    public static final int BIT_DATA = BIT_ADDRESS + 6 + 1 + 1 + 1;//数据域起始位

    public static final int CLIENT_CONTROL_LOGIN = 0x11;//登陆第一帧
    public static final int CLIENT_CONTROL_AUTH = 0x14;//登陆第二帧
    public static final int CLIENT_CONTROL_HEART_BEAT = 0x9f;//心跳包
    /**
     * Each response code is the matching server code with 0x80 set, such as 0x11 to 0x91. The 0xb1
     * and 0xb2 forms also set 0x20, marking a frame with more to follow.
     */
    public static final int CLIENT_CONTROL_RESPONSE_1_END = 0x91;//请求第1帧(无后续)
    public static final int CLIENT_CONTROL_RESPONSE_1_MORE = 0xb1;//请求第1帧(有后续)
    public static final int CLIENT_CONTROL_RESPONSE_2_END = 0x92;//请求第2帧(无后续)
    public static final int CLIENT_CONTROL_RESPONSE_2_MORE = 0xb2;//请求第2帧(有后续)
    public static final int CLIENT_CONTROL_SET = 0x94;//设置类操作
    public static final int CLIENT_CONTROL_SET_SWITCH = 0x9c;//设置类开关类操作
    public static final int CLIENT_CONTROL_UPDATE = 0x83;//升级操作

    //以下的控制码方向是Server到Client
    public static final int SERVER_CONTROL_LOGIN = 0x91;//登陆第一帧
    public static final int SERVER_CONTROL_AUTH = 0x94;//登陆鉴权帧
    public static final int SERVER_CONTROL_HEART_BEAT = 0x1f;//心跳包
    public static final int SERVER_CONTROL_REQUEST_1 = 0x11;//请求第1帧
    public static final int SERVER_CONTROL_QEQUEST_2 = 0x12;//请求第2帧
    public static final int SERVER_CONTROL_SET = 0x14;//设置类操作
    public static final int SERVER_CONTROL_SET_SWITCH = 0x1c;//设置类开关类操作
    public static final int SERVER_CONTROL_UPDATE = 0x03;//升级操作

    /**
     * Each string holds eight hex digits, which is four bytes.
     */
    public static final String DATA_FIRST_LOGIN = "D4000011";//第一次登陆
    public static final String DATA_QUIT_FIRST_LOGIN = "D4000012";//退出第一次登陆
    public static final String DATA_SECOND_LOGIN = "D4000013";//第二次登陆
    public static final String DATA_AUTH = "D4000014";//鉴权
}
