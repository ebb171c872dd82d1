/*
 * Builds and parses HDLC frames. ToPdu serializes the public fields into a flag-delimited byte
 * array with a header check sequence over the header and a frame check sequence over the header
 * plus data. FromPdu validates a received array step by step and fills a new AFrame from it. Both
 * rely on AAddress for the destination and source fields and on AlgCrc for the 16-bit checks,
 * which are stored low byte first. A frame without data may have Data null when sending, but
 * parsing always yields an array, empty if there is no data.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AlgCrc;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.exception.ProtocolException;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefAddressEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帧协议
 */
public final  class AFrame
{
    /// <summary>
    /// 帧种类
    /// </summary>
    public  FrameKind Kind;
    /// <summary>
    /// 源地址
    /// </summary>
    public AAddress Source;
    /// <summary>
    /// 目的地址
    /// </summary>
    public AAddress Destination;
    /// <summary>
    /// 接收发送序列数
    /// </summary>
    public int RecvSequNum;
    /// <summary>
    /// I帧的发送序号
    /// </summary>
    public int SendSequNum;
    /// <summary>
    /// 轮询标志
    /// </summary>
    public boolean PollFinal;
    /// <summary>
    /// 帧是否拆分
    /// </summary>
    public boolean Segmented;
    /// <summary>
    /// 数据
    /// </summary>
    public byte[] Data;

    /**
     * Set by FromPdu; ToPdu does not read it.
     */
    public RefAddressEntity refAddress;

    public AFrame()
    {

    }


    /// <summary>
    /// 切片-Pdu
    /// </summary>
    /// <returns></returns>
    public byte[] ToPdu()
    {

        byte[] srcBuf = this.Source.ToPdu();
        byte[] dstBuf = this.Destination.ToPdu();
        // 0xA000 sets the type nibble A that FromPdu requires. The 11-bit length counts everything
        // except the two flags: format 2, the addresses, control 1 and HCS 2, plus the data and
        // FCS 2 when there is data; e.g. one-byte addresses and no data give 0xA007.
        int frameFormat = 0xA000;
        if (this.Segmented)
        {
            frameFormat |= 0x800;
        }
        if (this.Data != null && this.Data.length > 0)
        {
            frameFormat |= ((srcBuf.length + dstBuf.length + this.Data.length + 7) & 0x7FF);
        }
        else
        {
            frameFormat |= ((srcBuf.length + dstBuf.length + 5) & 0x7FF);
        }
        byte control = 0;
        // A null Kind makes this switch throw a NullPointerException.
        switch (this.Kind)
        {
            case FkI:
                control = (byte)((this.RecvSequNum << 5) + (this.SendSequNum << 1));
                break;
            case FkRR:
                control = (byte)((this.RecvSequNum << 5) + 0x01);
                break;
            case FkRNR:
                control = (byte)((this.RecvSequNum << 5) + 0x05);
                break;
            case FkSNRM:
                control = (byte)(0x82 | 0x01);
                break;
            case FkDISC:
                control = (byte)(0x42 | 0x01);
                break;
            case FkUA:
                control = (byte)(0x62 | 0x01);
                break;
            case FkDM:
                control = 0x0F;
                break;
            case FkFRMR:
                control = (byte)(0x86 | 0x01);
                break;
            case FkUI:
                control = (byte)(0x02 | 0x01);
                break;
        }
        // The poll/final bit is set after the switch so it can combine with any kind; FromPdu
        // masks it out with 0xEF before matching unnumbered codes.
        if (this.PollFinal)
        {
            control = (byte)(control | 0x10);
        }
        //序列化
        List<Byte> list = new ArrayList<Byte>();
        list.add((byte) (frameFormat >> 8));
        list.add((byte) (frameFormat & 0xff));
        // Destination precedes source, the order in which FromPdu reads them.
        list.addAll(DlmsUtils.byteTolist(dstBuf));
        list.addAll(DlmsUtils.byteTolist(srcBuf));
        list.add(control);
        //CRC校验 计算控制场CRC校验码
        byte[] frameList = DlmsUtils.listTobyte(list);
        // The HCS covers the format, both addresses and the control byte, and is computed before
        // the flags are inserted so they are excluded.
        int crc = AlgCrc.GetCRC16(frameList, 0, frameList.length);
        list.add((byte)(crc & 0xff));  //控制场CRC校验码低字节
        list.add((byte)(crc >> 8));    //控制场CRC校验码高字节
        if (this.Data != null && this.Data.length > 0)
        {
            list.addAll(DlmsUtils.byteTolist(this.Data));
            frameList = DlmsUtils.listTobyte(list);
            // The FCS covers everything from the format field through the data, HCS included.
            crc = AlgCrc.GetCRC16(frameList, 0, frameList.length);
            list.add((byte)(crc & 0xff));   //帧校验计算CRC校验码低字节
            list.add((byte)(crc >> 8));     //帧校验计算CRC校验码高字节
        }
        // The flags go on last so neither check sequence includes them.
        list.add(0,(byte)0x7E);
        list.add((byte)0x7E);
        frameList = DlmsUtils.listTobyte(list);
        return frameList;
    }

    /// <summary>
    /// 转换-UI/CI/RI
    /// </summary>
    /// <param name="pdu"></param>
    /// <returns></returns>
    public static AFrame FromPdu(byte[] pdu)
    {
        if (pdu.length < 3)
        {
            //非法长度
            throw new ProtocolException("Illegal length " + pdu.length);
        }
        if (pdu[0] != 0x7E)
        {
            //非法起始标志
            throw new ProtocolException("Illegal opening flag");
        }
        // Only the top nibble is checked; the low bits carry the segmentation flag and the high
        // bits of the length.
        if ((pdu[1] & 0xF0) != 0xA0)
        {
            //非法框架类型
            throw new ProtocolException("Illegal frame type");
        }
        AFrame result = new AFrame();
        result.Segmented = (pdu[1] & 0x08) == 0x08;
        //pdu[1]的低3位为帧长度的高3位, 与pdu[2]组成11位的帧长度
        int length = (pdu[1] & 0x07) * 256 + (pdu[2] & 0xFF);
        // The length excludes the two flags; e.g. a 9-byte frame with no data must carry length 7.
        if (length != pdu.length - 2)
        {
            //非法长度
            throw new ProtocolException("Illegal length " + new Integer(length).toString());
        }
        int curIndex = 3;
        //FromPdu 目标地址 在为响应相应用连接请求的提供支持的环境中，
        // 定义了下列附加地址
        // 当有下列情况时，可使用长度为2，1，4的地址：
        // 1个地址字节：逻辑设备地址为客户机地址，或逻辑设备地址为服务器地址且物理设备地址为零。
        // 2个地址字节：逻辑设备地址为服务器地址且物理设备地址不为零，或使用多字节逻辑设备地址。
        // 4个地址字节：所有其它情形，如服务器与SAP的地址空间。

        result.refAddress =AAddress.FromPdu(pdu, curIndex);
        curIndex = result.refAddress.getIndex();
        result.Destination =result.refAddress.getAddress();  /*FromPdu 目标地址*/

        // refAddress is overwritten here, so it ends up describing the source address.
        result.refAddress = AAddress.FromPdu(pdu, curIndex);
        result.Source =result.refAddress.getAddress();       /*FromPdu 源地址*/

        curIndex = result.refAddress.getIndex();
        // Requires room for the control byte and the two HCS bytes read next.
        if (curIndex + 3 > pdu.length)
        {
            //非法长度
            throw new ProtocolException("Illegal length " + pdu.length);
        }
        byte control = pdu[curIndex++];
        if ((control & 0x01) == 0)
        {
            result.Kind = FrameKind.FkI;
            result.SendSequNum = (control >> 1) & 0x07;
            result.RecvSequNum = (control >> 5) & 0x07;
        }
        else
        {
            switch (control & 0x0F)
            {
                case 0x01:
                    result.Kind = FrameKind.FkRR;
                    result.RecvSequNum = (control >> 5) & 0x07;
                    break;
                case 0x05:
                    result.Kind = FrameKind.FkRNR;
                    result.RecvSequNum = (control >> 5) & 0x07;
                    break;
                default:
                    // 0xEF clears the poll/final bit, so, e.g., SNRM with poll 0x93 still matches
                    // 0x83.
                    switch (control & 0xEF)
                    {
                        case 0x83:
                            result.Kind = FrameKind.FkSNRM;
                            break;
                        case 0x43:
                            result.Kind = FrameKind.FkDISC;
                            break;
                        case 0x63:
                            result.Kind = FrameKind.FkUA;
                            break;
                        case 0x0F:
                            result.Kind = FrameKind.FkDM;
                            break;
                        case 0x87:
                            result.Kind = FrameKind.FkFRMR;
                            break;
                        case 0x03:
                            result.Kind = FrameKind.FkUI;
                            break;
                        default:
                            throw new ProtocolException("Illegal frame kind");
                    }
                    break;
            }
        }
        result.PollFinal = (control & 0x10) != 0;
        // Starts after the opening flag and takes curIndex-1 bytes, reaching the control byte; the
        // stored HCS is read low byte first.
        int computeHcs = AlgCrc.GetCRC16(pdu, 1, curIndex-1);
        int pduHcs = (pdu[curIndex] & 0xFF)+(pdu[curIndex+1] & 0xFF)*256;
        if (computeHcs!=pduHcs)
        {
            //非法HCS
            throw new ProtocolException("Illegal HCS");
        }
        curIndex += 2;
        // Data follows only if more than two bytes remain after the HCS; e.g. a 9-byte frame
        // without data leaves curIndex at 8, so Data becomes empty and pdu[8] must be the closing
        // flag.
        if(pdu.length > curIndex + 2) {
            //对于I和UI帧来说
            //数据长度 = 剩余长度 - FCS(2字节) - 结束标志(1字节)
            int dataSize = pdu.length - curIndex - 3;
            result.Data = new byte[dataSize];
            System.arraycopy(pdu,curIndex,result.Data,0,dataSize);
            curIndex += dataSize;

            // Covers bytes 1 through pdu.length-4, that is format, addresses, control, HCS and
            // data, stopping before the FCS.
            int computeFcs = AlgCrc.GetCRC16(pdu,1,pdu.length -4);
            int pduFcs = (pdu[curIndex] & 0xFF)+(pdu[curIndex+1] & 0xFF)*256;

            if(computeFcs != pduFcs) {
                //非法FCS
                throw new ProtocolException("Illegal FCS") ;
            }
            curIndex+=2;
        }else
        {
            result.Data = new byte[0];
        }
        // The bounds test comes first, so a short array throws ProtocolException rather than an
        // index error.
        if (curIndex >= pdu.length || pdu[curIndex]!=0x7E) {
            //非法结束标志
            throw new ProtocolException("Illegal closing flag");
        }
        return result;
    }


    @Override
    public AFrame clone() {
            // The copy shares Source, Destination and Data with this frame, so changing one
            // changes the other; refAddress is not copied.
            AFrame varCopy =new AFrame();
            varCopy.Kind=this.Kind;
            varCopy.Source=this.Source;
            varCopy.Destination=this.Destination;
            varCopy.RecvSequNum=this.RecvSequNum;
            varCopy.SendSequNum=this.SendSequNum;
            varCopy.PollFinal=this.PollFinal;
            varCopy.Segmented=this.Segmented;
            varCopy.Data=this.Data;
            return varCopy;

    }
}
