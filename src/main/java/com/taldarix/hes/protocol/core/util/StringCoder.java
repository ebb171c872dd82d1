/*
 * Turns a hex string into bytes in string order, leaving all of the work to ProTool.
 */
package com.taldarix.hes.protocol.core.util;

/**
 * 字符串编码转换
 */
public class StringCoder {

	/**
	 * 十六进制字符串转字节数组(按字符串顺序)
	 */
	public static byte[] hexStringToByte(String hex) {
		return ProTool.convertHexString2Byte(hex, 0, false);
	}
}
