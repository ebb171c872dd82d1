package com.taldarix.hes.protocol.core.util;

/**
 * DLT645工具类
 */
public class Dlt07Utils {

    public static long get645CRC(byte[] frame, int begin, int end) {
        return get645CRC(frame, begin, end, 0);
    }

    /**
     * Raw sum of the bytes in [begin, end), each increased by plus.
     */
    public static long get645CRC(byte[] frame, int begin, int end, int plus) {
        int value = 0;
        for (int i = begin; i < end; i++) {
            // Bytes are added signed, so 0xFF counts as -1, unlike getCRC in CodeCUtil.
            value += frame[i] + plus;
        }
        return value;
    }

}
