/*
 * Wraps a single DlmsDataItem, passing hex serialization and parsing to that item and deriving its
 * byte length from the hex text.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * 访问参数
 */

public class AccessParameters
{
    
    public AccessParameters()
    {
    }
    /// <summary>
    /// datas
    /// </summary>
    private DlmsDataItem data;

    public final DlmsDataItem getData()
    {
        return data;
    }

    public final void setData( DlmsDataItem value)
    {
        data = value;
    }
    /// <summary>
    /// 获取长度
    /// </summary>

    public final int getLength()
    {
        return CalculateLength();
    }
    /// <summary>
    /// 计算长度
    /// </summary>
    /// <returns></returns>
    private int CalculateLength()
    {
        int len = 0;
        if(data!=null){
            String s = data.ToPduStringInHex();
            // Two hex characters make one byte, e.g. "0F01" gives 2; null data gives a length of
            // 0, while ToPduStringInHex throws NullPointerException for null data.
            len += s.length() / 2;
        }
        return len;
    }
    /// <summary>
    /// 切片-
    /// </summary>
    /// <returns></returns>
    public final String ToPduStringInHex()
    {
        return data.ToPduStringInHex();

    }
    /// <summary>
    /// 转换
    /// </summary>
    /// <param name="entity"></param>
    /// <returns></returns>
    public final RefEntity PduStringInHexContructor(RefEntity entity)
    {

        // Replaces any existing item with a new one and returns whatever that item's parser
        // returns.
        data=new DlmsDataItem();
        return data.PduStringInHexConstructor(entity);

    }



}
