package com.taldarix.hes.simulation.common;

/**
 * A holder starts as Disconnected and is set back to it whenever its channel goes inactive.
 */
public enum LinkState {
    Connected,//终端上线
    Logined, //登录
    Logout, //登出
    Disconnected //下线
}
