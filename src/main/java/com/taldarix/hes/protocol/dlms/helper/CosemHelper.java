/*
 * Static helpers for DLMS/COSEM work on hex strings. They build a typed CosemData item, turn
 * dotted OBIS codes and text into hex, and read a length field from the front of a PDU hex string.
 * They also pack the Invoke-Id-And-Priority byte and unwrap an octet string before handing it to
 * SecurityContext for authenticated decryption with a system title. The methods share no state;
 * decodeVarLength is the only one that changes its argument.
 */
package com.taldarix.hes.protocol.dlms.helper;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.TypeDescription;
import com.taldarix.hes.protocol.dlms.data.cosem.assist.CosemData;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrOctetString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;

public class CosemHelper {

    public static CosemData buildCosemDataTypeItem(String typeDescription,byte[] value) {
        // A null or empty description throws NullPointerException before the lookup in
        // TypeDescription.forTypeDescription.
        if (null == typeDescription || typeDescription.length() <= 0) {
            throw new NullPointerException("TypeDescription expect not null.");
        }
        TypeDescription type = TypeDescription.forTypeDescription(typeDescription);
        return buildCosemDataTypeItem(type,value);
    }

    public static CosemData buildCosemDataTypeItem(TypeDescription typeDescription,byte[] value) {

        CosemData item = new CosemData();
        // Only three types fill the item; for any other type the returned CosemData has neither
        // name nor value set.
        switch (typeDescription) {
            case Octet_String:
                item.setTypeItemName(typeDescription.getDescription());
                // value must be non-null here, because value.length is read before ProTool is
                // called.
                item.setValue(ProTool.convertByte2String(value,0,value.length,0,false));
                break;
            case Integer:
                item.setTypeItemName(typeDescription.getDescription());
                // Integer and Long_Unsigned ignore value and always store "00".
                item.setValue("00");
                break;
            case Long_Unsigned:
                item.setTypeItemName(typeDescription.getDescription());
                item.setValue("00");
                break;

        }

        return item;
    }

    /**
     * 获取类属性时 获取OBIS
     * 业务无关
     * */
    @Deprecated
    public static String convertObisToHexCode(String obisCode) {
        // The -1 limit keeps trailing empty parts, so "1.0.1.8.0.255." gives seven parts and
        // returns "". A non-numeric part throws NumberFormatException.
        String[] obisList = obisCode.split("[.]",-1);
        if(obisList.length!=6) return "";

        //每段十进制数值转换为两位16进制
        StringBuffer digestBuffer = new StringBuffer();
        for(int i=0;i<obisList.length;i++){
            String str = obisList[i];
            str  = Integer.parseInt(str) + "";
            // Each decimal part becomes at least two upper-case hex digits, e.g. "1.0.1.8.0.255"
            // gives "0100010800FF"; parts above 255 give more digits.
            digestBuffer.append(String.format("%02X",Integer.parseInt(str)));
        }
        return digestBuffer.toString();
    }

    /*
    *
    *  OCTET STRING (每个字符转换为其16进制码)
    * */
    public static String stringToOctetString(String codeIdentify)
    {
        StringBuffer oct = new StringBuffer();
        for(int i=0;i<codeIdentify.length();i++)
        {
            int strAscii = codeIdentify.charAt(i);
            // toHexString does not pad, so only chars 0x10 to 0xFF give exactly two digits; e.g.
            // "AB" gives "4142".
            String hexStr = Integer.toHexString(strAscii);
            oct.append(hexStr);
        }
        return oct.toString();
    }


    public static  RefEntity decodeVarLength(RefEntity s)
    {
        // Both s and the returned entity end up with the PDU string advanced past the length
        // bytes. The returned lenTag holds the decoded length, or -1 for an unsupported tag.
        RefEntity ret = new RefEntity();

        // 读取LenTag
        String str_LenTag = s.getPduString().substring(0,2); // hex - 2 chars   // 一字节
        int len_Tag = Integer.parseInt(str_LenTag,16);

        // A single byte below 0x80 is the length itself; e.g. "05..." gives lenTag 5 and drops two
        // hex chars.
        if(len_Tag < 0x80)
        {
            //len_Tag is actually the length
            s.setPduString(s.getPduString().substring(2));
            ret.setLenTag(len_Tag);
            ret.setPduString(s.getPduString());
            return ret;
        }
        else if (len_Tag == 0x81)
        {
            //len  is  0x81
            str_LenTag = s.getPduString().substring(2,4);//hex - 2 chars   // 一字节
            s.setPduString(s.getPduString().substring(4));
            ret.setLenTag(Integer.parseInt(str_LenTag,16));
            ret.setPduString(s.getPduString());
            return ret;
        }
        else if(len_Tag == 0x82)
        {
            //len is 0x82
            str_LenTag = s.getPduString().substring(2,6);//hex - 4 chars   // 二字节
            s.setPduString(s.getPduString().substring(6));
            ret.setLenTag(Integer.parseInt(str_LenTag,16));
            ret.setPduString(s.getPduString());
            return ret;
        }
        else
        {
            //invalid tagLen
            System.out.println("DlmsUtils decodeVarLength LenTag is invalid: "+len_Tag);
            // 0x80 and tags from 0x83 up land here; the PDU string is left unchanged.
            ret.setLenTag(-1);
            ret.setPduString(s.getPduString());
            return ret;
        }
    }

    /**
     * Invoke-Id-And-Priority
     * 优先级同时写入 bit7 与 bit6, InvokeId 为 0 时按 1 处理
     * */
    public static AxdrUnsigned8 buildInvokeIdAndPriority(int InvokeId, int ServiceClass, int Priority)
    {
        // Priority fills bit 7 and bit 6; e.g. Priority 1 and InvokeId 5 give 0x80|0x40|0x05 =
        // 0xC5. The result stays within one byte only when Priority is 0 or 1 and InvokeId is
        // below 0x40.
        int PrioIns = (Priority << 7);
        int SerIns = (Priority<<6);
        InvokeId = InvokeId == 0? 1 : InvokeId;
        String data = ProTool.showHex(PrioIns|SerIns|InvokeId);
        return new AxdrUnsigned8(data);
    }


    public static String getDecryptData(String data,String systemTitle) {
        AxdrOctetString pdu = new AxdrOctetString();
        RefEntity refEntity = new RefEntity();
        refEntity.setPduString(data);
        // The input is parsed as an AXDR octet string (tag, length, value in hex); only its value
        // part is decrypted.
        RefResult result =  pdu.PduStringInHexContructor(refEntity);
        if(!result.isReal()) {
            throw new IllegalArgumentException("action-response parse failed.");
        }

        byte[] enc = ProTool.convertHexString2Byte(pdu.getValue(),0,false);
        SecurityContext securityContext = new SecurityContext();
        // A null from the decryption is turned into NullPointerException, so callers get either
        // the decrypted hex or an exception.
        byte[] dec = securityContext.AuthenticatedDecryptionGmac(enc,systemTitle);
        if(null == dec) {
            throw new NullPointerException("dccrypt frame failed");
        }

        return ProTool.convertByte2String(dec,0,dec.length,0,false);

    }

}
