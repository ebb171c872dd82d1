/*
 * Acts as the head-end for one simulated GDW376 terminal over a local TCP connection: it builds
 * frames as hex strings, sends them with LoopbackHeadEnd.ask, and checks and unwraps each answer.
 * The class setup starts the terminal, reads its unprompted login frame and confirms it, and every
 * data test depends on that run. gdw builds head-end frames and userData checks the terminal's
 * envelope. forward nests a DL/T645 frame inside an AFN 10 request; the small helpers produce the
 * byte-reversed, +0x33 encodings of DL/T645 data. loginAndHeartbeat uses its own head-end and
 * terminal, so its timing never touches the shared socket.
 */
package com.taldarix.hes.simulation.communication.gdw.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldarix.hes.simulation.LoopbackHeadEnd;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.gdw.holder.GdwClientHolder;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The GDW376 terminal 10010001 as SimulationUtil creates it, against a loopback head-end.
 * The data tests share one logged-in connection without heartbeat.
 */
public class GdwClientHandlerTest {

	private static final String LOGIN = "683200320068C90110010000026C000001004A16";
	private static final String HEARTBEAT = "683200320068C90110010000026C000004004D16";
	private static final String CONFIRM = "683200320068" + "0B0110010002" + "006100000100" + "8116";
	private static final String METER = "400100009154"; // 549100000140 on the wire

	private static LoopbackHeadEnd headEnd;
	private static GdwClientHolder holder;
	private static Socket socket;

	@BeforeClass
	public static void connectAndLogin() throws Exception {
		headEnd = new LoopbackHeadEnd();
		holder = start(headEnd, 0);
		socket = headEnd.accept();
		// The terminal speaks first with its login frame. Its confirm must bring the heartbeat
		// back within 5 s before the data tests can count on a logged-in terminal.
		assertEquals(LOGIN, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
		assertEquals(HEARTBEAT, LoopbackHeadEnd.hex(LoopbackHeadEnd.ask(socket, CONFIRM, 5000)));
	}

	@AfterClass
	public static void close() throws Exception {
		holder.closeChannel(true);
		socket.close();
		headEnd.close();
	}

	private static GdwClientHolder start(LoopbackHeadEnd headEnd, int heartbeatSeconds) {
		// The address given here must match the address bytes that gdw writes and that userData
		// expects, or every answer assertion fails.
		return LoopbackHeadEnd.startInBackground(new GdwClientHolder(headEnd.getPort(), "127.0.0.1", heartbeatSeconds, "10010001"));
	}

	/** Login: only AFN 00 F1 logs in; the heartbeat follows at once and after each idle period; later confirms are ignored. */
	@Test
	public void loginAndHeartbeat() throws Exception {
		try (LoopbackHeadEnd headEnd = new LoopbackHeadEnd()) {
			GdwClientHolder holder = start(headEnd, 3);
			try (Socket socket = headEnd.accept()) {
				assertEquals(LOGIN, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
				// A deny gets no reply within 1.5 s, and the confirm that follows still brings the
				// first heartbeat, which shows the deny did not log in.
				assertNull("AFN 00 F2 (deny) must not log in", LoopbackHeadEnd.ask(socket, gdw("0B", "006100000200"), 1500));
				assertEquals(HEARTBEAT, LoopbackHeadEnd.hex(LoopbackHeadEnd.ask(socket, CONFIRM, 1500)));
				// Timed from the first confirm's answer. With a 3 s heartbeat, the next one must
				// come at least 2500 ms later, which leaves 0.5 s of slack.
				long sent = System.currentTimeMillis();
				assertNull("a later confirm is ignored", LoopbackHeadEnd.ask(socket, CONFIRM, 1500));
				assertEquals(HEARTBEAT, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
				assertTrue(System.currentTimeMillis() - sent >= 2500);
			} finally {
				holder.closeChannel(true);
			}
		}
	}

	/** AFN 0C F2: the terminal clock (A.1) after the echoed AFN SEQ DA DT. */
	@Test
	public void currentDataCarriesTerminalClock() throws Exception {
		String data = userData(LoopbackHeadEnd.ask(socket, gdw("4B", "0C6200000200"), 5000));
		assertEquals("0C6200000200", data.substring(0, 12));
		// 24 hex digits are 12 bytes: the 6 echoed bytes, then 6 clock bytes.
		assertEquals(24, data.length());
		// Only the low five bits of the month byte are kept as the month digits, for example 0x31
		// & 0x1F gives 0x11, written as "11".
		int month = Integer.parseInt(data.substring(20, 22), 16) & 0x1F;
		// The clock bytes run seconds first, so they are joined in reverse order into
		// yyMMddHHmmss. BCD hex digits read directly as decimal digits.
		String clock = data.substring(22, 24) + String.format("%02X", month) + data.substring(18, 20) + data.substring(16, 18)
				+ data.substring(14, 16) + data.substring(12, 14);
		long diff = new SimpleDateFormat("yyMMddHHmmss").parse(clock).getTime() - System.currentTimeMillis();
		assertTrue("clock " + clock, Math.abs(diff) < 5000);
	}

	/** AFN 0D F161: reading time = Td_d + 1 day 00:00, 4 rates, total and rate 1 = days since 2014-11-01. */
	@Test
	public void historyDataCarriesDailyFreeze() throws Exception {
		// Scaled by 10000 for four decimal places and written as plain BCD without +0x33. For
		// example, 100 days gives 1000000, which is sent as 0000000100.
		String days = bcdPlain(ChronoUnit.DAYS.between(LocalDate.of(2014, 11, 1), LocalDate.now()) * 10000, 5);
		String data = userData(LoopbackHeadEnd.ask(socket, gdw("4B", "0D6301010114311223"), 5000));
		// After the echo and reading time come the rate count 04, equal total and rate 1 values,
		// and 15 zero bytes for rates 2 to 4 (3 × 5 bytes).
		assertEquals("0D6301010114311223" + "0000010124" + "04" + days + days + repeat("00", 15), data);
	}

	/** AFN 10 F1 reads: each answer carries the DL/T645 reply, addressed as the embedded request. */
	@Test
	public void forwardedReads() throws Exception {
		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH) + 1;
		// For example, 7 March gives 307. As 4 bytes it is 00000307, reversed to 07030000, then
		// +0x33 gives 3A363333.
		assertEquals(dlt("91", di("00000000") + bcd(month * 100 + c.get(Calendar.DAY_OF_MONTH), 4)), forward("11", di("00000000")));
		assertEquals(dlt("91", di("05060001") + plus33("0000" + two(c.get(Calendar.DAY_OF_MONTH)) + two(month) + two(c.get(Calendar.YEAR) % 100))),
				forward("11", di("05060001")));

		// Calendar.add rolls January back to December of the previous year. dim is the number of
		// days in that month.
		Calendar m = Calendar.getInstance();
		m.add(Calendar.MONTH, -1);
		int lastMonth = m.get(Calendar.MONTH) + 1;
		int dim = m.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(dlt("91", di("00000001") + bcd(lastMonth * 100 + dim, 4)), forward("11", di("00000001")));
		StringBuilder demand = new StringBuilder(di("0101FF01"));
		// Five entries: k = 0 stands for the total and uses day 5, k = 1 to 4 for the rates. For
		// example, month 2, day 5, dim 28 gives 25028, written in 3 bytes.
		for (int k = 0; k < 5; k++) {
			int day = k == 0 ? 5 : k;
			demand.append(bcd(lastMonth * 10000 + day * 1000 + dim, 3))
					.append(plus33(two(day) + two(day) + two(day) + two(lastMonth) + two(m.get(Calendar.YEAR) % 100)));
		}
		assertEquals(dlt("91", demand.toString()), forward("11", di("0101FF01")));

		String curve = forward("11", di("06000001") + plus33("01" + "1507060524"));
		assertEquals(curve, "68" + METER + "6891", curve.substring(0, 18));
		assertEquals(curve, di("06000001") + "D3D395" + plus33("1507060524"), curve.substring(20, 44));
		assertEquals(curve, dlt("91", curve.substring(20, curve.length() - 4)), curve);

		// Weekday and date come from the holder's meter calendar, not the system clock. Calendar
		// counts Sunday as 1, so Sunday is sent as 00.
		Calendar t = holder.getMeterCalendar();
		assertEquals(dlt("91", di("04000101") + plus33(two(t.get(Calendar.DAY_OF_WEEK) - 1) + two(t.get(Calendar.DAY_OF_MONTH)) + two(t.get(Calendar.MONTH) + 1)
				+ two(t.get(Calendar.YEAR) % 100))), forward("11", di("04000101")));

		Calendar y = Calendar.getInstance();
		y.add(Calendar.DAY_OF_MONTH, -1);
		int ym = y.get(Calendar.MONTH) + 1;
		int yd = y.get(Calendar.DAY_OF_MONTH);
		// The forward value is month*100+day and the reverse value is month*10+day, so 7 March
		// gives 307 and 77. Each "33" stands for a zero byte after the +0x33 offset.
		String fwd = bcd(ym * 100 + yd, 4);
		assertEquals(dlt("91", di("05060101") + fwd + repeat("33", 8) + fwd + repeat("33", 4)), forward("11", di("05060101")));
		String rev = bcd(ym * 10 + yd, 4);
		assertEquals(dlt("91", di("05060201") + rev + repeat("33", 8) + rev + repeat("33", 4)), forward("11", di("05060201")));
	}

	/** AFN 10 F1 switch (C 0x1C): valid-until in the future gives 9C, in the past DC with error 04. */
	@Test
	public void forwardedSwitch() throws Exception {
		// The two requests differ only in the last byte of the valid-until time. In the denial,
		// data 37 is error 04 plus 0x33.
		String head = "02000000" + "00000000" + "1A" + "00";
		assertEquals(dlt("9C", ""), forward("1C", plus33(head + "000000010135")));
		assertEquals(dlt("DC", "37"), forward("1C", plus33(head + "000000010120")));
	}

	/** AFN 10 F1: an embedded length beyond the frame or a DI the terminal does not simulate gets no answer. */
	@Test
	public void forwardingWithoutAnswer() throws Exception {
		// The length field FF00 is read little-endian as 255. The embedded frame is 16 bytes and
		// the padding another 16.
		assertNull(LoopbackHeadEnd.ask(socket, gdw("4B", "10640000010002" + "6B820A" + "FF00" + dlt("11", di("00000001")) + repeat("00", 16)), 1000));
		assertNull(forward("11", di("0202FF00")));
	}

	/** Frames that are too short or lack a 68/16 are logged as invalid and not answered. */
	@Test
	public void invalidFramesAreNotAnswered() throws Exception {
		// Filled from the handler's logging, which may run on another thread, so it is only
		// accessed under its own lock.
		final List<String> logged = new ArrayList<String>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				synchronized (logged) {
					logged.add(event.getRenderedMessage());
				}
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger(AbstractClientHandler.class).addAppender(appender);
		try {
			String valid = gdw("4B", "0C6200000200");
			// The variants are cut to 19 bytes, a first start byte of 69, a second start byte of
			// 69, and an end byte of 17.
			String[] invalid = { valid.substring(0, 36) + "16", "69" + valid.substring(2), valid.substring(0, 10) + "69" + valid.substring(12),
					valid.substring(0, valid.length() - 2) + "17" };
			for (String frame : invalid) {
				assertNull(frame, LoopbackHeadEnd.ask(socket, frame, 1000));
			}
		} finally {
			// Removed in finally so that later tests do not keep recording into the list.
			Logger.getLogger(AbstractClientHandler.class).removeAppender(appender);
		}
		int count = 0;
		synchronized (logged) {
			for (String message : logged) {
				if (message.contains("receive invalid message")) {
					count++;
				}
			}
		}
		// The appender is attached only during this loop, so exactly one "invalid" message is
		// expected per frame.
		assertEquals(4, count);
	}

	/** Sends AFN 10 F1 port 2 with the DL/T645 frame (C, data already +0x33); returns the forwarded reply or null. */
	private static String forward(String control, String data) throws Exception {
		String request = dlt(control, data);
		int k = request.length() / 2;
		// k is the embedded frame's byte count, written low byte first. For example, a 16-byte
		// frame gives "1000". The frame is followed by 16 zero bytes.
		byte[] answer = LoopbackHeadEnd.ask(socket, gdw("4B", "10640000010002" + "6B820A" + String.format("%02X%02X", k & 0xFF, k >> 8) + request + repeat("00", 16)), 3000);
		if (answer == null) {
			return null;
		}
		String user = userData(answer);
		assertEquals("10640000010002", user.substring(0, 14));
		// The reply length is little-endian and counts everything after the 7 echoed bytes and the
		// 2 length bytes, which is why 9 is subtracted.
		int length = Integer.parseInt(user.substring(16, 18) + user.substring(14, 16), 16);
		assertEquals(user.length() / 2 - 9, length);
		// The FE FE preamble is included in the length but dropped from the returned frame.
		assertEquals("FEFE", user.substring(18, 22));
		return user.substring(22);
	}

	/** checks the GDW envelope of a terminal answer (L, C 88, address, A3 echo, CS, 16) and returns AFN.. as hex */
	private static String userData(byte[] frame) {
		String hex = LoopbackHeadEnd.hex(frame);
		assertEquals(hex, "68", hex.substring(0, 2));
		assertEquals(hex, hex.substring(2, 6), hex.substring(6, 10));
		// Bytes 1 and 2 hold L shifted left by two. L covers everything except the 6 header bytes,
		// the checksum and the 16.
		assertEquals(hex, frame.length - 8, ((frame[1] & 0xFF) | (frame[2] & 0xFF) << 8) >> 2);
		assertEquals(hex, "68880110010002", hex.substring(10, 24));
		int sum = 0;
		// The sum runs from the control byte up to the checksum. Signed bytes do no harm because
		// only the low 8 bits are compared.
		for (int i = 6; i < frame.length - 2; i++) {
			sum += frame[i];
		}
		assertEquals(hex, String.format("%02X16", sum & 0xFF), hex.substring(hex.length() - 4));
		return hex.substring(24, hex.length() - 4);
	}

	/** head-end frame to terminal 10010001, A3 = 02 */
	private static String gdw(String control, String app) {
		String user = control + "0110010002" + app;
		// For example, a 12-byte user part gives 12<<2|2 = 50 = 0x32, so len is "3200".
		int l = (user.length() / 2) << 2 | 2;
		String len = String.format("%02X%02X", l & 0xFF, l >> 8);
		return "68" + len + len + "68" + user + String.format("%02X", sum(user)) + "16";
	}

	/** DL/T645 frame for meter 549100000140, data already +0x33 */
	private static String dlt(String control, String data) {
		// The length byte counts data bytes only.
		String frame = "68" + METER + "68" + control + String.format("%02X", data.length() / 2) + data;
		return frame + String.format("%02X", sum(frame)) + "16";
	}

	private static int sum(String hex) {
		int sum = 0;
		for (byte b : LoopbackHeadEnd.bytes(hex)) {
			sum += b & 0xFF;
		}
		return sum & 0xFF;
	}

	/** DI3DI2DI1DI0 as on the wire: DI0 first, +0x33 */
	private static String di(String di) {
		return plus33(reverse(di));
	}

	/** decimal digits of value, least significant byte first, +0x33 */
	private static String bcd(long value, int bytes) {
		return plus33(bcdPlain(value, bytes));
	}

	private static String bcdPlain(long value, int bytes) {
		// Zero-padded to 2*bytes digits; a value with more digits is not cut short but gives a
		// longer string.
		return reverse(String.format("%0" + 2 * bytes + "d", value));
	}

	/** byte order reversed */
	private static String reverse(String hex) {
		StringBuilder sb = new StringBuilder();
		// Expects an even number of hex digits.
		for (int i = hex.length() - 2; i >= 0; i -= 2) {
			sb.append(hex, i, i + 2);
		}
		return sb.toString();
	}

	private static String plus33(String hex) {
		StringBuilder sb = new StringBuilder();
		for (byte b : LoopbackHeadEnd.bytes(hex)) {
			sb.append(String.format("%02X", (b + 0x33) & 0xFF));
		}
		return sb.toString();
	}

	private static String two(int value) {
		return String.format("%02d", value);
	}

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(s);
		}
		return sb.toString();
	}
}
