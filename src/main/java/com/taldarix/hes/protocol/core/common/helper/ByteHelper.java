package com.taldarix.hes.protocol.core.common.helper;

public class ByteHelper {

	/**
	 * 将字节数组转换为十六进制字符串（每个字节一个空格分隔）
	 * @param buffer 字节数组对象
	 * @return 返回转换字符串
	 */
	public static String byteArrayToHexStr(byte[] buffer) {
		// A null buffer throws NullPointerException here, before any formatting.
		return byteArrayToHexStr(buffer,buffer.length);
	}

    public static String byteArrayToHexStr(byte[] buffer,int len) {
        return byteArrayToHexStr(buffer,0,len," ");
    }

	/**
	 * 将字节数组的指定部分转换为十六进制字符串
	 * @param buffer
	 *            字节数组对象
	 * @param index
	 *            字节数组对象起始索引（包含在范围内）
	 * @param len
	 *            字节数组对象的范围长度
	 * @param seperator
	 *            每个字节的分隔字符串
	 * @return 返回转换字符串
	 */
	public static String byteArrayToHexStr(byte[] buffer,int index,int len,String seperator) {
		String stringOut = "";
		// len 0 returns an empty string; a range past the end of buffer throws
		// ArrayIndexOutOfBoundsException.
		for(int i = index;i< index+len;i++){
			// Each byte becomes two uppercase hex digits plus the separator, e.g. {0x0A,
			// (byte)0xFF} with " " gives "0A FF "; trim then drops the trailing separator, but
			// only when it is whitespace.
			stringOut += String.format("%02X",buffer[i]) + seperator;
		}
		return stringOut.trim();
	}

    public static String byteArrayToStr(byte[] buffer,int index,int len) {
        String stringOut = "";
        for(int i = index;i< index+len;i++){
            stringOut += String.format("%2x",buffer[i]) ;
        }
        return stringOut.replace(" ","0");
    }
}
