package com.taldarix.hes.protocol.core.util;

import com.taldarix.hes.protocol.core.common.helper.FormatHelper;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * <p>
 * Title: ProTool
 * </p>
 * <p>
 * Description: 协议的小工具箱
 */
public class ProTool {

	
	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as empty.
		return str==null || "".equals(str.trim());
	}
	
	/**
	 * 将Bytes数组转换为十六进制字符串
	 * @param frame
	 * @param beginIndex 开始位置
	 * @param len 长度
	 * @param offsetType 每个字节加上的偏移量
	 * @param inverse 是否要其中数组的顺序是否反转 
	 * @return String
	 */
	public static String convertByte2String(byte[] frame, int beginIndex, int len, int offsetType, boolean inverse) {
		StringBuffer hexBuffer = new StringBuffer();
		int index = 0;
		for(int i = beginIndex; i < beginIndex+len; i++) {
			index = i;
			if(inverse) {//是否要将顺序换一下
				// With inverse set, bytes are read from the end. For beginIndex 2 and len 3, i =
				// 2, 3, 4 reads indexes 4, 3, 2.
				index = beginIndex + len - 1 - (i-beginIndex);
			}
			// The offset is added to the unsigned byte and masked to 8 bits. With offset 0x33,
			// byte 0x05 becomes "38".
			hexBuffer.append(fillZeros(Integer.toHexString((getInt(frame[index])+offsetType)&0xFF),2).toUpperCase());
		}
		return hexBuffer.toString();
	}

	/**
	 * 将Bytes数组转换为十进制的数字(首字节最高位为符号位)
	 * @param frame
	 * @param beginIndex 开始位置
	 * @param len 长度
	 * @param offsetType 每个字节加上的偏移量
	 * @param inverse 是否要其中数组的顺序是否反转 
	 * @return int
	 */
	public static int convertByte2Int(byte[] frame, int beginIndex, int len, int offsetType, boolean inverse) {
		String str = convertByte2String(frame, beginIndex, len, offsetType, inverse);
		// The top bit of the first byte is the sign. Every nibble after that must be 0-9, or
		// parseInt throws.
		int temp = Integer.parseInt(str.substring(0,2),16);
		int symbol = (temp&0x80)>0 ? -1 : 1; 
		// The remaining hex digits are read as decimal. For bytes 81 23, the string "8123" gives
		// -("1" + "23") = -123.
		return symbol*Integer.parseInt(Integer.toHexString(temp&0x7F)+str.substring(2));
	}

	/**
	 * 将十六进制的字符串转换为Bytes数组
	 * @param hexStr 待转的字符串
	 * @param offsetType 每个字节加上的偏移量
	 * @param inverse 是否要其中数组的顺序是否反转 
	 * @return byte[]
	 */
	public static byte[] convertHexString2Byte(String hexStr, int offsetType, boolean inverse) {
		return convertHexString2Byte(null,0,hexStr,offsetType,inverse);
	}

	/**
	 * 将十六进制的字符串转换为Bytes数组
	 * @param hexStr 待转的字符串
	 * @param offsetType 每个字节加上的偏移量
	 * @param destBytes 要转入的目标字节数组
	 * @param desPosition 目标数组中开始转入的位置
	 * @param inverse 是否要其中数组的顺序是否反转 
	 * @return byte[]
	 */
	public static byte[] convertHexString2Byte(byte[] destBytes, int desPosition, String hexStr, int offsetType, boolean inverse) {
		String tempStr = ""; 
		for (int i=0; i < hexStr.length(); i++) {
			char f = hexStr.charAt(i);
			// Every non-hex character is dropped, so "12 3A" and "12-3A" give the same bytes.
			if ((f>='0' && f<='9') || (f>='a' && f<='f') || (f>='A' && f<='F'))
				tempStr = tempStr + String.valueOf(f);
		}
		// An odd digit count gets a leading zero, so "ABC" becomes {0x0A, 0xBC}.
		tempStr = tempStr.length()%2 == 1 ? "0"+tempStr : tempStr;

		int length = tempStr.length() / 2;
		if (null == destBytes) {
			destBytes = new byte[length];
			desPosition = 0;
		}
		int index;
		// The loop stops at the end of destBytes, so extra digits are not written.
		for(int i = 0; i < length && i+desPosition < destBytes.length; i++){
			index = i;
			if (inverse) {
				// Inverse reverses the byte order, not the nibbles: "1234" gives {0x34, 0x12}.
				index = length - i - 1;
			}
			destBytes[i+desPosition] = (byte)(Integer.parseInt(tempStr.substring(index * 2, index * 2 + 2),16) + offsetType);
		}
		return destBytes;
	}
	
	/**
	 * 将ASCII码字符串转为Bytes数组
	 * @param destBytes
	 * @param position
	 * @param data
	 * @return
	 */
	public static byte[] convertAsciiString2Byte(byte[] destBytes, int position, String data) {
		return convertAsciiString2Byte(destBytes, position, data, 0, false);
	}
	
	/**
	 * 将ASCII码字符串转为Bytes数组
	 * @param destBytes
	 * @param position
	 * @param data
	 * @param offset
	 * @param inverse
	 * @return
	 */
	public static byte[] convertAsciiString2Byte(byte[] destBytes, int position, String data, int offset, boolean inverse) {
		// destBytes must have room for position + data.length() bytes, or an index exception is
		// thrown.
		int arrayLength = data.length();
		if(destBytes == null){
			destBytes = new byte[arrayLength];
			position = 0;
		}
		int index;
		for(int i=0;i<arrayLength;i++){
			index = i;
			if(inverse){
				index = arrayLength - i - 1;
			}
			// Addition binds tighter than &, so the offset is added before masking. Characters
			// above 0xFF keep only their low 8 bits.
			destBytes[i+position] = (byte)(data.charAt(index)+offset & 0xFF);
		}
		return destBytes;
	}

	/**
	 * 输入字段返回二字节的数据，数据顺序为 高字节 低字节(反转时为 低字节 高字节)
	 * @param destBytes
	 * @param position
	 * @param data
	 * @return
	 */
	public static byte[] convertLong2Byte2(byte[] destBytes, int position, long data) {
		return convertLong2Byte2(destBytes, position, data, 0, false);
	}

	/**
	 * 输入字段返回二字节的数据，数据顺序为 高字节 低字节(反转时为 低字节 高字节)
	 * @param destBytes
	 * @param position
	 * @param data
	 * @param offset 偏移量
	 * @param inverse 是否反转
	 * @return
	 */
	public static byte[] convertLong2Byte2(byte[] destBytes, int position, long data, int offset, boolean inverse) {
		if(destBytes == null){
			destBytes = new byte[2];
			position = 0;
		}
		// For 4660 (0x1234), data/256 = 0x12 and data%256 = 0x34. Inverse swaps the two positions.
		destBytes[inverse?position+1:position] = (byte)(data/256);
		destBytes[inverse?position:position+1] = (byte)Math.abs(data % 256);
		
		return destBytes;
	}	

	/**
	 * 输入字段返回四字节的数据，数据顺序为 高字节 ... 低字节(反转时为 低字节 ... 高字节)
	 * @param destBytes
	 * @param position
	 * @param data
	 * @param offset 偏移量
	 * @param inverse 是否反转
	 * @return
	 */
	public static byte[] convertLong2Byte4(byte[] destBytes, int position, long data, int offset, boolean inverse) {
		if(destBytes == null){
			destBytes = new byte[4];
			position = 0;
		}
		// By default the layout is big-endian. For 0x12345678 the bytes are 12 34 56 78, and
		// inverse gives 78 56 34 12.
		destBytes[inverse?position+3:position] = (byte)((data >> 24) & 0xFF);
		destBytes[inverse?position+2:position+1] = (byte)((data >> 16) & 0xFF);
		destBytes[inverse?position+1:position+2] = (byte)((data >> 8) & 0xFF);
		destBytes[inverse?position:position+3] = (byte)((data) & 0xFF);
		
		return destBytes;
	}	
	
	/**
	 * 将Bytes数组转换为ASCII码字符串
	 * @param frame
	 * @param beginIndex 开始位置
	 * @param len 长度
	 * @param offsetType
	 * @return
	 */
	public static String convertAsciiByte2String(byte[] frame, int beginIndex, int len, int offsetType) {
		StringBuffer asciiBuffer = new StringBuffer();
		for(int i = beginIndex; i < beginIndex+len; i++) {
			asciiBuffer.append((char)getInt(frame[i], offsetType));
		}
		return asciiBuffer.toString();
	}
	
	/**
	 * 把9.9转为Bytes数组(四个字节，整数3字节，小数1字节)
	 * @param data
	 * @param offsetType
	 * @param inverse 是否反转顺序，如果反转，小字节在前，如果不反转，大字节在前
	 * @return byte[]
	 */
	public static byte[] convertDouble2Byte_4_2(double data, int offsetType, boolean inverse){
		boolean flag=(data>=0?true:false);
		// Each pair of decimal digits is parsed as hex, which gives BCD: 9.9 → 990 → "00000990" →
		// 00 00 09 90.
		String numberStr = String.valueOf(Math.round(Math.abs(data)*100)); //把9.9转为990，并去掉负号
		numberStr = fillZeros(numberStr,8);//变成8位字符串
		byte[] b=new byte[4];
		for(int i=0;i<4;i++){
			int index = i;
			if(inverse){
				index=3-i;
			}
			b[index]=(byte)(Integer.parseInt(numberStr.substring(i*2, i*2+2),16)+offsetType);//从高位往低位依次取2个字节
		}
		// The sign uses the top bit of the leading BCD byte, so the magnitude must stay below
		// 800000.00.
		if (!flag) { //如果是负数，则最高位置为1
			int index = inverse?3:0;
			// The offset is removed before the sign bit is set and added back afterwards, so the
			// bit lands on the raw value.
			b[index] = (byte)(((b[index] - offsetType) | 0x80) + offsetType);
		}
		return b;
	}
	
	/**
	 * 把99.9999转为Bytes数组(三个字节，整数1字节，小数2字节)
	 * @param data
	 * @param offsetType
	 * @param inverse 是否反转顺序
	 * @return byte[]
	 */
	public static byte[] convertDouble2Byte_3_4(double data, int offsetType, boolean inverse){
		boolean flag=(data>=0?true:false);
		// For example, 12.3456 → 123456 → {0x12, 0x34, 0x56}. The magnitude must stay below
		// 80.0000 to keep the sign bit free.
		String numberStr = String.valueOf(Math.round(Math.abs(data)*10000)); //把99.9999转为999999，并去掉负号
		numberStr = fillZeros(numberStr,6);//变成6位字符串
		byte[] b=new byte[3];
		for(int i=0;i<3;i++){
			int index = i;
			if(inverse){
				index=2-i;
			}
			b[index]=(byte)(Integer.parseInt(numberStr.substring(i*2, i*2+2),16)+offsetType);//从高位往低位依次取2个字节
		}
		if (!flag) { //如果是负数，则最高位置为1
			int index = inverse?2:0;
			b[index] = (byte)(((b[index] - offsetType) | 0x80) + offsetType);
		}
		return b;
	}

	/**
	 * 把9.9转为Bytes数组(两个字节，整数1字节，小数1字节)
	 * @param data
	 * @param offsetType
	 * @param inverse 是否反转顺序，如果反转，小字节在前，如果不反转，大字节在前
	 * @return byte[]
	 */
	public static byte[] convertDouble2Byte_2_1(double data, int offsetType, boolean inverse){
		boolean flag=(data>=0?true:false);
		// For example, 9.9 → 99 → "0099" → {0x00, 0x99}. The magnitude must stay below 800.0.
		String numberStr = String.valueOf(Math.round(Math.abs(data)*10)); //把9.9转为99，并去掉负号
		numberStr = fillZeros(numberStr,4);//变成4位字符串
		byte[] b=new byte[2];
		for(int i=0;i<2;i++){
			int index = i;
			if(inverse){
				index=1-i;
			}
			b[index]=(byte)(Integer.parseInt(numberStr.substring(i*2, i*2+2),16)+offsetType);//从高位往低位依次取2个字节
		}
		if (!flag) { //如果是负数，则最高位置为1
			int index = inverse?1:0;
			b[index] = (byte)(((b[index] - offsetType) | 0x80) + offsetType);
		}
		return b;
	}
	
	/**
	 * 随机测试
	 * @param args
	 */
	public static void main(String[] args) {
		double d = FormatHelper.getDoubleRandomInRange(0, 0.2);
		convertDouble2Byte_2_1(d, 0x33, true);
	}
	
	/**
	 * 把日历转为5个字节，顺序为：分、时、日、月、年
	 * @param cl
	 * @param offsetType
	 * @return
	 */
	public static byte[] convertCalendar2Byte_YYMMDDhhmm(Calendar cl, int offsetType, boolean inverse){
		byte[] b=new byte[5];
		// Each field is written as BCD: minute 45 → "45" → 0x45. Bytes run from minute to year.
		b[0]=(byte)(Integer.parseInt(String.valueOf(cl.get(Calendar.MINUTE)),16)+offsetType); 
		b[1]=(byte)(Integer.parseInt(String.valueOf(cl.get(Calendar.HOUR_OF_DAY)),16)+offsetType); 
		b[2]=(byte)(Integer.parseInt(String.valueOf(cl.get(Calendar.DAY_OF_MONTH)),16)+offsetType); 
		// Calendar months start at 0, so 1 is added to get 1-12.
		b[3]=(byte)(Integer.parseInt(String.valueOf(cl.get(Calendar.MONTH)+1),16)+offsetType); 
		// Only the last two digits of the year are kept.
		b[4]=(byte)(Integer.parseInt(String.valueOf(cl.get(Calendar.YEAR)%100),16)+offsetType); 
		return b;
	}
	
	/**
	 * 填充为指定长度字符串
	 * @param str
	 * @param length
	 * @return String
	 */
	public static String fillZeros(String str,int length) {
		// Null is returned unchanged. Strings that are already long enough are not truncated.
		if(str != null){
			while(str.length() < length) {
				str = "0"+str;
			}
		}
		return str;
	}
	
	/**
	 * 从源Byte数值中获取需要的字节数组
	 * @param frame
	 * @param position
	 * @param len
	 * @return byte[] 
	 */
	public static byte[] getBytes(byte[] frame,int position,int len){
		byte[] b = new byte[len];
		// The range position..position+len must lie inside frame, or arraycopy throws.
		System.arraycopy(frame, position, b, 0, len);
		return b;
	}
	
	/*****************************基础操作**********************************/
	
	/**
	 * 无符号
	 * @param bData
	 * @return int
	 */
	public static int getInt(byte bData){
		return bData&0xFF;
	}
	
	/**
	 * 偏移量加成
	 * @param bData
	 * @param offsetType
	 * @return int
	 */
	public static int getInt(byte bData,int offsetType){
		return (bData+offsetType) & 0xFF;
	}
	
	/**
	 * 从源头数组获取字节的值
	 * @param frame
	 * @param position
	 * @return int
	 */
	public static int getInt(byte[] frame,int position){
		return getInt(frame,position,0);
	}
	
	/**
	 * 从源头数组获取字节的偏移值
	 * @param frame
	 * @param position
	 * @param offsetType
	 * @return int
	 */
	public static int getInt(byte[] frame,int position,int offsetType){
		return getInt(frame[position], offsetType);
	}
	
	/**
	 * 按小数位数把整数换算为小数
	 * @param data
	 * @param precision
	 * @return double
	 */
	public static double getDouble(int data,int precision){
		// For example, data 1234 with precision 2 gives about 12.34, held as a double.
		return data*Math.pow(0.1,precision);
	}
	
	/**
	 * 输入源数据，返回文本
	 * @param data
	 * @param precision
	 * @return String
	 */
	public static String getDoubleText(int data,int precision){
		return formatData(getDouble(data, precision),precision);
	}
	
	/**
	 * 格式化小数
	 */
	public static String formatData(double data,int precision){
		// The CHINA locale uses '.' as the decimal separator. Grouping is off, so no separators
		// appear, and trailing zeros are dropped, e.g. 12.30 → "12.3".
		NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(precision);
		return nf.format(data);
	}

	/**
	 * 合成2字节的数据
	 * @param dataH
	 * @param dataL
	 * @return
	 */
	public static int count2(int dataH, int dataL) {
		// dataL must be in 0-255 so it does not overlap dataH. For example, 0x12 and 0x34 give
		// 4660.
		return (dataH << 8) + dataL;
	}

	/**
	 * 从数组中获取2字节的数据
	 * @param frame
	 * @param dataHPosition
	 * @param dataLPosition
	 * @return
	 */
	public static int count2(byte[] frame, int dataHPosition, int dataLPosition) {
		// The bytes are read unsigned, so 0xFF counts as 255, not -1.
		return count2(getInt(frame, dataHPosition), getInt(frame, dataLPosition));
	}
	
	
	/**
	 * 展示十六进制
	 * @param i
	 * @return
	 */
	public static String showHex(int i){
		// Only short values are padded. Values of 0x100 or more give more than two digits, and
		// negative values give eight.
		return fillZeros(Integer.toHexString(i), 2).toUpperCase();
	}
}
