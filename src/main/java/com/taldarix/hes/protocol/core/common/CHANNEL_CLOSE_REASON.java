package com.taldarix.hes.protocol.core.common;

/**
 * Channel被关闭的原因
 *
 * 三种情况在Channel被关闭时确定
 * 一是，ChannelException down
 * 二是，Channel 重复
 * 三是，heartbeat lost
 *
 */
public enum CHANNEL_CLOSE_REASON {
    /**
     * Ordinals follow declaration order, so new reasons belong at the end.
     */
    CHANNEL_EXCEPTION,//因 Channel Exception 被关闭
    CHANNEL_DUPLICATE,//因 重复清理
    HEART_BEAT_LOST//因 心跳丢失
}
