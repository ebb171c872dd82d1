/*
 * Static, stateless helpers for protocol frames: hex formatting of bytes, 4-byte address encoding
 * with swapped byte pairs, an additive checksum, Fn decoding, BCD and two-byte little-endian
 * conversion, and a one-day date step.
 */
package com.taldarix.hes.protocol.core.util;

import java.util.Calendar;
import java.util.Date;

public class CodeCUtil {

    public static String ByteArrayToHexStr(byte[] buffer) {
        return ByteArrayToHexStr(buffer, buffer.length);
    }

    public static String ByteArrayToHexStr(byte[] buffer, int len) {
        return ByteArrayToHexStr(buffer, 0, len, " ");
    }

    /**
     * Each byte becomes two uppercase hex digits followed by seperator, and trim drops a trailing
     * whitespace separator, so {0x0A,0xFF} gives "0A FF".
     */
    public static String ByteArrayToHexStr(byte[] buffer, int index, int len, String seperator) {
        String stringOut = "";
        for (int i = index; i < index + len; i++) {
            stringOut += (String.format("%02X", buffer[i]) + seperator);
        }
        return stringOut.trim();
    }

    /**
     * %2x pads with a space, which replace turns into a leading zero, so 0x0A gives "0a".
     */
    public static String ByteArrayToStr(byte[] buffer, int index, int len) {
        String stringOut = "";
        for (int i = index; i < index + len; i++) {
            stringOut += String.format("%2x", buffer[i]);
        }
        return stringOut.replace(" ", "0");
    }

    /**
     * Strips dashes, left-pads to 8 digits or keeps only the first 8, then swaps each byte pair,
     * so "12345678" gives {0x34,0x12,0x78,0x56}.
     */
    public static byte[] AddressValueToAddressByteArray(String address) {
        byte[] bytesData = new byte[4];
        address = address.replace("-", "");
        if (address.length() == 8) {
            bytesData[0] = (byte) Integer.parseInt(address.substring(2, 4), 16);
            bytesData[1] = (byte) Integer.parseInt(address.substring(0, 2), 16);
            bytesData[2] = (byte) Integer.parseInt(address.substring(6, 8), 16);
            bytesData[3] = (byte) Integer.parseInt(address.substring(4, 6), 16);
        } else {
            address = padLeft(8, address).substring(0, 8);
            bytesData[0] = (byte) Integer.parseInt(address.substring(2, 4), 16);
            bytesData[1] = (byte) Integer.parseInt(address.substring(0, 2), 16);
            bytesData[2] = (byte) Integer.parseInt(address.substring(6, 8), 16);
            bytesData[3] = (byte) Integer.parseInt(address.substring(4, 6), 16);
        }
        return bytesData;
    }

    public static String padLeft(int length, String str) {
        int size = length - str.length();
        StringBuilder sb = new StringBuilder();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                sb.append(0);
            }
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Sums the unsigned bytes in [pos, end) and keeps the low 8 bits, so 0xFF+0x02=257 gives 1.
     */
    public static long getCRC(byte[] frame, int pos, int end) {
        int value = 0;
        for (int i = pos; i < end; i++) {
            value += frame[i] & 0xff;
        }
        return value % 256;
    }

    /**
     * dt1 should hold a single set bit: its position plus one is added to dt2*8, so dt1=0x04 and
     * dt2=1 give 8+3=11.
     */
    public static int getFn(byte dt1, byte dt2) {
        if (dt1 == 0 && dt2 == 0) {
            return 0;
        }
        int dtI = dt1 & 0xff;
        int dtII = dt2 & 0xff;
        int dt = (int) getLogN(dtI, 2);
        return dtII * 8 + dt;
    }

    public static double getLogN(double value, double base) {
        double log = Math.log(value) / Math.log(base);
        return log + 1;
    }

    /**
     * "5" is padded to "05" and gives 0x05, while "12" gives 0x12.
     */
    public static byte hexStrToBcd(String hexStr) {
        String temp = padLeft(2, hexStr).substring(0, 1);
        int result = Integer.parseInt(temp, 16) * 16;
        temp = padLeft(2, hexStr).substring(1, 2);
        result += Integer.parseInt(temp, 16);
        return (byte) result;
    }

    /**
     * Reverses two-character pairs after removing whitespace, so "12 34 56" gives "563412". An odd
     * length makes substring throw.
     */
    public static String reverse(String byteS) {
        String byteSs = byteS.replaceAll("\\s*", "");
        StringBuilder sb = new StringBuilder();
        for (int i = byteSs.length(); i > 0; i -= 2) {
            sb.append(byteSs.substring(i - 2, i));
        }
        return sb.toString();
    }

    /**
     * Setting the day past the year's end relies on the lenient default Calendar to roll into
     * January.
     */
    public static Date addOneDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_YEAR);
        c.set(Calendar.DAY_OF_YEAR, day + 1);
        return c.getTime();
    }

    /**
     * Gives the low byte first, so 0x1234 becomes {0x34,0x12}.
     */
    public static byte[] int2BytesReverse(int intValue) {
        byte lowByte = (byte) (intValue & 0xFF);
        byte highByte = (byte) (intValue >> 8 & 0xFF);
        return new byte[]{lowByte, highByte};
    }

    /**
     * Reads both bytes as unsigned, so the result is 0 to 65535.
     */
    public static int bytes2Int(byte low, byte high) {
        int hignVal = high & 0xFF;
        hignVal = hignVal << 8;
        return hignVal + (low & 0xFF);
    }
}
