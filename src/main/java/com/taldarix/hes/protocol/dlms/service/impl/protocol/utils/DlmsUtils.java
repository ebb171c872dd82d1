/*
 * Static helpers for DLMS encoding, with hex strings as the common form of data. They convert
 * between hex text, byte arrays, byte lists and ASCII, write and read A-XDR length prefixes, turn
 * six-byte OBIS codes into dotted decimal and back, build DlmsDateTime values from date strings,
 * and name Data-Access-Result codes. The only shared state is one SecureRandom.
 * varLengthStringConstructor changes the RefEntity it is given, so the remaining PDU advances in
 * place.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import com.taldarix.hes.protocol.dlms.helper.CosemHelper;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDateTime;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * DLMS编解码公用方法: 十六进制串、A-XDR长度、OBIS、日期时间
 */
public class DlmsUtils {

	/**
	 * A single generator, which is thread-safe, serves every call to getRandomGraphicString.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 十六进制串转字节数组
	 */
	public static byte[] OctetStringToByteArray(String hex) {
		// Each pair of hex digits becomes one byte, e.g. "0AFF" gives 0x0A, 0xFF. A trailing odd
		// digit is dropped because length/2 rounds down. A non-hex character throws
		// NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * 字节数组转大写十六进制串
	 */
	public static String byteArrayToOctetString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The 0xFF mask stops sign extension, so byte -1 prints as "FF", not "FFFFFFFF".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	public static List<Byte> byteTolist(byte[] bytes) {
		List<Byte> list = new ArrayList<Byte>(bytes.length);
		for (byte b : bytes) {
			list.add(b);
		}
		return list;
	}

	public static byte[] listTobyte(List<Byte> list) {
		byte[] bytes = new byte[list.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = list.get(i);
		}
		return bytes;
	}

	/**
	 * 返回倒序后的新数组
	 */
	public static byte[] reverse(byte[] bytes) {
		// Writes into a new array, so the input is left unchanged.
		byte[] result = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			result[i] = bytes[bytes.length - 1 - i];
		}
		return result;
	}

	/**
	 * 十六进制串按字节转ASCII字符串
	 */
	public static String OctetStringToString(String hex) {
		StringBuilder sb = new StringBuilder();
		for (byte b : OctetStringToByteArray(hex)) {
			// Each byte maps to the char with the same code 0-255, e.g. "41" gives "A".
			sb.append((char) (b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 字符串每个字符转两位十六进制
	 */
	public static String StringToOctetString(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			// Only the low eight bits of each char are encoded, e.g. "AB" gives "4142".
			sb.append(String.format("%02X", str.charAt(i) & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * A-XDR长度编码
	 */
	public static String EncodeVarLength(int len) {
		// Lengths up to 127 take one byte (5 gives "05"). Lengths 128-255 are prefixed with 81
		// (200 gives "81C8"). Larger lengths use 82 plus two bytes (300 gives "82012C").
		if (len <= 0x7F) {
			return String.format("%02X", len);
		} else if (len <= 0xFF) {
			return String.format("81%02X", len);
		}
		return String.format("82%04X", len);
	}

	/**
	 * 读取并截去PDU头部的长度
	 */
	public static RefEntity decodeVarLength(RefEntity s) {
		return CosemHelper.decodeVarLength(s);
	}

	/**
	 * 读取变长字符串: value为内容，实体中保留剩余的PDU
	 */
	public static RefResult varLengthStringConstructor(RefResult refResult) {
		RefEntity entity = refResult.getEntity();
		// Starts false, so every early return reports that nothing was read.
		refResult.setReal(false);
		// Fewer than two hex digits cannot hold a length byte, so the PDU is left as it is.
		if (entity.getPduString() == null || entity.getPduString().length() < 2) {
			return refResult;
		}
		RefEntity lenEntity = decodeVarLength(entity);
		// lenTag counts bytes; doubling it gives hex digits, e.g. a length of 3 means 6
		// characters.
		int len = lenEntity.getLenTag() * 2;
		// A negative length, or a PDU shorter than the content it declares, returns with real
		// still false.
		if (lenEntity.getLenTag() < 0 || entity.getPduString().length() < len) {
			return refResult;
		}
		// The value is the first len hex digits, and the entity keeps the rest, so the next read
		// starts right after this string.
		refResult.setValue(entity.getPduString().substring(0, len));
		entity.setPduString(entity.getPduString().substring(len));
		entity.setResult(true);
		refResult.setReal(true);
		return refResult;
	}

	/**
	 * int转4字节(大端)
	 */
	public static byte[] GetBytes(int value) {
		// Big-endian, e.g. 1 gives 00 00 00 01, while the float and double overloads write
		// little-endian.
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	/**
	 * float转4字节(小端)
	 */
	public static byte[] GetBytes(float value) {
		// Little-endian, e.g. 1.0f gives 00 00 80 3F.
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array();
	}

	/**
	 * double转8字节(小端)
	 */
	public static byte[] GetBytes(double value) {
		return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array();
	}

	public static float byte2float(byte[] bytes, int offset) {
		// Reads four bytes from offset as little-endian, the reverse of GetBytes(float). If fewer
		// than four bytes follow offset, IndexOutOfBoundsException is thrown.
		return ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
	}

	public static double bytesToDouble(byte[] bytes) {
		// Reads the first eight bytes as little-endian, the reverse of GetBytes(double).
		return ByteBuffer.wrap(bytes, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
	}

	/**
	 * 12位十六进制OBIS转a.b.c.d.e.f
	 */
	public static String GetObisOriginal(String hex) {
		// Anything other than exactly twelve hex digits returns null instead of throwing.
		if (hex == null || !hex.matches("[0-9A-Fa-f]{12}")) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 12; i += 2) {
			// Each byte prints as unsigned decimal, e.g. "0100010800FF" gives "1.0.1.8.0.255".
			sb.append(i == 0 ? "" : ".").append(Integer.parseInt(hex.substring(i, i + 2), 16));
		}
		return sb.toString();
	}

	/**
	 * a.b.c.d.e.f转12位十六进制OBIS
	 */
	@SuppressWarnings("deprecation")
	public static String ObisToHexCode(String obis) {
		return CosemHelper.convertObisToHexCode(obis);
	}

	public static boolean StringIsObis(String obis) {
		// Accepts six dot-separated groups, each 0-255 with optional leading zeros, so
		// "001.0.1.8.0.255" passes while "1.0.1.8.0.256" fails.
		return obis != null && obis.matches("(([01]?\\d?\\d|2[0-4]\\d|25[0-5])\\.){5}([01]?\\d?\\d|2[0-4]\\d|25[0-5])");
	}

	/**
	 * lenTag为解析出的整数，非数字时为0
	 */
	public static RefEntity StringIsNum(String str) {
		RefEntity entity = new RefEntity();
		try {
			// Surrounding spaces are trimmed. Non-numeric text gives 0, so "0" and "abc" cannot be
			// told apart.
			entity.setLenTag(Integer.parseInt(str.trim()));
		} catch (NumberFormatException e) {
			entity.setLenTag(0);
		}
		return entity;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"转DlmsDateTime，各字段可为FF通配
	 */
	public static DlmsDateTime dateString2DlmsDateTime(String dateTime) {
		// When there is no time part, the time becomes "FF:FF:FF", i.e. every time field is left
		// open.
		String[] parts = dateTime.trim().split("\\s+");
		return dateString2DlmsDateTime(parts[0], parts.length > 1 ? parts[1] : "FF:FF:FF");
	}

	public static DlmsDateTime dateString2DlmsDateTime(String date, String time) {
		// Uppercasing lets "ff" count as a wildcard. The date and time must each have three
		// fields, or an ArrayIndexOutOfBoundsException follows.
		String[] d = date.trim().toUpperCase().split("-");
		String[] t = time.trim().toUpperCase().split(":");
		DlmsDateTime ddt = new DlmsDateTime();
		ddt.setMode(0);
		ddt.setYear(d[0]);
		ddt.setMonth(d[1]);
		ddt.setDay(d[2]);
		ddt.setHour(t[0]);
		ddt.setMinute(t[1]);
		ddt.setSecond(t[2]);
		ddt.setWeek("FF");
		// The weekday is computed only when year, month and day contain no F; any wildcard leaves
		// the week at FF.
		if (!(d[0] + d[1] + d[2]).contains("F")) {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
			// Calendar counts Sunday as 1 through Saturday as 7. (x+5)%7+1 maps this to Monday 1
			// through Sunday 7: Sunday 1 gives 7, Monday 2 gives 1.
			int week = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			ddt.setWeek(DlmsDateTime.WeekNames.forValue(week).name());
		}
		// These three fields are fixed values, not taken from the input.
		ddt.setHundredthOfSecond("0");
		ddt.setDeviation("8000");
		ddt.setClockStatus("00");
		return ddt;
	}

	/**
	 * 动态OBIS: 无参数时原样返回
	 */
	public static String getDynamicObisCode(String obis, String params) {
		// params is ignored and the OBIS is returned unchanged.
		return obis;
	}

	/**
	 * n个可打印字符(0x21~0x7E)，用作认证挑战
	 */
	public static byte[] getRandomGraphicString(int n) {
		byte[] bytes = new byte[n];
		for (int i = 0; i < n; i++) {
			// nextInt(94) yields 0-93, so each byte lands in 0x21-0x7E: printable ASCII without
			// the space.
			bytes[i] = (byte) (0x21 + RANDOM.nextInt(0x7E - 0x21 + 1));
		}
		return bytes;
	}

	/**
	 * Data-Access-Result描述
	 */
	public static String getResultDescription(int result) {
		// Codes not listed here, such as 5-8 or 10, map to "other-reason".
		switch (result) {
		case 0: return "success";
		case 1: return "hardware-fault";
		case 2: return "temporary-failure";
		case 3: return "read-write-denied";
		case 4: return "object-undefined";
		case 9: return "object-class-inconsistent";
		case 11: return "object-unavailable";
		case 12: return "type-unmatched";
		case 13: return "scope-of-access-violated";
		case 14: return "data-block-unavailable";
		case 15: return "long-get-aborted";
		case 16: return "no-long-get-in-progress";
		case 17: return "long-set-aborted";
		case 18: return "no-long-set-in-progress";
		case 19: return "data-block-number-invalid";
		default: return "other-reason";
		}
	}

	/**
	 * 前n个字节相同时返回true
	 */
	public static boolean memcmp(byte[] a, byte[] b, int n) {
		// A null array, or one shorter than n, gives false rather than an exception. An n of 0
		// gives true.
		if (a == null || b == null || a.length < n || b.length < n) {
			return false;
		}
		for (int i = 0; i < n; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}
}
