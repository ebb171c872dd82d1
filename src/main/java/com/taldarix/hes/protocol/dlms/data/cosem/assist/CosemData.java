/*
 * Holds one typed COSEM data value and converts it to and from hex PDU form: a one-byte type tag
 * followed by a body whose shape depends on the type. The type is kept as a name that
 * TypeDescription maps to the tag when encoding, and decoding sets that name from the tag.
 * Fixed-width values are kept as their raw hex digits, octet strings as hex content, visible
 * strings as text, and bit strings as strings of '0' and '1'. Length prefixes are written by
 * encodeCosemDataLength and read through the helper varLength decoders.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.assist;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.data.cosem.CosemInterface;
import com.taldarix.hes.protocol.dlms.data.cosem.TypeDescription;
import com.taldarix.hes.protocol.dlms.helper.CosemHelper;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

public class CosemData implements Cloneable, CosemInterface
{
    private String typeItemName;
    private String itemName;
    private Object value;
    private String displayFormat;

    @Override
    public byte[] encodeReturnFrame() {

        return ProTool.convertHexString2Byte(encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {

        String result = null;

        TypeDescription typeDescription = TypeDescription.forTypeDescription(typeItemName);

        switch (typeDescription)
        {
            case Null_Data:
                result = typeDescription.getHex();
                break;
            case Bit_String:
                // The length prefix counts bits, not bytes: "101" gives length 03 and body A0.
                result = typeDescription.getHex() + encodeCosemDataLength(value.toString().length()) + bitStringToHexByteString(value.toString());
                break;
            case Boolean:
            case Double_Long:
            case Double_Long_Unsigned:
            case Integer:
            case Long:
            case Unsigned:
            case Long_Unsigned:
            case Long64:
            case Long64_Unsigned:
            case Enum:
            case Float32:
            case Float64:
            case Date:
            case Time:
                // These types append value.toString() unchanged, so the value must already be the
                // exact hex digits of the fixed-width body, which is the form decode stores.
                result = typeDescription.getHex() + value.toString();
                break;
            case Octet_String:
                result = typeDescription.getHex() + encodeOctetStringValue(value.toString());
                break;

            case Visible_String:

                result = typeDescription.getHex() + encodeVisibleStringValue(value.toString());
                break;
            // Any type without a branch here yields null rather than an encoding.
            default:
                return null;
        }

        return result;

    }

    @Override
    public RefEntity decode(RefEntity entity) {

        RefEntity refEntity = new RefEntity();
        // The first two hex characters are the type tag. Each branch removes the tag and its body
        // from entity itself, so the caller's entity is advanced in place as well as copied into
        // the returned one.
        String tag = entity.getPduString().substring(0, 2);
        TypeDescription type = TypeDescription.forTypeByHex(tag);

        switch (type)
        {
            case Null_Data:
                typeItemName = type.getDescription();
                value = null;
                entity.setPduString(entity.getPduString().substring(2));
                break;

            case Boolean:
            case Integer:
            case Unsigned:
            case Enum:
                typeItemName = type.getDescription();
                // Body widths are in hex characters, two per byte: 2 here for one-byte types, 8
                // for four-byte types, 4 for two-byte types, 16 for eight-byte types and 10 for
                // the five-byte Date.
                value = entity.getPduString().subSequence(2, 4);
                entity.setPduString(entity.getPduString().substring(4));
                break;

            case Bit_String:
                typeItemName = type.getDescription();
                entity.setPduString(entity.getPduString().substring(2));
                value = bitStringConstructor(entity);
                break;
            case Double_Long:
            case Double_Long_Unsigned:
            case Float32:
            case Time:
                typeItemName = type.getDescription();
                value = entity.getPduString().subSequence(2, 10);
                entity.setPduString(entity.getPduString().substring(10));
                break;
            case Long:
            case Long_Unsigned:
                typeItemName = type.getDescription();
                value = entity.getPduString().subSequence(2, 6);
                entity.setPduString(entity.getPduString().substring(6));
                break;
            case Long64:
            case Long64_Unsigned:
            case Float64:
                typeItemName = type.getDescription();
                value = entity.getPduString().subSequence(2, 18);
                entity.setPduString(entity.getPduString().substring(18));
                break;
            case Date:
                typeItemName = type.getDescription();
                value = entity.getPduString().substring(2, 12);
                entity.setPduString(entity.getPduString().substring(12));
                break;
            case Octet_String:
                typeItemName = type.getDescription();
                entity.setPduString(entity.getPduString().substring(2));
                value = octetStringConstructor(entity).getPduString();
                break;
            case Visible_String:
                typeItemName = type.getDescription();
                entity.setPduString(entity.getPduString().substring(2));
                value = visibleStringConstructor(entity);
                break;
            default:

                // An unknown tag throws instead of returning a false result, so callers that check
                // isResult never see a decode failure from this method.
                throw new IllegalArgumentException("unrecognized tag");

        }

        refEntity.setPduString(entity.getPduString());
        refEntity.setResult(true);
        return refEntity;
    }

    private String encodeVisibleStringValue(String string) {

        return encodeCosemDataLength(string.length()) + DlmsUtils.StringToOctetString(string);
    }

    /**
     * Packs '0' and '1' characters into bytes, most significant bit first, with pos as the current
     * bit mask starting at 0x80.
     */
    private String bitStringToHexByteString(String bitString) {

        int iLen = bitString.length();

        byte oneByte = 0;
        byte pos = -128;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < iLen; i++)
        {
            char c = bitString.charAt(i);
            switch (c)
            {
                case '0':
                    break;
                case '1':
                    oneByte |= pos;
                    break;
                default:
                    throw new RuntimeException("Illegal character in BitString");
            }

            // unsigned shift so the mask walks down to zero after eight bits
            pos = (byte) ((pos & 0xFF) >>> 1);

            // After eight bits the mask reaches zero, so the full byte is written and the mask is
            // reset to 0x80.
            if (pos == 0)
            {
                sb.append(String.format("%02X", oneByte));
                oneByte = 0;
                pos = -128;
            }
        }

        // A partly filled last byte is still written, padded with zero bits: "101" ends with mask
        // 0x10 and gives A0. Empty input, or a multiple of eight bits, leaves the mask at 0x80 and
        // adds nothing.
        if (pos != (byte)128)
            sb.append(String.format("%02X", oneByte));


        return sb.toString();

    }

    /**
     * Reads a length, then that many bytes (twice as many hex characters) from s's PDU string as
     * it stands after decodeVarLength, moves s past them and converts them to text.
     */
    private String visibleStringConstructor(RefEntity s) {

        RefEntity refEntity = new RefEntity();
        int osLen = DlmsUtils.decodeVarLength(s).getLenTag();
        String temp = s.getPduString().substring(0, osLen * 2);
        s.setPduString(s.getPduString().substring(osLen * 2));
        refEntity.setPduString(s.getPduString());

        return DlmsUtils.OctetStringToString(temp);
    }

    /**
     * Reads a length and its content the same way as for visible strings, but keeps the content as
     * hex and returns it in a new entity's PDU string, with s moved past it.
     */
    private RefEntity octetStringConstructor(RefEntity s) {

        RefEntity refEntity = new RefEntity();
        int osLen = CosemHelper.decodeVarLength(s).getLenTag();
        String temp = s.getPduString().substring(0, osLen * 2);
        s.setPduString(s.getPduString().substring(osLen * 2));
        refEntity.setPduString(temp);

        return refEntity;
    }

    private String bitStringConstructor(RefEntity s) {

        // bsLen counts bits, and the body is rounded up to whole bytes: 11 bits read 2 bytes,
        // which is 4 hex characters.
        int bsLen = CosemHelper.decodeVarLength(s).getLenTag();
        int bsBLen = (bsLen + 7) / 8;

        String temp = s.getPduString().substring(0, bsBLen * 2);
        s.setPduString(s.getPduString().substring(bsBLen * 2));

        byte pos = 0;
        Integer oneByte = 0;
        int sIndex = 0;

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bsLen; i++)
        {
            // A new byte is loaded each time the mask runs out, so bit i comes from byte i/8, most
            // significant bit first. Padding bits past bsLen in the last byte are ignored.
            if (pos == 0)
            {
                pos = (byte) -128;
                oneByte = Integer.parseInt(temp.substring(sIndex, sIndex + 2), 16);
                sIndex += 2;
            }

            // pos widens to an int with its high bits set, but oneByte is at most 255, so only the
            // mask bit is tested.
            if ((pos & oneByte) != 0)
            {
                sb.append('1');
            } else
            {
                sb.append('0');
            }

            // unsigned shift so the mask walks down to zero after eight bits
            pos = (byte) ((pos & 0xFF) >>> 1);
        }

        return sb.toString();
    }

    private String encodeOctetStringValue(String string) {

        // Octet string values are hex text, so the byte count is half the length: "0102AB" encodes
        // as "03" followed by "0102AB".
        return encodeCosemDataLength(string.length() / 2) + string;
    }

    /**
     * A count up to 127 fits in one byte. From 128 to 255 it takes marker 81 plus one byte, so 200
     * gives "81C8". Larger counts take 82 plus two bytes, so 300 gives "82012C".
     */
    private String encodeCosemDataLength(int count) {

        if (count <= 127)
        {
            return String.format("%02X", count);
        } else if (count <= 255)
        {
            return "81" + String.format("%02X", count);
        } else
        {
            return "82" + String.format("%04X", count);
        }

    }

    public CosemData() {

        typeItemName = "";
        itemName = "";
    }

    public CosemData(String typeItemName, String itemName) {

        this.typeItemName = typeItemName;
        this.itemName = itemName;
    }

    public String getTypeItemName() {

        return typeItemName;
    }

    public void setTypeItemName(String typeItemName) {

        this.typeItemName = typeItemName;
    }

    public Object getValue() {

        return value;
    }

    public void setValue(Object value) {

        this.value = value;
    }

    public String getItemName() {

        return itemName;
    }

    public void setItemName(String itemName) {

        this.itemName = itemName;
    }

    public String getDisplayFormat() {

        return displayFormat;
    }

    public void setDisplayFormat(String displayFormat) {

        this.displayFormat = displayFormat;
    }
}
