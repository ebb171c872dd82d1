/*
 * Turns DLMS-style DataObject values into display strings, optionally multiplied by a power of
 * ten. Callers pass an identifier to getValue or getValueList, which look up a scaler/unit entry,
 * or a list of entries, through XmlParsers. When no entry is found the value goes to
 * DataWithNormalString; otherwise it goes to DataWithScalerUnit. getValueList walks the elements
 * of a list-valued DataObject and pairs element i with scaler entry i. The class keeps no state,
 * so its methods can be called in any order.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 比例器单位工具类
 */
public class ScalerUnitUtil {
	/**
	 * 根据ID号获取正确的值
	 */
	public static String getValue(DataObject dataObject, int identifier){
		// The int is turned into its decimal text, so getValue(d, 7002) does the same lookup as
		// getValue(d, "7002").
		ScalerUnitBean scalerUnitById = XmlParsers.getScalerUnitById(identifier+"");
		if(scalerUnitById == null){
			return DataWithNormalString(dataObject);
		}else{
			return DataWithScalerUnit(dataObject, scalerUnitById);
		}	
	}
	
	/**
	 * Same as the int overload, but the lookup key is given directly as text.
	 */
	public static String getValue(DataObject dataObject, String func) {
		ScalerUnitBean scalerUnitById = XmlParsers.getScalerUnitById(func);
		if(scalerUnitById == null){
			return DataWithNormalString(dataObject);
		}else{
			return DataWithScalerUnit(dataObject, scalerUnitById);
		}	
	}
	
	public static List<String> getValueList(DataObject dataObject, int identifier) {
		List<String> resultList = new ArrayList<>();
		// Unchecked cast: the DataObject must hold a List of DataObject, or a ClassCastException
		// is thrown; a null value yields an empty result list.
		List<DataObject> dataObjectList = (List<DataObject>) dataObject.getValue();
		List<ScalerUnitBean> scalerUnits = null;
		ProfileScalerUnit profileScalerUnit = XmlParsers.getScalerUnitListById(identifier+"");
		if(profileScalerUnit != null){
			scalerUnits = profileScalerUnit.getScalerUnit();
		}
		if(dataObjectList!=null&&dataObjectList.size()>0){
			for (int i=0;i<dataObjectList.size();i++) {
				// Scaler entries are matched by position. Elements with no matching entry get su
				// == null and are formatted plain; that happens when no profile was found or when
				// the profile has fewer entries than there are elements. Example: three elements
				// and two entries leave element 2 unscaled.
				ScalerUnitBean su = (scalerUnits != null && i < scalerUnits.size()) ? scalerUnits.get(i) : null;
				if(su == null || ("".equals(su.getScaler()) && "".equals(su.getUnit()))){//没有单位和比例器的时候,直接返回
					resultList.add(DataWithNormalString(dataObjectList.get(i)));
				}else{
					resultList.add(DataWithScalerUnit(dataObjectList.get(i),su));
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Text-keyed twin of the int overload above, with the same pairing and fallback rules.
	 */
	public static List<String> getValueList(DataObject dataObject, String identifier) {
		List<String> resultList = new ArrayList<>();
		List<DataObject> dataObjectList = (List<DataObject>) dataObject.getValue();
		List<ScalerUnitBean> scalerUnits = null;
		ProfileScalerUnit profileScalerUnit = XmlParsers.getScalerUnitListById(identifier);
		if(profileScalerUnit != null){
			scalerUnits = profileScalerUnit.getScalerUnit();
		}
		if(dataObjectList!=null&&dataObjectList.size()>0){
			for (int i=0;i<dataObjectList.size();i++) {
				ScalerUnitBean su = (scalerUnits != null && i < scalerUnits.size()) ? scalerUnits.get(i) : null;
				if(su == null || ("".equals(su.getScaler()) && "".equals(su.getUnit()))){//没有单位和比例器的时候,直接返回
					resultList.add(DataWithNormalString(dataObjectList.get(i)));
				}else{
					resultList.add(DataWithScalerUnit(dataObjectList.get(i),su));
				}
			}
		}
		return resultList;
	}


	public static String DataWithScalerUnit(DataObject data,ScalerUnitBean su){
		try {
			// Any exception thrown in this method, including from DataWithNormalString, makes it
			// return null. That covers a null or non-numeric scaler and a value out of range for
			// its parse.
			if(su==null)			return DataWithNormalString(data);
			if(su.getScaler()==null&&su.getUnit()==null)			return DataWithNormalString(data);
			String un = "";
			if("Undef".equalsIgnoreCase(su.getUnit())){
				un = "";
			}else{
				un = su.getUnit();
			}
			
			  un = "";//测试转化
			  // The result is value × 10^scaler as a double. Example: type LONG, value "-5" and
			  // scaler "-1" give -5 × 0.1 = -0.5, returned as "-0.5"; value "7" with scaler "2"
			  // gives "700.0".
			  Integer scaler = Integer.parseInt(su.getScaler()); 
			  double cValue = 0;
			  // Type names are compared after upper-casing, so "doublelong" and "DoubleLong" both
			  // match; a null type throws and ends in null.
			  if(data.getType().toUpperCase().equals("INTEGER")){//8的有符号整型
				  int i8Value = Integer.parseInt(data.getValue().toString());
				  cValue = i8Value * Math.pow(10, scaler);
				  return new Double(cValue).toString() + un;
				}else if(data.getType().toUpperCase().equals("UNSIGNED")){//8的无符号整型
					int  u8Value = Integer.parseInt(data.getValue().toString());
					cValue = u8Value * Math.pow(10, scaler);
					return new Double(cValue).toString()+ un;
				} else if(data.getType().toUpperCase().equals("LONG")) { // 16的有符号整数
					// Parsed as a short, so text outside -32768..32767 throws and the method
					// returns null.
					short i16Value = Short.parseShort(data.getValue().toString());
					cValue = i16Value * Math.pow(10, scaler);
					return new Double(cValue).toString() + un ;
				} else if(data.getType().toUpperCase().equals("LONGUNSIGNED")) {//16的无符号整数
					int  u16Value = Integer.parseInt(data.getValue().toString());
					cValue = u16Value * Math.pow(10, scaler);
					return new Double(cValue).toString() + un;
				} else if(data.getType().toUpperCase().equals("DOUBLELONG")) { // 32的有符号整数
					long i32Value = Long.parseLong(data.getValue().toString());
					cValue = i32Value * Math.pow(10, scaler);
					return new Double(cValue).toString() + un;
				} else if(data.getType().toUpperCase().equals("DOUBLELONGUNSIGNED")) {
					long u32Value = Long.parseLong(data.getValue().toString());
					cValue = u32Value * Math.pow(10, scaler);
					return new Double(cValue).toString() + un;
				} else if(data.getType().toUpperCase().equals("LONG64")) { // 64的有符号整型
					long i64Value = Long.parseLong(data.getValue().toString());
					cValue = i64Value * Math.pow(10, scaler);
					return new Double(cValue).toString() + un;
				}  else if(data.getType().toUpperCase().equals("LONG64UNSIGNED")) { //64的无符号整型
					long u64Value = Long.parseLong(data.getValue().toString());
					cValue = u64Value * Math.pow(10, scaler);
					return new Double(cValue).toString() + un;
				} else if (data.getType().toUpperCase().equals("FLOAT32")) { // 32位浮点数
					float fValue = Float.parseFloat(data.getValue().toString());
					
					cValue = fValue * Math.pow(10, scaler);
					return new Double(cValue).toString() + un;
				}  else if (data.getType().toUpperCase().equals("FLOAT64")) { // 64位浮点数
					// Unlike FLOAT32, the value text is turned into bytes by DlmsUtils, and the
					// byte order is reversed before the bytes are read as a double.
					byte dBuf[] = DlmsUtils.OctetStringToByteArray((data.getValue().toString())) ;
					dBuf = DlmsUtils.reverse(dBuf);
					double dValue = DlmsUtils.bytesToDouble(dBuf);
					cValue = dValue * Math.pow(10, scaler);
					return new Double(cValue).toString() + un;
				} else {
					// Types with no numeric branch here, such as BOOLEAN or OCTETSTRING, fall back
					// to plain formatting.
					return DataWithNormalString(data);
				}
		} catch (Exception e) {
			return null;
		}
		
	}

	/**
	 * Formats a value without scaling. Exceptions are not caught here, so a malformed number
	 * reaches the caller directly; when called from DataWithScalerUnit it becomes null there.
	 */
	public static String DataWithNormalString(DataObject data){
		  boolean tfValue;
		  if (data.getType().toUpperCase().equals("BOOLEAN")) {//布尔类型
			  tfValue = Boolean.parseBoolean(data.getValue().toString());
			  return new Boolean(tfValue).toString();
			} else if(data.getType().toUpperCase().equals("BITSTRING")){// 位串类型
				return data.getValue().toString();
			} else if (data.getType().toUpperCase().equals("OCTETSTRING")) {// 八位组字符串
				return data.getValue().toString();
			} else if (data.getType().toUpperCase().equals("VISIBLESTRING")) { //可见的字符串
				return data.getValue().toString();
			} else if (data.getType().toUpperCase().equals("STRUCTURE")) {// 结构体
				// Compound types yield null rather than a rendering of their members.
				return null;
			} else if (data.getType().toUpperCase().equals("ARRAY")) { //数据集合
				return null;
			} else if (data.getType().toUpperCase().equals("NULL")) {//空
				// A NULL value renders as an empty string, unlike the null returned for compound
				// and unrecognised types.
				return "";
			} else if (data.getType().toUpperCase().equals("DOUBLELONG")) { // 32的有符号整数
				long i32Value = Long.parseLong(data.getValue().toString());
				return new Long(i32Value).toString();
			} else if (data.getType().toUpperCase().equals("DOUBLELONGUNSIGNED")) { // 32的无符号整数
				// This branch reads the text as base 16, so "FF" gives "255", while the scaled
				// path reads DOUBLELONGUNSIGNED as decimal.
				long u32Value = Long.parseLong(data.getValue().toString(), 16);
				return new Long(u32Value).toString();
			} else if (data.getType().toUpperCase().equals("INTEGER")) { //8的有符号整型
				// Byte range is -128..127, so text such as "200" throws NumberFormatException.
				byte i8Value = Byte.parseByte(data.getValue().toString());
				return new Byte(i8Value).toString();
			} else if(data.getType().toUpperCase().equals("LONG")) { // 16的有符号整数
				Integer i16Value = Integer.parseInt(data.getValue().toString());
				return new Integer(i16Value).toString();
			} else if(data.getType().toUpperCase().equals("UNSIGNED")) { //8的无符号整型
				return data.getValue().toString();
			} else if(data.getType().toUpperCase().equals("LONGUNSIGNED")) { // 16的无符号整数
				int u16Value = Integer.parseInt(data.getValue().toString());
				return new Integer(u16Value).toString();
			} else if(data.getType().toUpperCase().equals("LONG64")) { // 64的有符号整型
				long i64Value = Long.parseLong(data.getValue().toString());
				return new Long(i64Value).toString();
			}  else if(data.getType().toUpperCase().equals("LONG64UNSIGNED")) { // 64的无符号整型
				long u64Value = Long.parseLong(data.getValue().toString());
				return new Long(u64Value).toString();
			} else if(data.getType().toUpperCase().equals("ENUM")) {//枚举类型
				int enumValue = Integer.parseInt(data.getValue().toString());
				return new Integer(enumValue).toString();
			} else if (data.getType().toUpperCase().equals("FLOAT32")) { // 32位浮点数
				Double fValue = Double.parseDouble(data.getValue().toString());
				return new Double(fValue).toString();
			} else if (data.getType().toUpperCase().equals("FLOAT64")) { // 64位浮点数
				Double dValue = Double.parseDouble(data.getValue().toString());
				return new Double(dValue).toString();
			} else {
				return null;
			}
	}
	
/**
 * Builds a list-valued DataObject holding one octet string, six DOUBLELONG zeros and two FLOAT32
 * zeros, then prints what getValueList returns for identifier 7002.
 */
public static void main(String[] args) {
    DataObject dataObject = new DataObject();
    List<DataObject> dataObjectList = new ArrayList<DataObject>();
    // The lower-case type name is accepted because every comparison upper-cases the type first.
    dataObjectList.add(new DataObject("2016-9-1 0:0:0", "octetstring"));
    dataObjectList.add(new DataObject(0,"DOUBLELONG"));
    dataObjectList.add(new DataObject(0,"DOUBLELONG"));
    dataObjectList.add(new DataObject(0,"DOUBLELONG"));
    dataObjectList.add(new DataObject(0,"DOUBLELONG"));
    dataObjectList.add(new DataObject(0,"DOUBLELONG"));
    dataObjectList.add(new DataObject(0,"DOUBLELONG"));
    dataObjectList.add(new DataObject(0.0,"FLOAT32"));
    dataObjectList.add(new DataObject(0.0,"FLOAT32"));
    dataObject.setValue(dataObjectList);
    System.out.println(getValueList(dataObject, 7002));
}
}
