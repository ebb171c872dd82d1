/*
 * Encodes and decodes HDLC-style addresses of one, two or four bytes, where each byte carries
 * seven value bits above a low bit that is set only on the final byte. ToPdu turns Upper, Lower
 * and Size into bytes. FromPdu scans a frame from a given offset and returns the decoded address
 * together with the offset just past it, which AFrame uses to read the destination and then the
 * source.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.ProtocolException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefAddressEntity;

/**
 * 主站/从站地址 (FromPdu - ToPdu)
 */
public class AAddress
{
    /// <summary>
    /// 根据Size来看Upper和Lower是否有效, 若Size==1, 那么Lower无效
    /// </summary>

    public int Upper;
    public int Lower;
    public int Size;

    /// 
    /// 地址在fram中的索引值
    /// 
    public int indexRef;

    public AAddress()
    {

    }

    public AAddress(int upper, int lower, int size)
    {
        Upper = upper;
        Lower = lower;
        Size = size;
    }

    /// <summary>
    /// AAddress转为byte[]类型的pdu
    /// </summary>
    /// <returns>Pdu类型的字节数组</returns>
    public byte[] ToPdu()
    {
        byte[] result = new byte[this.Size];
        switch (this.Size)
        {
            case 1:
                // Size 1 uses only Upper; e.g. Upper 0x10 becomes 0x21, the shift making room for
                // the end bit.
                result[0] = (byte)((this.Upper << 1) | 1);
                break;
            case 2:
                result[0] = (byte)((this.Upper << 1));
                result[1] = (byte)((this.Lower << 1) | 1);
                break;
            case 4:
                // Size 4 splits each value into a high and a low 7-bit group; e.g. Upper 300 gives
                // 2 and 44, written as 0x04 and 0x58.
                result[0] = (byte)(((this.Upper >> 7) << 1));
                result[1] = (byte)(((this.Upper & 0x7f) << 1));
                result[2] = (byte)(((this.Lower >> 7) << 1));
                result[3] = (byte)((((this.Lower & 0x7f) << 1) | 0x01));
                break;
            default:
                result = new byte[0];   //Size取值正常不会到达这里
                break;
        }
        return result;

    }

    /// <summary>
    /// 转RefEntity类型的AAddress
    /// </summary>
    /// <param name="pdu">需要转换的pdu类型的字节数组</param>
    /// <param name="index">表示地址在fram中的索引值</param>
    /// <returns>Ref包装类型的RefAddressEntity</returns>
    public static RefAddressEntity FromPdu(byte[] pdu, int index)
    {
        RefAddressEntity result = new RefAddressEntity();
        AAddress resultAddress = new AAddress();

        int temp = index;
        // Counts bytes whose low bit is 0 until the terminating byte, throwing if the array ends
        // first; e.g. 0x02 0x21 gives Size 2, Upper 1, Lower 16.
        while (temp < pdu.length && (pdu[temp] & 1) == 0)
        {
            temp++;
            resultAddress.Size++;
        }
        if (temp >= pdu.length)
        {
            throw new ProtocolException("Illegal address");
        }
        temp++;
        // 计入最低位为1的结束字节
        resultAddress.Size++;
        switch (resultAddress.Size)
        {
            case 1:
                resultAddress.Upper = (short)((pdu[index] & 0xFF) >> 1);
                result.setAddress(resultAddress);
                result.setIndex(temp);
                break;
            case 2:
                resultAddress.Upper = (short)((pdu[index] & 0xFF) >> 1);
                resultAddress.Lower = (short)((pdu[index + 1] & 0xFF) >> 1);
                result.setAddress(resultAddress);
                result.setIndex(temp);
                break;
            case 4:
                resultAddress.Upper = (short)((((pdu[index] & 0xFF) >> 1) << 7) | ((pdu[index + 1] & 0xFF) >> 1));
                resultAddress.Lower = (short)((((pdu[index + 2] & 0xFF) >> 1) << 7) | ((pdu[index + 3] & 0xFF) >> 1));
                result.setAddress(resultAddress);
                result.setIndex(temp);
                break;
        }
        // index plus Size equals temp, so the returned offset lies past the address in every case,
        // even for sizes 3 or above 4, which skip the switch and leave Upper and Lower at 0.
        index += resultAddress.Size;
        result.setAddress(resultAddress);
        result.setIndex(index);
        return result;
    }

    @Override
    public AAddress clone() {

        // indexRef is not copied and stays 0 in the copy.
        AAddress varCopy=new AAddress();

        varCopy.Upper=this.Upper;
        varCopy.Lower=this.Lower;
        varCopy.Size=this.Size;
        return varCopy;
    }

} //class AAddress
