package com.taldarix.hes.protocol.gdw.format;

/// <summary>
/// 数据格式
/// </summary>
public interface GdwFormat {
    /// <summary>
    /// 数据长度
    /// </summary>
    int getLength();

    /// <summary>
    /// DLT格式字节数组转化为显示字符串
    /// </summary>
    /// <param name="buffer">数据缓冲区</param>
    /// <param name="index">字节偏移量</param>
    /// <returns>文档数据</returns>
    String ToString(byte[] buffer, int index);

    /// <summary>
    /// 字符串转DLT格式字节数组
    /// </summary>
    /// <param name="str">待转换字符串</param>
    /// <returns>字节数组</returns>
    byte[] ToBytes(String str);
}
