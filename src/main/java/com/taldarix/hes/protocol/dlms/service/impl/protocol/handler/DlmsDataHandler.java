/*
 * Converts DLMS data items between their hex-string form and readable text. Each value travels as
 * a DlmsDataItem whose type name picks a branch and whose value string holds the encoded bytes as
 * hex digits. AnalyzeOctetStringDlmsData renders an octet string in a chosen format.
 * DataWithScalerUnit and DataWithNormalString decode numbers and dates for display, and
 * BuildDlmsData goes the other way, from a typed text value to hex. ValueWithCurrency scales an
 * integer by a currency exponent. Type names and formats are matched case-insensitively, and an
 * unmatched name yields null or the raw value rather than an error.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.handler;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.CurrencyInfo;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDateTime;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ScalerUnit;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

import java.math.BigInteger;

/**
 * 数据解析器
 */
public class DlmsDataHandler {
	/**
	 * 按指定格式（原始、ASCII、日期时间、日期、时间、OBIS）解析并显示八位字节串数据
	 */
	public static String AnalyzeOctetStringDlmsData(DlmsDataItem octStringDdi, String format){
		// The format is upper-cased before each comparison, so it must not be null; a format that
		// matches no branch falls through to the raw hex value at the end.
		if (format.toUpperCase().equals("ORIGINAL")){
			return octStringDdi.getValue().toString();
		}
		if (format.toUpperCase().equals("ASCII"))
		{
			return DlmsUtils.OctetStringToString(octStringDdi.getValue().toString());
		}
		
		if (format.toUpperCase().equals("DATETIME")){
			// DATETIME is the only format rendered with the "N" pattern; DATE and TIME use the
			// plain toString of the parsed object.
			DlmsDateTime ddt = DlmsDateTime.createFromDateTime(octStringDdi);
			return ddt.ToString("N");
		}
		
		if(format.toUpperCase().equals("DATE")){
			DlmsDateTime dd = DlmsDateTime.CreateFromDate(octStringDdi);
			return dd.toString();
		}
		
		if (format.toUpperCase().equals("TIME")){
			DlmsDateTime dt = DlmsDateTime.CreateFromTime(octStringDdi);
			return dt.toString();
		}
		
		if (format.toUpperCase().equals("OBIS")){
			String obis = DlmsUtils.GetObisOriginal(octStringDdi.getValue().toString());
			// When the value cannot be read as an OBIS code, the raw hex string is shown instead
			// of null.
			if (obis == null){
				return octStringDdi.getValue().toString();
			}
			return obis;
		}
		return octStringDdi.getValue().toString();
	}
	
	
	/**
	 * 将数据依据ScalerUnit结构体显示,按照定点位数显示（如 8.52 A ）
	 */
	public static String DataWithScalerUnit(DlmsDataItem data, ScalerUnit su){	
		// Any exception in the branches, such as a non-hex value, a null type name or one thrown
		// by DataWithNormalString, is swallowed and the method returns null.
		try{
		if (su == null) {
			return DataWithNormalString(data);
		}
		// A scaler of 0 together with unit code 0xFF means no scaling and no unit, so the plain
		// decoding is used; a nonzero scaler alone or a real unit alone still goes through the
		// scaled path.
		if (su.getScaler() == 0 && su.getUnit() == 0XFF){
			return DataWithNormalString(data);
		}
		// Unit code 0xFF adds no suffix; otherwise a space and the unit name follow the number.
		String un = su.getUnit() == 0XFF ? "" : " " + su.GetUnitName();
		// Every numeric branch multiplies by 10 to the power of the scaler and prints a double, so
		// LongUnsigned 0003 with scaler 2 and no unit gives 300.0.
		double cValue = 0.0;
		if (data.getTypeName().toUpperCase().equals("INTEGER")){
			// Casting to byte reinterprets the one-byte value as signed: FE parses to 254 and
			// becomes -2.
			byte i8Value = (byte) Integer.parseInt(data.getValue().toString(), 16);
			cValue = i8Value * Math.pow(10, su.getScaler());

			return new Double(cValue).toString() + un;
		}
		if (data.getTypeName().toUpperCase().equals("UNSIGNED")){
			
			int u8Value = Integer.parseInt(data.getValue().toString(), 16);
			cValue = u8Value * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		if (data.getTypeName().toUpperCase().equals("LONG")){
			// The short cast sign-extends 16 bits, so FFFF becomes -1.
			short i16Value = (short) Integer.parseInt(data.getValue().toString(), 16);
			cValue = i16Value * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		if (data.getTypeName().toUpperCase().equals("LONGUNSIGNED")){
			int u16Value = Integer.parseInt(data.getValue().toString(), 16);
			cValue = u16Value * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		if (data.getTypeName().toUpperCase().equals("DOUBLELONG")){
			// Long.parseLong accepts FFFFFFFF as 4294967295 and the int cast turns it into -1,
			// whereas Integer.parseInt would throw on it.
			int i32Value = (int) Long.parseLong(data.getValue().toString(), 16);
			cValue = i32Value * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		if (data.getTypeName().toUpperCase().equals("DOUBLELONGUNSIGNED")){
			long u32Value = Long.parseLong(data.getValue().toString(), 16);
			cValue = u32Value * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		if (data.getTypeName().toUpperCase().equals("LONG64")){
			// longValue keeps the low 64 bits, so sixteen F digits read as -1.
			long i64Value = new BigInteger(data.getValue().toString(), 16).longValue();
			cValue = i64Value * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		if (data.getTypeName().toUpperCase().equals("LONG64UNSIGNED")){
			BigInteger u64Value = new BigInteger(data.getValue().toString(), 16);
			// Unsigned 64-bit values stay in BigInteger until converted to double, which can lose
			// precision above 2^53.
			cValue = u64Value.doubleValue() * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		
		if (data.getTypeName().toUpperCase().equals("FLOAT32")){
			byte[] fBuf = DlmsUtils.OctetStringToByteArray(data.getValue().toString());
			// Bytes are reversed before conversion, mirroring the reverse that BuildDlmsData
			// applies for the same type.
			fBuf = DlmsUtils.reverse(fBuf);
			float fValue = DlmsUtils.byte2float(fBuf, 0);
			cValue = fValue * Math.pow(10, su.getScaler());
			return new Double(cValue).toString() + un;
		}
		
		if (data.getTypeName().toUpperCase().equals("FLOAT64")){
			byte[] dBuf = DlmsUtils.OctetStringToByteArray(data.getValue().toString());
			dBuf = DlmsUtils.reverse(dBuf);
			
			double dValue = DlmsUtils.bytesToDouble(dBuf);
			cValue = dValue * Math.pow(10, su.getScaler());
			
			return new Double(cValue).toString() + un;
		}
		
		// Non-numeric types fall back to the plain decoding without scaling.
		return DataWithNormalString(data);
		}
		catch(Exception e){}
		return null;
	}
	
	/**
	 * 普通的字符串表现数据
	 */
	public static String DataWithNormalString(DlmsDataItem data){
		
		if (data.getTypeName().toUpperCase().equals("BOOLEAN")){
			// Only the exact string 01 reads as true; any other byte, such as FF, gives false.
			boolean tfValue = data.getValue().toString().equals("01");

			return new Boolean(tfValue).toString();
		}
		
		if (data.getTypeName().toUpperCase().equals("BITSTRING")){

			return data.getValue().toString();
		}
		
		if (data.getTypeName().toUpperCase().equals("OCTETSTRING")){

			return data.getValue().toString();
		}
		
		if (data.getTypeName().toUpperCase().equals("VISIBLESTRING")){

			return data.getValue().toString();
		}
		
		// Composite types are not rendered here and yield null, as does any type name not listed
		// below.
		if (data.getTypeName().toUpperCase().equals("STRUCTURE")){

			return null;
		}
		
		if (data.getTypeName().toUpperCase().equals("ARRAY")){

			return null;
		}
		
		// Null data renders as an empty string rather than null.
		if (data.getTypeName().toUpperCase().equals("NULL")){

			return "";
		}
		
		
		// Signed widths are reinterpreted by narrowing casts as in DataWithScalerUnit, while
		// unsigned widths keep the parsed value, so FFFF prints 65535 as LongUnsigned but -1 as
		// Long.
		if (data.getTypeName().toUpperCase().equals("DOUBLELONG")){
			int i32Value = (int) Long.parseLong(data.getValue().toString(), 16);

			return new Integer(i32Value).toString();
		}
		if (data.getTypeName().toUpperCase().equals("DOUBLELONGUNSIGNED")){
			long u32Value = Long.parseLong(data.getValue().toString(), 16);

			return new Long(u32Value).toString();

		}
		if (data.getTypeName().toUpperCase().equals("INTEGER")){
			byte i8Value = (byte) Integer.parseInt(data.getValue().toString(), 16);

			return new Byte(i8Value).toString();

		}
		if (data.getTypeName().toUpperCase().equals("LONG")){
			Integer i16Value = (int) (short) Integer.parseInt(data.getValue().toString(), 16);

			return new Integer(i16Value).toString();
		}
		if (data.getTypeName().toUpperCase().equals("UNSIGNED")){
			int u8Value = Integer.parseInt(data.getValue().toString(), 16);

			return new Integer(u8Value).toString();
		}
		if (data.getTypeName().toUpperCase().equals("LONGUNSIGNED")){
			int u16Value = Integer.parseInt(data.getValue().toString(), 16);

			return new Integer(u16Value).toString();
		}
		if (data.getTypeName().toUpperCase().equals("LONG64")){
			long i64Value = new BigInteger(data.getValue().toString(), 16).longValue();

			return new Long(i64Value).toString();
		}
		if (data.getTypeName().toUpperCase().equals("LONG64UNSIGNED")){
			BigInteger u64Value = new BigInteger(data.getValue().toString(), 16);

			return u64Value.toString();
		}
		// Enum values are shown as their decimal index.
		if (data.getTypeName().toUpperCase().equals("ENUM")){
			int enumValue = Integer.parseInt(data.getValue().toString(), 16);

			return new Integer(enumValue).toString();
		}
		
		if (data.getTypeName().toUpperCase().equals("FLOAT32")){
			byte[] fBuf = DlmsUtils.OctetStringToByteArray(data.getValue().toString());
			fBuf = DlmsUtils.reverse(fBuf);
			
			float fValue = DlmsUtils.byte2float(fBuf, 0);
			return new Float(fValue).toString();
		}
		
		if (data.getTypeName().toUpperCase().equals("FLOAT64")){
			byte[] dBuf = DlmsUtils.OctetStringToByteArray(data.getValue().toString());
			dBuf = DlmsUtils.reverse(dBuf);
			
			double dValue = DlmsUtils.bytesToDouble(dBuf);
			return new Double(dValue).toString();
		}
		
		// Date and time types use the default toString, unlike the DATETIME format in
		// AnalyzeOctetStringDlmsData.
		if (data.getTypeName().toUpperCase().equals("DATETIME")){
			DlmsDateTime ddtDateTime = DlmsDateTime.createFromDateTime(data);
			return ddtDateTime.toString();
		}
		if (data.getTypeName().toUpperCase().equals("DATE")){
			DlmsDateTime ddtDate = DlmsDateTime.CreateFromDate(data);
			return ddtDate.toString();
		}
		if (data.getTypeName().toUpperCase().equals("TIME")){
			DlmsDateTime ddtTime = DlmsDateTime.CreateFromTime(data);
			return ddtTime.toString();
		}
		
		
		return null;
	}
	
	/**
	 * Encodes a decimal or textual value into a DlmsDataItem with a fixed type name and an
	 * upper-case hex value, returning null for a null or unsupported type. Number parse errors
	 * propagate as NumberFormatException, since nothing is caught here. String, date and time
	 * values are stored as given, and Null gets no value.
	 */
	public static DlmsDataItem BuildDlmsData(String dataType, String dataValue){
		if (dataType == null){
			return null;
		}
		DlmsDataItem ddi = new DlmsDataItem();
		if (dataType.toUpperCase().equals("BOOLEAN")){
			ddi.setTypeName("Boolean");
			// Boolean.parseBoolean treats only "true", in any case, as true; anything else,
			// including null, encodes as 00.
			boolean tfValue = Boolean.parseBoolean(dataValue);
			ddi.setValue( tfValue ? "01" : "00");
			return ddi;
		}
		
		if (dataType.toUpperCase().equals("BITSTRING")){
			ddi.setTypeName("BitString");		
			ddi.setValue(dataValue);
			return ddi;
		}
		if (dataType.toUpperCase().equals("OCTETSTRING")){
			ddi.setTypeName("OctetString");
			ddi.setValue(dataValue);

			return ddi;
		}
		if (dataType.toUpperCase().equals("VISIBLESTRING")){
			ddi.setTypeName("VISIBLESTRING");
			ddi.setValue(dataValue);

			return ddi;
		}
		if (dataType.toUpperCase().equals("NULL")){
			ddi.setTypeName("Null");

			return ddi;
		}
		if (dataType.toUpperCase().equals("DOUBLELONG")){
			ddi.setTypeName("DoubleLong");

			int i32Value = Integer.parseInt(dataValue);
			// %08X pads to four bytes and writes negatives in two's complement, so -1 becomes
			// FFFFFFFF.
			ddi.setValue(String.format("%08X", i32Value));
			return ddi;
		}
		if (dataType.toUpperCase().equals("DOUBLELONGUNSIGNED")){
			ddi.setTypeName("DoubleLongUnsigned");
			long u32Value = Long.parseLong(dataValue);
			ddi.setValue(String.format("%08X", u32Value));

			return ddi;
		}
		if (dataType.toUpperCase().equals("INTEGER")){
			ddi.setTypeName("Integer");
			// Byte.parseByte limits input to -128..127, and %02X of -2 gives FE.
			byte i8Value = Byte.parseByte(dataValue);
			ddi.setValue(String.format("%02X", i8Value));
			return ddi;
		}
		if (dataType.toUpperCase().equals("LONG")){
			ddi.setTypeName("Long");
			Integer i16Value = Integer.parseInt(dataValue);

			// Masking with 0xFFFF keeps the low 16 bits, so -1 becomes FFFF instead of eight F
			// digits.
			ddi.setValue(String.format("%04X", i16Value & 0xFFFF));
			return ddi;
		}
		if (dataType.toUpperCase().equals("UNSIGNED")){
			ddi.setTypeName("Unsigned");
			int u8Value = Integer.parseInt(dataValue);
			ddi.setValue(String.format("%02X", u8Value));

			return ddi;
		}
		if (dataType.toUpperCase().equals("LONGUNSIGNED")){
			ddi.setTypeName("LongUnsigned");
			int u16Value = Integer.parseInt(dataValue);

			ddi.setValue(String.format("%04X", u16Value));
			return ddi;

		}
		if (dataType.toUpperCase().equals("LONG64")){
			ddi.setTypeName("Long64");

			long i64Value = Long.parseLong(dataValue);

			// %016X pads to eight bytes and uses two's complement for negatives.
			ddi.setValue(String.format("%016X", i64Value));
			return ddi;
		}
		if (dataType.toUpperCase().equals("LONG64UNSIGNED")){
			ddi.setTypeName("Long64Unsigned");
			long u64Value = Long.parseLong(dataValue);
			ddi.setValue(String.format("%016X", u64Value));

			return ddi;
		}
		if (dataType.toUpperCase().equals("ENUM")){
			ddi.setTypeName("Enum");
			
			int enumValue = Integer.parseInt(dataValue);
			ddi.setValue(String.format("%02X", enumValue));
			return ddi;
		}
		
		
		if (dataType.toUpperCase().equals("FLOAT32")){
			ddi.setTypeName("Float32");

			float fValue = Float.parseFloat(dataValue);
			byte[] fBuf = DlmsUtils.GetBytes(fValue);
			// The buffer from GetBytes is reversed before hex encoding so that the reading side,
			// which reverses again, restores the order.
			fBuf = DlmsUtils.reverse(fBuf);
			ddi.setValue(DlmsUtils.byteArrayToOctetString(fBuf));
			return ddi;
		}
		if (dataType.toUpperCase().equals("FLOAT64")){
			ddi.setTypeName("Float64");

			double dValue = Double.parseDouble(dataValue);
			byte[] dBuf = DlmsUtils.GetBytes(dValue);
			dBuf = DlmsUtils.reverse(dBuf);
			ddi.setValue(DlmsUtils.byteArrayToOctetString(dBuf));
			
			return ddi;
		}
		
		if (dataType.toUpperCase().equals("DATE")){
			ddi.setTypeName("Date");
			ddi.setValue(dataValue);
			return ddi;
		}
		
		if (dataType.toUpperCase().equals("TIME")){
			ddi.setTypeName("Time");
			ddi.setValue(dataValue);
			return ddi;
		}
		
		
		return null;
	}
	
	
	/**
	 * 对一个值增加货币单位串
	 */
	public static String ValueWithCurrency(int v, CurrencyInfo ci){
		// Without currency info the bare integer is returned.
		if (ci == null){
			return new Integer(v).toString();
		}
		// A zero scale keeps integer formatting, so 150 gives 150 followed directly by the
		// currency name, with no space.
		if (ci.getCurrencyScale() == 0){
			return String.format("%1$s%2$s", v, ci.getCurrencyName());
		}
		// Other scales go through a double, so 150 with scale 1 gives 1500.0 followed by the name.
		double cValue = v * Math.pow(10, ci.getCurrencyScale());
		
		return cValue  + ci.getCurrencyName();
	}
	
	
	
	public static void main(String[] args){
		
		System.out.println(String.format("%08X", 2));
	}
	

}
