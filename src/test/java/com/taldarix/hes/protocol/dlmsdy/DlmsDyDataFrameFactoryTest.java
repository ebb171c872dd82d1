/*
 * Checks DlmsDyDataFrameFactory byte for byte against fixed hex frames, each built for the
 * terminal address 00020023 and compared as upper-case hex. The head-end builders and the
 * terminal-side builders get separate tests. DlmsDyMeterProtocol is then driven through
 * DataFrameFactory with a PROTOCOL_PARAM map; its profile ranges depend on the current clock, so
 * the expected times come from the same helpers and only substrings of those frames are compared.
 * A last test gathers the inputs for which the builders return null. The tests share only
 * constants and keep no state between them.
 */
package com.taldarix.hes.protocol.dlmsdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldarix.hes.protocol.core.api.DataFrameFactory;
import com.taldarix.hes.protocol.core.api.PROTOCOL_PARAM;
import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;
import com.taldarix.hes.protocol.dlmsdy.api.meter.DlmsDyMeterProtocol;
import com.taldarix.hes.protocol.dlmsdy.bean.MeasurePoint;
import com.taldarix.hes.protocol.dlmsdy.bean.MeterPacket;
import com.taldarix.hes.simulation.LoopbackHeadEnd;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

/**
 * DLMS-DY concentrator frames for the terminal at HDLC address 00 02 00 23 (terminal address text "00020023").
 * Expected frames carry their HCS (over bytes 1..8) and FCS (over byte 1 to the end of the data), PPP-FCS16 little-endian.
 */
public class DlmsDyDataFrameFactoryTest {

	/**
	 * Shows up as bytes 3..6 of every head-end frame, and after a 03 byte in the terminal-side
	 * frames, where the order is swapped.
	 */
	private static final String TERMINAL = "00020023";
	private static final MeterPacket VALVE_PACKET = new MeterPacket("549100000140", (byte) 0x1C, new byte[]{0x35, 0x33, 0x33, 0x33});
	/**
	 * Everything between the HCS and the FCS of a valve transfer frame. Both the direct builder
	 * and the protocol path must produce it. Its tail is VALVE_PACKET as a DL/T645 frame: 68, the
	 * address with its bytes reversed, 68, 1C, length 04, data, then E4, which is the low byte of
	 * the sum of all the bytes before it, and finally 16. Before that tail, 0910 gives the
	 * packet's 16-byte length.
	 */
	private static final String VALVE_TRANSFER = "E6E600C3010200010100FB0000FF0101" + "0205110104086B04080A11050910"
			+ "68400100009154681C0435333333E416";

	private static String hex(DataFrame frame) {
		return LoopbackHeadEnd.hex(frame.getFrame());
	}

	/**
	 * Callers pass 1-based months and Calendar wants 0-based ones. clear() zeroes seconds and
	 * milliseconds, so the encoded times end on whole minutes and compare equal to computed ones.
	 */
	private static Calendar time(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		return calendar;
	}

	/** point (2 bytes) and time as the range selector writes them */
	private static String pointAndTime(Calendar time) {
		// For example, time(2024, 5, 6, 23, 59) gives 0908000107E80506173B: year 07E8, month 05,
		// day 06, hour 17 (23), minute 3B (59).
		return String.format("09080001%04X%02X%02X%02X%02X", time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1,
				time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
	}

	/** Head-end builders: SNRM, AARQ, profile, time, block, device list, add, delete, event enable, transfer, heartbeat. */
	@Test
	public void headEndFrames() {
		// The two 0x80 arguments show up as 80 in the SNRM parameter block. Control 93 sits at
		// byte 8.
		assertEquals("7EA0210002002303939A74818012050180060180070400000001080400000001533B7E",
				hex(DlmsDyDataFrameFactory.buildServerSnrmDataFrame(TERMINAL, 0x80, 0x80)));
		assertEquals("7EA04B000200230310DB8FE6E600603A80020780A1090607608574050801018A0207808B0760857405080201"
				+ "AC0A80083030303030303030BE10040E01000000065F1F040000BC1F0200B3917E",
				hex(DlmsDyDataFrameFactory.buildServerAarqDataFrame(TERMINAL, 0x32, "00000000", 0x200)));
		// The range runs from 00:00 to 23:59 of one day. It ends with two 10-byte time selectors
		// like pointAndTime's and a closing 0100.
		assertEquals("7EA047000200230354613AE6E600C00102000701006301A1FF0201"
				+ "0102040204120001090600006037" + "01FF0F02120000" + "0908000107E80506" + "0000" + "0908000107E80506173B" + "0100" + "74497E",
				hex(DlmsDyDataFrameFactory.buildServerProfileGenericDataFrame(TERMINAL, 0x54, DLMS_DY_OBIS.dFAEI.getFrame(), 1,
						time(2024, 5, 6, 0, 0), time(2024, 5, 6, 23, 59))));
		assertEquals("7EA01C0002002303321C38E6E600C0010200080000010000FF0200CDBB7E",
				hex(DlmsDyDataFrameFactory.buildServerReadTimeDataFrame(TERMINAL, 0x32)));
		// Block number 2 goes out as four bytes, 00000002.
		assertEquals("7EA0160002002303766BD5E6E600C002020000000271DA7E",
				hex(DlmsDyDataFrameFactory.buildServerReadBlockDataFrame(TERMINAL, 0x76, 2)));
		assertEquals("7EA01C0002002303321C38E6E600C0010200010000603601FF020092F97E",
				hex(DlmsDyDataFrameFactory.buildServerGetAllDeviceDataFrame(TERMINAL, 0x32)));
		// The point number 5 shows up twice as 120005, and the meter address as a six-byte octet
		// string after 0906.
		assertEquals("7EA048000200230332A525E6E600C3010200010000603601FF8101020A120005120005111F111E0906549100000140"
				+ "0906000000000000110404080109060000000000000408011929" + "7E",
				hex(DlmsDyDataFrameFactory.buildServerAddDeviceDataFrame(TERMINAL, 0x32, 5, "549100000140")));
		assertEquals("7EA01F0002002303327290E6E600C3010200010000603601FF8201120005523A7E",
				hex(DlmsDyDataFrameFactory.buildServerDeleteDeviceDataFrame(TERMINAL, 0x32, 5)));
		// This frame and the false case below have the same header, HCS and length. They differ
		// only in two 8-byte fields (all FF versus all 00) and the FCS.
		assertEquals("7EA032000200230332BEDDE6E600C1010200010000605105FF020002020440FFFFFFFFFFFFFFFF0440FFFFFFFFFFFFFFFFB5347E",
				hex(DlmsDyDataFrameFactory.buildServerUpdateEventEnableDataFrame(TERMINAL, 0x32, true)));
		assertEquals("7EA032000200230332BEDDE6E600C1010200010000605105FF020002020440000000000000000004400000000000000000" + "90FF7E",
				hex(DlmsDyDataFrameFactory.buildServerUpdateEventEnableDataFrame(TERMINAL, 0x32, false)));
		assertEquals("7EA03A0002002303325203" + VALVE_TRANSFER + "1BB47E",
				hex(DlmsDyDataFrameFactory.buildServerTransferDataFrame(TERMINAL, 0x32, DeviceDataType.DlmsPushValve,
						(byte) 1, (byte) 0x6B, (byte) 10, (byte) 5, VALVE_PACKET)));
		// A short B0 frame with no address block; the argument 5 shows up as 0005.
		assertEquals("7EB0060005361C7E", hex(DlmsDyDataFrameFactory.buildServerHeartBeatDataFrame(5)));
	}

	/** Terminal-side answers, and the helpers a head-end reads them with. */
	@Test
	public void terminalFrames() throws Exception {
		assertEquals("7EA0210300020023737B7F8180120501FF0601FF070400000001080400000001551C7E",
				hex(DlmsDyDataFrameFactory.buildClientUaDataFrame(TERMINAL)));
		// transferControl(0x10) puts 30 at byte 8, just as transferControl(0x32) below puts 52
		// there.
		assertEquals("7EA03A030002002330AFCCE6E7006129A109060760857405080101A203020100A305A103020100"
				+ "BE10040E0800065F1F040000BC1F00FF0007E38C7E",
				hex(DlmsDyDataFrameFactory.buildClientAareDataFrame(DlmsDyDataFrameFactory.transferControl((byte) 0x10), TERMINAL)));
		// The identifier CONC0001 goes out as its ASCII bytes 434F4E4330303031.
		assertEquals("7EB01000020047434F4E433030303115287E", hex(DlmsDyDataFrameFactory.buildClientHeartBeatDataFrame("CONC0001", 0x23)));
		assertEquals("7EA01303000200235201AEE6E700C501020092697E",
				hex(DlmsDyDataFrameFactory.buildClientSetResultSuccessDataFrame(TERMINAL, DlmsDyDataFrameFactory.transferControl((byte) 0x32))));
		// A point id shorter than 12 digits is left-padded with zeros: "1" becomes 000000000001.
		// Each point becomes one 020A structure, numbered 120005 and 120006.
		assertEquals("7EA06D0300020023526C39E6E700C40102000102"
				+ "020A120005120005111F111E0906549100000140090600000000000011040408050906123456654321040825"
				+ "020A120006120006111F111E0906000000000001090600000000000011040408050906123456654321040825FD7B7E",
				hex(DlmsDyDataFrameFactory.buildClientGetAllDeviceDataFrame(TERMINAL, 0x52,
						Arrays.asList(new MeasurePoint("549100000140", 5), new MeasurePoint("1", 6)))));
		assertEquals("7EA0190300020023525647E6E700C402020100000002000051987E",
				hex(DlmsDyDataFrameFactory.buildClientGetAllDeviceBlockDataFrame(TERMINAL, 0x52, 2)));
		assertEquals("7EA015030002002352CCF6E6E700C401020001009EC67E",
				hex(DlmsDyDataFrameFactory.buildClientMfaeiDataFrame(TERMINAL, 0x52, time(2024, 11, 30, 23, 59), time(2024, 12, 31, 23, 59))));
		// Reverses transferControl: 0x52 maps back to 0x32.
		assertEquals(0x32, DlmsDyDataFrameFactory.restoreControl((byte) 0x52));

		// The range starts at 08:30, but each of the two records is stamped 00:00 of its day (0C09
		// and 0C0A). There is one record for each day the range touches.
		byte[] dfaei = DlmsDyDataFrameFactory.buildClientDfaeiDataFrame(TERMINAL, 0x52, 1, time(2024, 12, 9, 8, 30), time(2024, 12, 10, 12, 0)).getFrame();
		assertEquals("7EA037030002002352F4A2E6E700C40102000102" + "02020908000107E80C0900000600002F3B"
				+ "02020908000107E80C0A00000600002F45" + "635A7E", LoopbackHeadEnd.hex(dfaei));
		// Offset 33 lands on the four bytes after the first record's 06 tag (00 00 2F 3B, 12091),
		// and the expected text is 1.2091.
		assertEquals("1.2091", DlmsDyDataFrameFactory.getValue(dfaei, 33));
		// Four bytes with no recognised value give null rather than an exception.
		assertNull(DlmsDyDataFrameFactory.getValue(LoopbackHeadEnd.bytes("EEEEEEEE"), 0));

		// The clock is sampled before and after the build. If the minute rolls over in between,
		// the embedded time may match either sample. Seconds are expected as "00".
		String before = new SimpleDateFormat("yyMMddHHmm").format(Calendar.getInstance().getTime()) + "00";
		byte[] event = DlmsDyDataFrameFactory.buildClientEventDataFrame(TERMINAL, 7).getFrame();
		String after = new SimpleDateFormat("yyMMddHHmm").format(Calendar.getInstance().getTime()) + "00";
		// Byte 8 is 03 here, not a passed control value. Bytes 9..10 (the HCS) are skipped by the
		// next substring.
		assertEquals("7EA025030002002303", LoopbackHeadEnd.hex(event).substring(0, 18));
		// The 7 passed to the builder shows up as 1107. The trailing 0905 ends at byte 30, so the
		// 5-byte time starts at offset 31, which is what getEventDateTimeText reads.
		assertEquals("E6E700C20000010000600B00FF0202021107" + "0905", LoopbackHeadEnd.hex(event).substring(22, 62));
		String eventTime = DlmsDyDataFrameFactory.getEventDateTimeText(event, 31, 5);
		assertTrue(eventTime, eventTime.equals(before) || eventTime.equals(after));
	}

	/** DlmsDyMeterProtocol through DataFrameFactory: daily and monthly profile ranges, and the transfer with its PROTOCOL_PARAM values. */
	@Test
	public void meterProtocolReads() {
		// The frame address 00020023 comes from the logic and physical address params, not from
		// the "ignored" argument. DLMS_DY_CONTROL 0x32 lands at byte 8.
		Map<PROTOCOL_PARAM, Object> params = new EnumMap<PROTOCOL_PARAM, Object>(PROTOCOL_PARAM.class);
		params.put(PROTOCOL_PARAM.DLMS_DY_LOGIC_ADDR, "0002");
		params.put(PROTOCOL_PARAM.DLMS_DY_PHYSIC_ADDR, "0023");
		params.put(PROTOCOL_PARAM.DLMS_DY_INNER_ID, 1);
		params.put(PROTOCOL_PARAM.DLMS_DY_CONTROL, (byte) 0x32);
		DlmsDyMeterProtocol protocol = new DlmsDyMeterProtocol();

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -2);
		// Rebuilt through time() so that hours, minutes and seconds are zero. With index 2 the
		// expected range is the whole day two days back.
		day = time(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 0, 0);
		Calendar dayEnd = (Calendar) day.clone();
		dayEnd.set(Calendar.HOUR_OF_DAY, 23);
		dayEnd.set(Calendar.MINUTE, 59);
		String daily = hex(DataFrameFactory.buildReadDataFrame("ignored", DeviceDataType.DailyForwardActiveEnergyIndication, 2, protocol, params));
		// Hex positions 18..22 are the HCS, which depends on the time bytes, so only the parts on
		// either side are compared.
		assertEquals("7EA047000200230332", daily.substring(0, 18));
		assertEquals("E6E600C00102000701006301A1FF0201", daily.substring(22, 54));
		// Positions 96..140 are 22 bytes: two 10-byte selectors plus 0100.
		assertEquals(pointAndTime(day) + pointAndTime(dayEnd) + "0100", daily.substring(96, 140));

		Calendar monthEnd = Calendar.getInstance();
		monthEnd.set(Calendar.DAY_OF_MONTH, 1);
		monthEnd.add(Calendar.DAY_OF_MONTH, -1);
		// Day 1 minus one day is the last day of the previous month. With index 1, a run in month
		// M expects the last day of M-2 at 23:59 through the last day of M-1 at 23:59.
		monthEnd = time(monthEnd.get(Calendar.YEAR), monthEnd.get(Calendar.MONTH) + 1, monthEnd.get(Calendar.DAY_OF_MONTH), 23, 59);
		Calendar previousMonthEnd = (Calendar) monthEnd.clone();
		previousMonthEnd.set(Calendar.DAY_OF_MONTH, 1);
		previousMonthEnd.add(Calendar.DAY_OF_MONTH, -1);
		String monthly = hex(DataFrameFactory.buildReadDataFrame("ignored", DeviceDataType.MonthlyReverseActiveEnergyIndication, 1, protocol, params));
		assertEquals("E6E600C00102000701006301B3FF0201", monthly.substring(22, 54));
		assertEquals(pointAndTime(previousMonthEnd) + pointAndTime(monthEnd) + "0100", monthly.substring(96, 140));

		// The same values are given as Integer, text, Double and text. They must encode exactly
		// like the bytes 1, 0x6B (107), 10 and 5 passed directly in headEndFrames.
		params.put(PROTOCOL_PARAM.DLMS_DY_TRANSFER_COMMPORT, 1);
		params.put(PROTOCOL_PARAM.DLMS_DY_TRANSFER_COMMPARAMS, "107");
		params.put(PROTOCOL_PARAM.DLMS_DY_TRANSFER_FRAME_OT, 10.0);
		params.put(PROTOCOL_PARAM.DLMS_DY_TRANSFER_BYTE_OT, "5");
		params.put(PROTOCOL_PARAM.DLMS_DY_TRANSFER_DATA_PACKET, VALVE_PACKET);
		assertEquals("7EA03A0002002303325203" + VALVE_TRANSFER + "1BB47E",
				hex(DataFrameFactory.buildReadDataFrame("ignored", DeviceDataType.DlmsPushValve, 0, protocol, params)));
	}

	/** A type the builders cannot map gives null, as does a transfer without a packet. */
	@Test
	public void unmappedTypesGiveNull() {
		Map<PROTOCOL_PARAM, Object> params = new EnumMap<PROTOCOL_PARAM, Object>(PROTOCOL_PARAM.class);
		params.put(PROTOCOL_PARAM.DLMS_DY_LOGIC_ADDR, "0002");
		params.put(PROTOCOL_PARAM.DLMS_DY_PHYSIC_ADDR, "0023");
		params.put(PROTOCOL_PARAM.DLMS_DY_INNER_ID, 1);
		params.put(PROTOCOL_PARAM.DLMS_DY_CONTROL, (byte) 0x32);
		// The same params that build the daily and monthly reads give null for LoadProfile.
		assertNull(DataFrameFactory.buildReadDataFrame("ignored", DeviceDataType.LoadProfile, 0, new DlmsDyMeterProtocol(), params));
		assertNull(DlmsDyDataFrameFactory.buildServerReadProfileDataFrame(TERMINAL, 0x32, 1, DeviceDataType.MonthlyCombineActiveEnergyIndication, 1));
		assertNull(DlmsDyDataFrameFactory.buildServerTransferDataFrame(TERMINAL, 0x32, DeviceDataType.LoadProfile,
				(byte) 1, (byte) 0x6B, (byte) 10, (byte) 5, VALVE_PACKET));
		assertNull(DlmsDyDataFrameFactory.buildServerTransferDataFrame(TERMINAL, 0x32, DeviceDataType.DlmsToken,
				(byte) 1, (byte) 0x6B, (byte) 10, (byte) 5, null));
	}
}
