/*
 * Converts between text values and DLMS data items in both directions. The getDlmsDataItem
 * overloads that take a type name build items whose value is a hex string for writing.
 * analyzeOctetStringDlmsDataForProfile does the same for profile values, choosing the conversion
 * from the bean's data type. getData, and the getDlmsDataItem overload that takes an item, decode
 * an item back into text or Java values. They recurse through structures and arrays via getData
 * and hand octet strings to analyzeOctetStringDlmsData, which picks a rendering from the bean's
 * data type. All methods are static and share no state.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsArray;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDateTime;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsStructure;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ScalerUnit;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DlmsDataUtil {

	/**
	 * Matching on writeType ignores case. The if blocks are independent but the names differ, so
	 * at most one fills the item. An unknown type, or a date that fails to parse, returns an item
	 * with neither type nor value set, and a null writeType throws NullPointerException.
	 */
	public static DlmsDataItem getDlmsDataItem(String writeType, String writeValue) {
		DlmsDataItem ddi = new DlmsDataItem();
		if (writeType.toUpperCase().equals("LONG")) {
			Integer value = Integer.parseInt(writeValue);
			ddi.setTypeName("Long");
			// Masking keeps the two's complement low 16 bits, so "-2" becomes FFFE and 70000
			// (0x11170) becomes 1170.
			ddi.setValue(String.format("%04X", value & 0xFFFF));
		}
		if (writeType.toUpperCase().equals("DATETIME")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = formatter.parse(writeValue);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				DlmsDateTime ddt = new DlmsDateTime();
				ddt.setYear(calendar.get(Calendar.YEAR) + "");
				// Calendar months are zero-based, so March is read as 2 and stored as 3.
				ddt.setMonth(calendar.get(Calendar.MONTH) + 1 + "");
				ddt.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
				ddt.setHour(calendar.get(Calendar.HOUR_OF_DAY) + "");
				ddt.setWeek("FF");
				ddt.setMinute(calendar.get(Calendar.MINUTE) + "");
				ddt.setSecond(calendar.get(Calendar.SECOND) + "");
				ddt.setHundredthOfSecond("0");
				ddt.setDeviation("8000");
				ddt.setClockStatus("00");
				ddt.setMode(0);
				ddi.setTypeName("OctetString");
				// This DATETIME item carries hour, minute, second, deviation and clock status. The
				// DATE branch below sets only the date fields and week, and passes 2 instead of -1
				// to ToPduHexString.
				ddi.setValue(ddt.ToPduHexString(-1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (writeType.toUpperCase().equals("DATE")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = formatter.parse(writeValue);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				DlmsDateTime ddt = new DlmsDateTime();
				ddt.setYear(calendar.get(Calendar.YEAR) + "");
				ddt.setMonth(calendar.get(Calendar.MONTH) + 1 + "");
				ddt.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
				ddt.setWeek("FF");
				ddt.setMode(0);
				ddi.setTypeName("OctetString");
				ddi.setValue(ddt.ToPduHexString(2));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (writeType.toUpperCase().equals("INTEGER")) {
			Integer value = Integer.parseInt(writeValue);
			// Only the low byte is kept: "-1" becomes FF, and "300" (0x12C) becomes 2C.
			ddi.setValue(String.format("%02X", value & 0xFF));
			ddi.setTypeName("Integer");
		}
		if (writeType.toUpperCase().equals("BOOLEAN")) {
			ddi.setTypeName("Boolean");
			// Only the exact text 01 yields 01; "1", "true" or null all give 00.
			ddi.setValue("01".equals(writeValue) ? "01" : "00");
		}
		if (writeType.toUpperCase().equals("DOUBLELONG")) {
			Integer value = Integer.parseInt(writeValue);
			ddi.setTypeName("doublelong");
			// %X prints a negative int in two's complement, so "-1" gives FFFFFFFF. Text outside
			// the int range throws NumberFormatException from parseInt.
			ddi.setValue(String.format("%08X", value));
		}
		if (writeType.toUpperCase().equals("BITSTRING")) {
			ddi.setTypeName("bitstring");
			ddi.setValue(writeValue);
		}
		if (writeType.toUpperCase().equals("DOUBLELONGUNSIGNED")) {
			// Parsing as int caps input at 2147483647 (7FFFFFFF); larger unsigned values throw
			// NumberFormatException.
			Integer value = Integer.parseInt(writeValue);
			ddi.setValue(String.format("%08X", value));
			ddi.setTypeName("DoubleLongUnsigned");
		}
		if (writeType.toUpperCase().equals("ENUM")) {
			Integer enumValue = Integer.parseInt(writeValue);
			ddi.setTypeName("Enum");
			// Formatted as at least two hex digits, so 3 becomes 03.
			ddi.setValue(String.format("%02X", enumValue));

		}
		if (writeType.toUpperCase().equals("LONGUNSIGNED")) {
			Integer value = Integer.parseInt(writeValue);
			// Zero-padded to four digits, so 10 becomes 000A and 65535 becomes FFFF.
			ddi.setValue(String.format("%04X", value));
			ddi.setTypeName("longunsigned");
		}
		if (writeType.toUpperCase().equals("OCTETSTRING")) {
			ddi.setTypeName("OctetString");
			ddi.setValue(DlmsUtils.StringToOctetString(writeValue));
		}
		return ddi;
	}

	/**
	 * Renders a decoded item as display text, chosen by its type name ignoring case. Unknown type
	 * names return null and NULL returns an empty string. Any exception raised inside a branch,
	 * such as bad hex or a failed cast, is rethrown as a RuntimeException with the message
	 * Unrecognized Type.
	 */
	public static String getData(DlmsDataItem ddi, CommonXmlBean bean) {
		String typeName = ddi.getTypeName();
		try {
			if (typeName.toUpperCase().equals("BOOLEAN")) {
				boolean tfValue = (ddi.getValue().toString().equals("01"));
				return new Boolean(tfValue).toString();
			} else if (typeName.toUpperCase().equals("BITSTRING")) {
				return ddi.getValue().toString();
			} else if (typeName.toUpperCase().equals("DOUBLELONG")) {
				// Parsing as long and then narrowing to int restores the sign: FFFFFFFE parses to
				// 4294967294, which as an int is -2.
				Long value = (long) (int) Long.parseLong(ddi.getValue().toString(), 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("DOUBLELONGUNSIGNED")) {
				// No narrowing here, so FFFFFFFF stays 4294967295.
				Long value = Long.parseLong(ddi.getValue().toString(), 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("OCTETSTRING")) {
				return analyzeOctetStringDlmsData(ddi, bean);

			} else if (typeName.toUpperCase().equals("VISIBLESTRING")) {
				return ddi.getValue().toString();
			} else if (typeName.toUpperCase().equals("INTEGER")) {
				// The byte cast sign-extends one byte: FF parses to 255, then becomes -1.
				Integer value = (int) (byte) Integer.parseInt(ddi.getValue() + "", 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("LONG")) {
				// The short cast sign-extends two bytes: 8000 parses to 32768, then becomes
				// -32768.
				Integer value = (int) (short) Integer.parseInt(ddi.getValue() + "", 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("UNSIGNED")) {
				Integer value = Integer.parseInt(ddi.getValue() + "", 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("LONGUNSIGNED")) {
				Integer value = Integer.parseInt(ddi.getValue() + "", 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("LONG64")) {
				Long value = Long.parseLong(ddi.getValue() + "", 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("LONG64UNSIGNED")) {
				Long value = Long.parseLong(ddi.getValue() + "", 16);
				return value.toString();
			} else if (typeName.toUpperCase().equals("ENUM")) {
				Integer enumValue = Integer.parseInt(ddi.getValue().toString(), 16);
				return new Integer(enumValue).toString();
			} else if (typeName.toUpperCase().equals("FLOAT32")) {
				// The hex text becomes bytes whose order is reversed before decoding from offset
				// 0. FLOAT64 below follows the same steps with bytesToDouble.
				byte[] fBuf = DlmsUtils.OctetStringToByteArray(ddi.getValue().toString());
				List<Byte> fBufList = DlmsUtils.byteTolist(fBuf);
				Collections.reverse(fBufList);//大小端转换
				fBuf = DlmsUtils.listTobyte(fBufList);
				float fValue = DlmsUtils.byte2float(fBuf, 0);
				return new Float(fValue).toString();
			} else if (typeName.toUpperCase().equals("FLOAT64")) {
				byte[] dBuf = DlmsUtils.OctetStringToByteArray(ddi.getValue().toString());
				List<Byte> dBufList = DlmsUtils.byteTolist(dBuf);
				Collections.reverse(dBufList);//大小端转换
				dBuf = DlmsUtils.listTobyte(dBufList);
				double dValue = DlmsUtils.bytesToDouble(dBuf);
				return new Double(dValue).toString();
			} else if (typeName.toUpperCase().equals("DATE")) {
				DlmsDateTime ddtDate = DlmsDateTime.CreateFromDate(ddi);
				return ddtDate.toString();
			} else if (typeName.toUpperCase().equals("TIME")) {
				DlmsDateTime ddt = DlmsDateTime.CreateFromTime(ddi);
				return ddt.toString();
			} else if (typeName.toUpperCase().equals("DATETIME")) {
				DlmsDateTime ddtDateTime = DlmsDateTime.createFromDateTime(ddi);
				return ddtDateTime.toString();
			} else if (typeName.toUpperCase().equals("STRUCTURE")) {
				// Each child is rendered recursively with the same bean and joined by commas; a
				// Long 0005 and a Boolean 01 give 5,true. Null or empty item arrays give an empty
				// string.
				StringBuffer stringBuffer = new StringBuffer();
				DlmsStructure ds = (DlmsStructure) ddi.getValue();
				DlmsDataItem[] ddis = ds.getItems();
				if (ddis != null && ddis.length > 0) {
					for (DlmsDataItem ddiTemp : ddis) {
						String ddiValue = getData(ddiTemp, bean);
						stringBuffer.append(ddiValue).append(",");
					}
					// Drops the trailing comma. The length check above ensures an empty buffer is
					// never trimmed.
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				}
				return stringBuffer.toString();

			} else if (typeName.toUpperCase().equals("ARRAY")) {
				// Elements are joined by semicolons, so an array of two structures renders as
				// 1,2;3,4, which keeps the separators distinct by nesting level.
				StringBuffer stringBuffer = new StringBuffer();
				DlmsArray dlmsArray = (DlmsArray) ddi.getValue();
				DlmsDataItem[] ddis = dlmsArray.getItems();
				if (ddis != null && ddis.length > 0) {
					for (DlmsDataItem ddiTemp : ddis) {
						String ddiValue = getData(ddiTemp, bean);
						stringBuffer.append(ddiValue).append(";");
					}
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				}
				return stringBuffer.toString();

			} else if (typeName.toUpperCase().equals("NULL")) {
				return "";
			} else {
				return null;
			}
		} catch (Exception e) {
			throw new RuntimeException("Unrecognized Type");
		}

	}

	public static void getDlmsDataResult(DlmsDataItem ddi, XmlBean bean) {
	}

	/**
	 * Chooses how an octet string is shown from the bean's data type. Null, ORIGINAL or any
	 * unlisted format returns the raw value text. OBIS falls back to the raw text when
	 * GetObisOriginal returns null.
	 */
	private static String analyzeOctetStringDlmsData(DlmsDataItem octStringDdi, CommonXmlBean xmlBean) {
		String format = xmlBean.getDataType();
		if (format == null) {
			return octStringDdi.getValue().toString();
		}
		if (format.toUpperCase().equals("ORIGINAL")) {
			return octStringDdi.getValue().toString();
		} else if (format.toUpperCase().equals("ASCII")) {
			try {
				// The value may be a RefEntity carrying its PDU string or a plain hex string. For
				// a plain string the cast fails and control passes to the catch block, which
				// converts the value's text instead.
				RefEntity refEntity = (RefEntity) octStringDdi.getValue();
				return DlmsUtils.OctetStringToString(refEntity.getPduString());
			} catch (Exception e) {
				String value = octStringDdi.getValue() + "";
				return DlmsUtils.OctetStringToString(value);
			}
		} else if (format.toUpperCase().equals("DATETIME")) {
			DlmsDateTime ddt = DlmsDateTime.createFromDateTime(octStringDdi);
			// DATETIME is formatted with ToString("N"), while the DATE and TIME branches use
			// toString().
			return ddt.ToString("N");
		} else if (format.toUpperCase().equals("DATE")) {
			DlmsDateTime dd = DlmsDateTime.CreateFromDate(octStringDdi);
			return dd.toString();
		} else if (format.toUpperCase().equals("TIME")) {
			DlmsDateTime dt = DlmsDateTime.CreateFromTime(octStringDdi);
			return dt.toString();
		} else if (format.toUpperCase().equals("OBIS")) {
			String obis = DlmsUtils.GetObisOriginal(octStringDdi.getValue().toString());
			if (obis == null) {
				return octStringDdi.getValue().toString();
			} else {
				return obis;
			}
		} else {
			return octStringDdi.getValue().toString();
		}
	}

	/**
	 * Only OCTETSTRING uses the bytes. INTEGER and LONGUNSIGNED set a fixed 00 regardless of
	 * input, and any other type returns an item with no type or value.
	 */
	public static DlmsDataItem getDlmsDataItem(String writeType, byte[] writeValueBytes) {
		DlmsDataItem ddi = new DlmsDataItem();
		if (writeType.toUpperCase().equals("OCTETSTRING")) {
			ddi.setTypeName("OctetString");
			ddi.setValue(DlmsUtils.byteArrayToOctetString(writeValueBytes));
		} else if (writeType.toUpperCase().equals("INTEGER")) {
			ddi.setTypeName("Integer");
			ddi.setValue("00");
		} else if (writeType.toUpperCase().equals("LONGUNSIGNED")) {
			ddi.setTypeName("longunsigned");
			ddi.setValue("00");
		}

		return ddi;
	}

	/**
	 * Converts a profile value into an OctetString item according to xmlBean's data type, which
	 * must be non-null. DATE and DATETIME parse the text as getDlmsDataItem does. TIME, and OBIS
	 * text that GetObisOriginal cannot map, yield an item with a null value, and an unlisted
	 * format returns null.
	 */
	public static DlmsDataItem analyzeOctetStringDlmsDataForProfile(String value, ProfileXmlBean xmlBean) {
		DlmsDataItem ddi = new DlmsDataItem();
		String format = xmlBean.getDataType();
		if (format.toUpperCase().equals("DATETIME")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = formatter.parse(value);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				DlmsDateTime ddt = new DlmsDateTime();
				ddt.setYear(calendar.get(Calendar.YEAR) + "");
				ddt.setMonth(calendar.get(Calendar.MONTH) + 1 + "");
				ddt.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
				ddt.setHour(calendar.get(Calendar.HOUR_OF_DAY) + "");
				ddt.setWeek("FF");
				ddt.setMinute(calendar.get(Calendar.MINUTE) + "");
				ddt.setSecond(calendar.get(Calendar.SECOND) + "");
				ddt.setHundredthOfSecond("0");
				ddt.setClockStatus("00");
				ddt.setMode(0);
				ddt.setDeviation("8000");
				ddi.setTypeName("OctetString");
				ddi.setValue(ddt.ToPduHexString(0));
				return ddi;
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else if (format.toUpperCase().equals("DATE")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = formatter.parse(value);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				DlmsDateTime ddt = new DlmsDateTime();
				ddt.setYear(calendar.get(Calendar.YEAR) + "");
				ddt.setMonth(calendar.get(Calendar.MONTH) + 1 + "");
				ddt.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
				ddt.setWeek("FF");
				ddt.setMode(0);
				ddi.setTypeName("OctetString");
				ddi.setValue(ddt.ToPduHexString(2));
				return ddi;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else if (format.toUpperCase().equals("TIME")) {
			ddi.setTypeName("OctetString");
			ddi.setValue(null);
			return ddi;
		} else if (format.toUpperCase().equals("ORIGINAL")) {
			ddi.setTypeName("OctetString");
			ddi.setValue(value);
			return ddi;
		} else if (format.toUpperCase().equals("OBIS")) {
			String obis = DlmsUtils.GetObisOriginal(value);
			if (obis == null) {
				ddi.setTypeName("OctetString");
				ddi.setValue(null);
				return ddi;
			} else {
				ddi.setTypeName("OctetString");
				ddi.setValue(obis);
				return ddi;
			}

		} else if (format.toUpperCase().equals("ASCII")) {
			ddi.setTypeName("OctetString");
			// Passes the text through the same OctetStringToString helper that the ASCII read path
			// uses.
			ddi.setValue(DlmsUtils.OctetStringToString(value));
			return ddi;
		} else {
			return null;
		}
		// Reached only when a DATE or DATETIME parse fails, since every other branch returns.
		return null;
	}

	/**
	 * Returns the scaler, a comma, then a space and the unit name unless the unit is 0xFF. Scaler
	 * -2 with unit 0xFF gives "-2,"; otherwise it gives "-2, " followed by GetUnitName().
	 */
	public static String getScalerUnit(ScalerUnit su) {
		String un = "";
		if (su.getUnit() != 0xFF) {
			un = " " + su.GetUnitName();
		}
		int sc = su.getScaler();
		return sc + "," + un;
	}

	/**
	 * Decodes like getData but writes the result back into valueddi and returns that same object,
	 * so the caller's item is changed in place. Numeric branches store an Integer, Long, Float or
	 * Double rather than text. Structure and array children are rendered to text through getData,
	 * so the container's value becomes one string. Unknown types return null, and any exception
	 * becomes Unrecognized Type.
	 */
	public static DlmsDataItem getDlmsDataItem(DlmsDataItem valueddi, CommonXmlBean bean) {
		String typeName = valueddi.getTypeName();
		try {
			if (typeName.toUpperCase().equals("BOOLEAN")) {
				boolean tfValue = (valueddi.getValue().toString().equals("01"));
				valueddi.setTypeName("BOOLEAN");
				valueddi.setValue(new Boolean(tfValue).toString());
				return valueddi;
			} else if (typeName.toUpperCase().equals("BITSTRING")) {
				valueddi.setTypeName("BITSTRING");
				valueddi.setValue(valueddi.getValue().toString());
				return valueddi;
			} else if (typeName.toUpperCase().equals("DOUBLELONG")) {
				valueddi.setTypeName("DOUBLELONG");
				// Same sign restoration as in getData: FFFFFFFE is stored as the Long -2.
				valueddi.setValue((long) (int) Long.parseLong(valueddi.getValue().toString(), 16));
				return valueddi;
			} else if (typeName.toUpperCase().equals("DOUBLELONGUNSIGNED")) {
				Long value = Long.parseLong(valueddi.getValue().toString(), 16);
				valueddi.setTypeName("DOUBLELONG");
				valueddi.setValue(value);
				return valueddi;
			} else if (typeName.toUpperCase().equals("OCTETSTRING")) {
				valueddi.setTypeName("OCTETSTRING");
				// analyzeOctetStringDlmsData reads the current value before setValue replaces it,
				// so this order must hold.
				valueddi.setValue(analyzeOctetStringDlmsData(valueddi, bean));
				return valueddi;
			} else if (typeName.toUpperCase().equals("VISIBLESTRING")) {
				valueddi.setTypeName("VISIBLESTRING");
				valueddi.setValue(valueddi.getValue().toString());
				return valueddi;
			} else if (typeName.toUpperCase().equals("INTEGER")) {
				Integer value = (int) (byte) Integer.parseInt(valueddi.getValue() + "", 16);
				valueddi.setTypeName("INTEGER");
				valueddi.setValue(value);
				return valueddi;
			} else if (typeName.toUpperCase().equals("LONG")) {
				Integer value = (int) (short) Integer.parseInt(valueddi.getValue() + "", 16);
				valueddi.setTypeName("INTEGER");
				valueddi.setValue(value);
				return valueddi;
			} else if (typeName.toUpperCase().equals("UNSIGNED")) {
				Integer value = Integer.parseInt(valueddi.getValue() + "", 16);
				valueddi.setTypeName("UNSIGNED");
				valueddi.setValue(value);
				return valueddi;
			} else if (typeName.toUpperCase().equals("LONGUNSIGNED")) {
				Integer value = Integer.parseInt(valueddi.getValue() + "", 16);
				valueddi.setTypeName("LONGUNSIGNED");
				valueddi.setValue(value);
				return valueddi;
			} else if (typeName.toUpperCase().equals("LONG64")) {
				Long value = Long.parseLong(valueddi.getValue() + "", 16);
				valueddi.setTypeName("LONG64");
				valueddi.setValue(value);
				return valueddi;
			} else if (typeName.toUpperCase().equals("LONG64UNSIGNED")) {
				Long value = Long.parseLong(valueddi.getValue() + "", 16);
				valueddi.setTypeName("LONG64UNSIGNED");
				valueddi.setValue(value);
				return valueddi;
			} else if (typeName.toUpperCase().equals("ENUM")) {
				Integer enumValue = Integer.parseInt(valueddi.getValue().toString(), 16);
				valueddi.setTypeName("ENUM");
				// Unlike the other integer branches, the enum is stored as a decimal string; 0A
				// becomes "10".
				valueddi.setValue(new Integer(enumValue).toString());
				return valueddi;
			} else if (typeName.toUpperCase().equals("FLOAT32")) {
				byte[] fBuf = DlmsUtils.OctetStringToByteArray(valueddi.getValue().toString());
				List<Byte> fBufList = DlmsUtils.byteTolist(fBuf);
				Collections.reverse(fBufList);//大小端转换
				fBuf = DlmsUtils.listTobyte(fBufList);
				float fValue = DlmsUtils.byte2float(fBuf, 0);
				valueddi.setTypeName("FLOAT32");
				valueddi.setValue(fValue);
				return valueddi;
			} else if (typeName.toUpperCase().equals("FLOAT64")) {
				byte[] dBuf = DlmsUtils.OctetStringToByteArray(valueddi.getValue().toString());
				List<Byte> dBufList = DlmsUtils.byteTolist(dBuf);
				Collections.reverse(dBufList);//大小端转换
				dBuf = DlmsUtils.listTobyte(dBufList);
				double dValue = DlmsUtils.bytesToDouble(dBuf);
				valueddi.setTypeName("FLOAT64");
				valueddi.setValue(dValue);
				return valueddi;
			} else if (typeName.toUpperCase().equals("DATE")) {
				DlmsDateTime ddtDate = DlmsDateTime.CreateFromDate(valueddi);
				valueddi.setTypeName("DATE");
				valueddi.setValue(ddtDate.toString());
				return valueddi;
			} else if (typeName.toUpperCase().equals("TIME")) {
				DlmsDateTime ddt = DlmsDateTime.CreateFromTime(valueddi);
				valueddi.setTypeName("TIME");
				valueddi.setValue(ddt.toString());
				return valueddi;
			} else if (typeName.toUpperCase().equals("DATETIME")) {
				DlmsDateTime ddtDateTime = DlmsDateTime.createFromDateTime(valueddi);
				valueddi.setTypeName("DATETIME");
				valueddi.setValue(ddtDateTime.toString());
				return valueddi;
			} else if (typeName.toUpperCase().equals("STRUCTURE")) {
				StringBuffer stringBuffer = new StringBuffer();
				DlmsStructure ds = (DlmsStructure) valueddi.getValue();
				DlmsDataItem[] ddis = ds.getItems();
				if (ddis != null && ddis.length > 0) {
					for (DlmsDataItem ddiTemp : ddis) {
						String ddiValue = getData(ddiTemp, bean);
						stringBuffer.append(ddiValue).append(",");
					}
					// Same trailing-separator trim as in getData, skipped when there are no
					// children.
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				}
				valueddi.setTypeName("STRUCTURE");
				valueddi.setValue(stringBuffer.toString());
				return valueddi;

			} else if (typeName.toUpperCase().equals("ARRAY")) {
				StringBuffer stringBuffer = new StringBuffer();
				DlmsArray dlmsArray = (DlmsArray) valueddi.getValue();
				DlmsDataItem[] ddis = dlmsArray.getItems();
				if (ddis != null && ddis.length > 0) {
					for (DlmsDataItem ddiTemp : ddis) {
						String ddiValue = getData(ddiTemp, bean);
						stringBuffer.append(ddiValue).append(";");
					}
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				}
				valueddi.setTypeName("ARRAY");
				valueddi.setValue(stringBuffer.toString());
				return valueddi;

			} else if (typeName.toUpperCase().equals("NULL")) {
				valueddi.setTypeName("NULL");
				valueddi.setValue("");
				return valueddi;
			} else {
				return null;
			}
		} catch (Exception e) {
			throw new RuntimeException("Unrecognized Type");
		}

	}

}
