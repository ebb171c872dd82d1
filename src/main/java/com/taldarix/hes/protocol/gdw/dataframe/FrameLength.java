/*
 * Encodes and decodes the two-byte length field, which holds the length above two low flag bits in
 * a little-endian 16-bit word. The int constructors shift the length left by two and set the flag
 * bits. The byte constructor reverses this and keeps the flag bits, which isEncrypted classifies.
 * Only two bytes are kept, so lengths above 16383 lose their high bits.
 */
package com.taldarix.hes.protocol.gdw.dataframe;

public class FrameLength {

    public static final int PROTOCOL_SIGN_DISABLE = 0;
    public static final int PROTOCOL_SIGN_SELFUSE = 1;
    public static final int ENCRYPT_NO = 0;
    public static final int ENCRYPT_YES = 1;
    public static final int RESERVE = 2;
    public static final int FORBIDEN = 3;

    private int bit0 = 1;
    private int bit1 = 0;

    private byte data1 = 0;
    private byte data2 = 0;

    public int length = 0;

    public FrameLength() {
    }

    public FrameLength(int length) {
        this.length = length;
        // Length 12 gives 48 + 2 = 50, so data1 is 0x32 and data2 0x00.
        int temp = (length << 2) + (PROTOCOL_SIGN_SELFUSE << 1);// 10 + 00=02
        data1 = (byte) ((temp >>> 0) & 0xFF);
        data2 = (byte) ((temp >>> 8) & 0xFF);
    }

    public FrameLength(int length, boolean isEncrypt) {
        this.length = length;
        int temp = (length << 2) + 1;// 0+1=1
        if (isEncrypt) {
            bit0 = ENCRYPT_NO;
            bit1 = PROTOCOL_SIGN_SELFUSE;
        } else {
            bit0 = ENCRYPT_YES;
            bit1 = PROTOCOL_SIGN_DISABLE;
        }
        data1 = (byte) ((temp >>> 0) & 0xFF);
        // The low two bits of temp are masked off and replaced by bit1 and bit0: encrypted gives
        // binary 10, otherwise 01, so length 12 becomes 0x32 or 0x31.
        data1 = (byte) ((data1 & 0xFC) + (bit1 << 1) + bit0);// bit1<<1=2,阅读代码时此处需要关注
        data2 = (byte) ((temp >>> 8) & 0xFF);
    }

    public FrameLength(byte data1, byte data2) {
        this.data1 = data1;
        this.data2 = data2;
        bit0 = (data1) & 0x01;
        bit1 = ((data1) >> 1) & 0x01;
        // The bytes 0x32, 0x00 decode as 50 >> 2 = 12, with bit0 0 and bit1 1.
        length = (data1 & 0xFF);
        length += (data2 & 0xFF) << 8;
        length = length >> 2;
    }

    /**
     * Flag pairs (bit0, bit1) map as (1,0) to ENCRYPT_NO, (0,1) to ENCRYPT_YES, (1,1) to RESERVE,
     * and (0,0) to FORBIDEN.
     */
    public int isEncrypted() {
        if (bit0 == 1 && bit1 == 0)
            return ENCRYPT_NO;
        else if (bit0 == 0 && bit1 == 1)
            return ENCRYPT_YES;
        else if (bit0 == 1 && bit1 == 1)
            return RESERVE;
        else
            return FORBIDEN;
    }


    /**
     * Returns both bytes twice; the frame builder copies only the first two, into each length
     * slot.
     */
    public byte[] getByteLen() {
        return new byte[]{data1, data2, data1, data2};
    }
}
