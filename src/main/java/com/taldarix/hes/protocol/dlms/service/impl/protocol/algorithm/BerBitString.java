/*
 * Converts a bit string written as '0'/'1' characters to and from a hex encoding made of a count
 * byte, an unused-bits byte and the packed data bytes. It also reads that form from the front of a
 * PDU hex string in a RefEntity, trimming the caller's entity as it goes. Bits are packed most
 * significant first, so the first character lands on mask 0x80.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

import java.util.ArrayList;

public class BerBitString {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Returns an empty string as soon as any character is not '0' or '1'.
     */
    public final String ToPduStringInHex() {

        ArrayList<Byte> bitBytes = new ArrayList<Byte>();
        byte[] bitMasks = new byte[]{(byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
        byte b = 0;
        int bitQtyInByte = 0;
        byte[] valueBytes = value.getBytes();
        for (int i = 0; i < valueBytes.length; i++) {
            if (valueBytes[i] != '0' && valueBytes[i] != '1')
                return "";
            // A full byte is flushed only when the next bit arrives, so the last byte, partial or
            // full, is added after the loop.
            if (bitQtyInByte == 8) {
                bitBytes.add(b);
                b = 0;
                bitQtyInByte = 0;
            }

            if (valueBytes[i] == '1')
                b = (byte) (b | bitMasks[bitQtyInByte]);
            bitQtyInByte++;
        }

        if (bitQtyInByte > 0)
            bitBytes.add(b);
        // The count at index 0 is the data bytes plus one for the unused-bits byte, and the unused
        // count goes at index 1. For "101" there is one data byte, 0xA0, and bitQtyInByte is 3,
        // giving "0205A0".
        bitBytes.add(0, (byte) (bitBytes.size() + 1));
        bitBytes.add(1, (byte) (8 - bitQtyInByte));
        Object[] objs = bitBytes.toArray();
        return ByteArrayToOctetString(objs);
    }

    /**
     * Formats each element as two uppercase hex digits; for a Byte, %X prints the unsigned form,
     * so (byte) 0xA0 appears as "A0".
     */
    public static String ByteArrayToOctetString(final Object[] bArray) {
        final StringBuilder sb = new StringBuilder();
        for (Object b : bArray)
            sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /**
     * Reverses ToPduStringInHex. The first byte minus one gives the data byte count and the second
     * gives the unused bits in the last byte. "0205A0" yields byteCount 1 and unuseCount 5, so 3
     * bits are read, giving "101".
     */
    public RefEntity PduStringInHexContructor(RefEntity entity) {
        RefEntity refEntity = new RefEntity();
        RefEntity storeString = entity;
        try {
            String sCount = entity.getPduString().substring(0, 2);
            int byteCount = Integer.parseInt(sCount, 16) - 1;
            String uCount = entity.getPduString().substring(2, 4);
            int unuseCount = Integer.parseInt(uCount, 16);
            entity.setPduString(entity.getPduString().substring(4));

            String byteData = entity.getPduString().substring(0, byteCount * 2);
            entity.setPduString(entity.getPduString().substring((byteCount) * 2));


            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteCount; i++) {
                String temp = byteData.substring(i * 2, i * 2 + 2);
                int b = Integer.parseInt(temp, 16);
                int bitsNeedProcess = 8;
                if (i == byteCount - 1) {
                    bitsNeedProcess = 8 - unuseCount;
                }
                for (; bitsNeedProcess > 0; bitsNeedProcess--) {
                    sb.append((b & 0x80) != 0 ? "1" : "0");
                    // Masking to the low seven bits before shifting keeps b within one byte.
                    b = (b & 0x7F) << 1;
                }
            }
            value = sb.toString();
            refEntity.setPduString(entity.getPduString());
            refEntity.setResult(true);
        } catch (Exception e) {

            // Any parse or substring error returns the caller's own entity with result false; its
            // PDU string may already be partly consumed by then.
            refEntity = storeString;
            refEntity.setResult(false);
        }
        return refEntity;
    }
}
