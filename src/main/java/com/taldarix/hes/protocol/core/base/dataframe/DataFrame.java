/*
 * Contract for a binary frame, its hex dump and a forced rebuild.
 */
package com.taldarix.hes.protocol.core.base.dataframe;

public interface DataFrame {
    /**
     * 获取报文
     */
    byte[] getFrame();

    /**
     * 显示报文信息
     */
    String show();

    byte[] getFrame(boolean rebuild);

}
