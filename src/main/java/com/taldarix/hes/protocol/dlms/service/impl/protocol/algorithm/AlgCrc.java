package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

/**
 * HDLC帧校验 FCS-16 (CRC-16/X.25)
 */
public class AlgCrc {

	/**
	 * @param buf    数据
	 * @param offset 起始位置
	 * @param count  字节数
	 */
	public static int GetCRC16(byte[] buf, int offset, int count) {
		int crc = 0xFFFF;
		for (int i = offset; i < offset + count; i++) {
			crc ^= buf[i] & 0xFF;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
			}
		}
		return ~crc & 0xFFFF;
	}
}
