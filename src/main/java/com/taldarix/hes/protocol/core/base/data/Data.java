package com.taldarix.hes.protocol.core.base.data;

/**
 * 数据载体实体接口定义
 * 只定义二进制帧的接口。
 */
public interface Data {
    /**
     * 获取报文
     */
    byte[] getFrame();

}
