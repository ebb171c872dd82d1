/*
 * Builds the frames exchanged with a DLMS-DY terminal, mostly by passing arguments straight to one
 * frame class per message, and holds byte helpers for addresses, control bytes and values. Profile
 * reads start in buildServerReadProfileDataFrame, which makes two current-time Calendars.
 * getDeviceDataTypeObis shifts them to a day or month window and looks up the OBIS code, then
 * buildServerProfileGenericDataFrame turns them into the access selector. Transfer requests wrap a
 * MeterPacket in a fixed header before it goes into an action request. The only shared state is
 * the static DecimalFormat.
 */
package com.taldarix.hes.protocol.dlmsdy;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlmsdy.bean.MeasurePoint;
import com.taldarix.hes.protocol.dlmsdy.bean.MeterPacket;
import com.taldarix.hes.protocol.dlmsdy.dataframe.AbstractMacDlmsDyDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.heartbeat.ClientDlmsDyHeartBeatDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyAareDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyDfaeiDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyEventDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyGetAllDeviceBlockDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyGetAllDeviceDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyMfaeiDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDySetResultSuccessDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyTerminalTimeDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.client.mac.ClientDlmsDyUaDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.heartbeat.ServerDlmsDyHeartBeatDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyAarqDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyActionReqDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyAddDeviceDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyDeleteDeviceDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyGetAllDeviceDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyGetReqDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyReadBlockDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDySnrmDataFrame;
import com.taldarix.hes.protocol.dlmsdy.dataframe.server.mac.ServerDlmsDyUpdateEventEnableDataFrame;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DlmsDyDataFrameFactory {

	/**
	 * DecimalFormat is not thread-safe, so getValue, which uses it, is synchronized on the class;
	 * the pattern gives four decimals and drops a leading zero, so 0.5 prints as ".5000".
	 */
	private static final DecimalFormat format = new DecimalFormat("#.0000");

	/**
	 * Each builder from here down to buildServerSnrmDataFrame passes its arguments unchanged to
	 * one frame constructor.
	 */
	public static DataFrame buildClientUaDataFrame(String terminalAddr) {
		return new ClientDlmsDyUaDataFrame(terminalAddr);
	}

	public static DataFrame buildClientAareDataFrame(int control, String terminalAddr) {
		return new ClientDlmsDyAareDataFrame(control, terminalAddr);
	}

	public static DataFrame buildClientHeartBeatDataFrame(String terminalName, int terminalAddr) {
		return new ClientDlmsDyHeartBeatDataFrame(terminalName, terminalAddr);
	}

	public static DataFrame buildClientTerminalTimeDataFrame(String terminalAddr, int control) {
		return new ClientDlmsDyTerminalTimeDataFrame(terminalAddr, control);
	}

	public static DataFrame buildClientSetResultSuccessDataFrame(String terminalAddr, int control) {
		return new ClientDlmsDySetResultSuccessDataFrame(terminalAddr, control);
	}

	public static DataFrame buildClientGetAllDeviceDataFrame(String terminalAddr, int control,
			List<MeasurePoint> measurePointList) {
		return new ClientDlmsDyGetAllDeviceDataFrame(terminalAddr, control, measurePointList);
	}

	public static DataFrame buildClientGetAllDeviceBlockDataFrame(String terminalAddr, int control, int blockIndex) {
		return new ClientDlmsDyGetAllDeviceBlockDataFrame(terminalAddr, control, blockIndex);
	}

	public static DataFrame buildServerGetAllDeviceDataFrame(String terminalAddr, int control) {
		return new ServerDlmsDyGetAllDeviceDataFrame(terminalAddr, control);
	}

	public static DataFrame buildServerAddDeviceDataFrame(String terminalAddr, int control, int innerId,
			String meterAddr) {
		return new ServerDlmsDyAddDeviceDataFrame(terminalAddr, control, innerId, meterAddr);
	}

	public static DataFrame buildServerDeleteDeviceDataFrame(String terminalAddr, int control, int innerId) {
		return new ServerDlmsDyDeleteDeviceDataFrame(terminalAddr, control, innerId);
	}

	public static DataFrame buildServerUpdateEventEnableDataFrame(String terminalAddr, int control, boolean enable) {
		return new ServerDlmsDyUpdateEventEnableDataFrame(terminalAddr, control, enable);
	}

	public static DataFrame buildServerHeartBeatDataFrame(int terminalWaitTime) {
		return new ServerDlmsDyHeartBeatDataFrame(terminalWaitTime);
	}

	public static DataFrame buildServerSnrmDataFrame(String terminalAddr, int maxSendSize, int maxRecvSize) {
		return new ServerDlmsDySnrmDataFrame(terminalAddr, maxSendSize, maxRecvSize);
	}

	public static DataFrame buildServerAarqDataFrame(String terminalAddr, int control, String terminalPsw,
			int maxRecvPduSize) {
		return new ServerDlmsDyAarqDataFrame(terminalAddr, 16,
				terminalPsw, maxRecvPduSize);
	}

	public static DataFrame buildServerProfileGenericDataFrame(String terminalAddr, int control, byte[] obis,
			int msPoint, Calendar start, Calendar end) {
		// The selector is built before the OBIS check, so it is computed even when the
		// terminal-time branch does not use it.
		byte[] accessSelec = AbstractMacDlmsDyDataFrame.buildAccessSelector(msPoint, start, end);
		// 如果是抄读终端时间
		if (Arrays.equals(DLMS_DY_OBIS.TERMINAL_TIME.getFrame(), obis)) {
			// Terminal-time reads use the same arguments as buildServerReadTimeDataFrame, with no
			// selector, so msPoint, start and end have no effect.
			return new ServerDlmsDyGetReqDataFrame(terminalAddr, control, 8, obis,
					2, null);
		}
		return new ServerDlmsDyGetReqDataFrame(terminalAddr, control, 7, obis, 2,
				accessSelec);
	}

	public static DataFrame buildServerReadProfileDataFrame(String terminalAddr, int control, int msPoint,
			DeviceDataType dataType, int index) {
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		// start and end are changed in place here. For the daily and monthly types they become the
		// window to read; for any other type they stay at the current time. A type with no OBIS
		// mapping yields null, and so does this method.
		byte[] obis = getDeviceDataTypeObis(dataType, index, start, end);
		if (obis == null) {
			return null;
		}
		return buildServerProfileGenericDataFrame(terminalAddr, control, obis, msPoint, start, end);
	}

	public static DataFrame buildServerReadTimeDataFrame(String terminalAddr, int control) {
		return new ServerDlmsDyGetReqDataFrame(terminalAddr, control, 8, DLMS_DY_OBIS.TERMINAL_TIME.getFrame(),
				2, null);
	}

	public static DataFrame buildServerReadBlockDataFrame(String terminalAddr, int control, int blockIndex) {
		return new ServerDlmsDyReadBlockDataFrame(terminalAddr, control, blockIndex);
	}

	public static DataFrame buildServerTransferDataFrame(String terminalAddr, int control, DeviceDataType dataType,
			byte port, byte commParams, byte frameOverTime, byte byteOverTime, MeterPacket meterPacket) {
		// A missing packet or an unmapped type yields null instead of a frame, so callers must
		// check for null.
		if (meterPacket == null) {
			return null;
		}
		byte[] obis = getDeviceDataTypeObis(dataType);
		if (obis == null) {
			return null;
		}
		byte[] dataValue = buildTransforDataValue(port, commParams, frameOverTime, byteOverTime, meterPacket);
		return new ServerDlmsDyActionReqDataFrame(terminalAddr, control,
				1, obis,
				1, dataValue);
	}

	private static byte[] getDeviceDataTypeObis(DeviceDataType deviceDataType) {
		// Null calendars make the day and month helpers skip their work, so only the OBIS lookup
		// takes place.
		return getDeviceDataTypeObis(deviceDataType, 0, null, null);
	}

	private static byte[] getDeviceDataTypeObis(DeviceDataType deviceDataType, int index, Calendar start,
			Calendar end) {
		// A null type throws NullPointerException at this switch, before any lookup.
		switch (deviceDataType) {
		case DailyForwardActiveEnergyIndication:
			buildOneDayCalendar(start, end, index);
			break;
		case DailyReverseActiveEnergyIndication:
			buildOneDayCalendar(start, end, index);
			break;
		case DailyForwardReactiveEnergyIndication:
			buildOneDayCalendar(start, end, index);
			break;
		case DailyReverseReactiveEnergyIndication:
			buildOneDayCalendar(start, end, index);
			break;
		case MonthlyForwardActiveEnergyIndication:
			buildOneMonthCalendar(start, end, index);
			break;
		case MonthlyReverseActiveEnergyIndication:
			buildOneMonthCalendar(start, end, index);
			break;
		case MonthlyForwardReactiveEnergyIndication:
			buildOneMonthCalendar(start, end, index);
			break;
		case MonthlyReverseReactiveEnergyIndication:
			buildOneMonthCalendar(start, end, index);
			break;
		default:
			break;
		}
		DLMS_DY_OBIS obis = DLMS_DY_OBIS.getEnumByDeviceDataType(deviceDataType);
		return obis != null ? obis.getFrame() : null;
	}

	private static void buildOneDayCalendar(Calendar start, Calendar end, int index) {
		if (start != null && end != null) {
			// index counts days back from today, with 0 meaning today. At 15 March 10:30:12 with
			// index 2, start becomes 13 March 00:00:12 and end 13 March 23:59:12; seconds and
			// milliseconds stay as they were.
			start.add(Calendar.DAY_OF_MONTH, -index);
			end.add(Calendar.DAY_OF_MONTH, -index);
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			end.set(Calendar.HOUR_OF_DAY, 23);
			end.set(Calendar.MINUTE, 59);
		}
	}

	private static void buildOneMonthCalendar(Calendar start, Calendar end, int index) {
		if (start != null && end != null) {
			// start moves back one month more than end. Setting day 1 and then rolling back one
			// day wraps to the last day of that same month, because roll leaves the month alone.
			// In March with index 0, start is the last day of February at 23:59 and end is 31
			// March at 23:59; index 1 gives 31 January to the end of February.
			start.add(Calendar.MONTH, -(index + 1));
			end.add(Calendar.MONTH, -index);
			start.set(Calendar.DAY_OF_MONTH, 1);
			start.roll(Calendar.DAY_OF_MONTH, -1);
			start.set(Calendar.HOUR_OF_DAY, 23);
			start.set(Calendar.MINUTE, 59);
			end.set(Calendar.DAY_OF_MONTH, 1);
			end.roll(Calendar.DAY_OF_MONTH, -1);
			end.set(Calendar.HOUR_OF_DAY, 23);
			end.set(Calendar.MINUTE, 59);
		}
	}

	private static byte[] buildTransforDataValue(byte port, byte commParams, byte frameOverTime, byte byteOverTime,
			MeterPacket meterPacket) {
		int valueLen = meterPacket.getFrameLength();
		// The 14-byte header carries port at 3, commParams at 6, frameOverTime at 9, byteOverTime
		// at 11 and the packet length at 13, and the packet follows from 14. A 20-byte packet
		// gives a 34-byte array with 20 at index 13. The length is held in one byte, so a length
		// above 255 wraps.
		byte[] transferValue = new byte[valueLen + 14];
		transferValue[0] = 0x02;
		transferValue[1] = 0x05;
		transferValue[2] = 0x11;
		transferValue[3] = port;
		transferValue[4] = 0x04;
		transferValue[5] = 0x08;
		transferValue[6] = commParams;
		transferValue[7] = 0x04;
		transferValue[8] = 0x08;
		transferValue[9] = frameOverTime;
		transferValue[10] = 0x11;
		transferValue[11] = byteOverTime;
		transferValue[12] = 0x09;
		transferValue[13] = (byte) valueLen;
		byte[] packetBytes = meterPacket.toBytes();
		// Exactly getFrameLength bytes are copied, so toBytes must return at least that many or
		// arraycopy throws.
		System.arraycopy(packetBytes, 0, transferValue, 14, valueLen);
		return transferValue;
	}

	// Writes the four-byte terminal address field, each 7-bit half shifted left by one, low bit marking the end
	public static byte[] transformTerminalAddr(byte[] frame, int startIndex, int addr) {
		// A null frame gets a new four-byte array and startIndex becomes 0; otherwise the caller's
		// array must reach startIndex + 3. For addr 300 the bytes are 00 02 04 59: 300 >> 7 is 2,
		// shifted to 4, and 300 & 0x7F is 44, shifted to 88 and made 89 by the end bit.
		if (frame == null) {
			frame = new byte[4];
			startIndex = 0;
		}
		frame[startIndex] = 0;
		frame[startIndex + 1] = 0x02;
		frame[startIndex + 2] = (byte) (((addr >> 7 & 0x7F) << 1));
		frame[startIndex + 3] = (byte) (((addr & 0x7F) << 1) | 0x1);
		return frame;
	}

	// Writes the four-byte terminal address field from hex characters 4..8 of the terminal address
	public static byte[] transformTerminalAddr(byte[] frame, int startIndex, String terminalAddr) {
		if (frame == null) {
			frame = new byte[4];
			startIndex = 0;
		}
		frame[startIndex] = 0;
		frame[startIndex + 1] = 0x02;
		// For "12345678" the bytes are 00 02 56 78. The hex pairs are written as they are, with no
		// shift or end bit. Text shorter than eight characters, or not hex, throws.
		frame[startIndex + 2] = (byte) Integer.parseInt(terminalAddr.substring(4, 6), 16);
		frame[startIndex + 3] = (byte) Integer.parseInt(terminalAddr.substring(6, 8), 16);
		return frame;
	}

	public static DataFrame buildClientDfaeiDataFrame(String terminalAddr, int control, int innerId, Calendar beginTime,
			Calendar endTime) {
		return new ClientDlmsDyDfaeiDataFrame(terminalAddr, control, innerId, beginTime, endTime);
	}

	public static DataFrame buildClientMfaeiDataFrame(String terminalAddr, int control, Calendar beginTime,
			Calendar endTime) {
		return new ClientDlmsDyMfaeiDataFrame(terminalAddr, control, beginTime, endTime);
	}

	public static DataFrame buildClientEventDataFrame(String terminalAddr, int eventType) {
		return new ClientDlmsDyEventDataFrame(terminalAddr, eventType);
	}

	public static byte transferControl(byte control) {
		// The & 0x07 masks remove the sign extension of a negative byte, so only bits 1-3 and 5-7
		// count. For 0xB6, bits 1-3 are 3, giving controlH 3*2+3 = 9, and bits 5-7 are 5, giving
		// controlL 10, so the result is 0x9A.
		int controlH = (((control >> 1 & 0x07) << 1) + 3);
		int controlL = ((control >> 5 & 0x07) << 1 & 0x0F);
		return (byte) ((controlH << 4) + controlL);
	}

	public static byte restoreControl(byte control) {
		// This reverses the transferControl example. 0x9A has bits 1-3 equal to 5 and bits 5-7
		// equal to 4, giving controlH 11 and controlL 6, so 0xB6 again. When bits 5-7 are 0, the
		// subtraction goes negative and the 0x0F mask makes it 14.
		int controlH = (((control >> 1 & 0x07) << 1) + 1);
		int controlL = (((control >> 5 & 0x07) << 1) - 2 & 0x0F);
		return (byte) ((controlH << 4) + controlL);
	}

	public synchronized static String getValue(byte[] frame, int startIndex) {
		String valueText = ProTool.convertByte2String(frame, startIndex, 4, 0, false);
		// All-E or all-C text means no value, so the method returns null. Other text is parsed as
		// hex and divided by 10000: "00003039" (12345) gives "1.2345", and "FFFFFFFF" stays
		// positive as a long and gives "429496.7295".
		if (valueText.equalsIgnoreCase("EEEEEEEE") || valueText.equalsIgnoreCase("CCCCCCCC")) {
			return null;
		}
		long value = Long.parseLong(valueText, 16);
		return format.format(value * 1.0 / 10000);
	}

	public synchronized static String getEventDateTimeText(byte[] frame, int startIndex, int length) {
		String shortDateTimeText = ProTool.convertByte2String(frame, startIndex, length, 0, true);
		// Only a length of exactly 5 is padded; any other length is returned as converted.
		if (length == 5) { // 涉及到时间的时候，补上秒，统一格式
			shortDateTimeText += "00";
		}
		return shortDateTimeText;
	}

	public static void main(String[] args) {
		// The byte result widens with sign extension, so this prints "ffffff9a" rather than "9a".
		System.out.println(Integer.toHexString(DlmsDyDataFrameFactory.transferControl((byte) 0xB6)));
	}

}
