/*
 * Tests the DL/T645 terminal's answers over one loopback connection that all tests share. The
 * @Before method reconnects whenever the socket is missing or closed; the upgrade test closes it
 * on purpose. Requests are built with DltTestFrames.frame and answers are checked and decoded with
 * DltTestFrames.data. Values that depend on the clock are compared at two instants taken around
 * the request, and writes are checked by reading the same DI back.
 */
package com.taldarix.hes.simulation.communication.dlt.handler;

import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.bcd;
import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.data;
import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.frame;
import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.minuteTime;
import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.number;
import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.rawFrame;
import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.reverse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldarix.hes.simulation.LoopbackHeadEnd;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.dlt.DltTestFrames;
import com.taldarix.hes.simulation.communication.dlt.holder.DltClientHolder;

import java.io.StringWriter;
import java.net.Socket;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DL/T645 terminal 549100000140 as SimulationUtil creates it, against a loopback head-end.
 * The tests share one connection (the handler answers without login); the upgrade test's close ends it,
 * and the next test connects again.
 */
public class DltClientHandlerTest {

	/**
	 * Control 0x94 with length byte 00: the acknowledgement of a write (0x14), with no data.
	 * SWITCH_OK is the same for a switch (0x1C), with control 0x9C.
	 */
	private static final String SET_OK = "68400100009154689400" + "8A16";
	private static final String SWITCH_OK = "68400100009154689C00" + "9216";
	/**
	 * Eight bytes placed before the payload of every write and switch request here; frame adds
	 * 0x33 to them like to any other field.
	 */
	private static final String PASSWORD_OPERATOR = "02000000" + "00000000";

	private static LoopbackHeadEnd headEnd;
	private static DltClientHolder holder;
	private static Socket socket;

	/**
	 * Builds the expected data for a given instant, so a read can be checked against the time both
	 * before and after its request.
	 */
	private interface Expected {
		String at(Calendar now);
	}

	@BeforeClass
	public static void startHeadEnd() throws Exception {
		headEnd = new LoopbackHeadEnd();
	}

	@AfterClass
	public static void close() throws Exception {
		if (socket != null) {
			socket.close();
		}
		headEnd.close();
	}

	@Before
	public void connect() throws Exception {
		// JUnit does not fix the test order, so any test may run after the upgrade test has closed
		// the socket.
		if (socket == null || socket.isClosed()) {
			holder = DltTestFrames.start(headEnd.getPort(), 30);
			socket = headEnd.accept();
			// Consumes the login frame the terminal sends on connect, so that later reads on this
			// socket return only answers.
			assertEquals(DltTestFrames.LOGIN, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
		}
	}

	/**
	 * Returns null when nothing arrives within 5 s; data() then fails with "no answer".
	 */
	private static byte[] ask(String request) throws Exception {
		return LoopbackHeadEnd.ask(socket, request, 5000);
	}

	/** a read (C 0x11) answered with C 0x91, the echoed DI and the values expected at the time of the request */
	private static void assertRead(String di, String fields, Expected expected) throws Exception {
		Calendar before = Calendar.getInstance();
		String data = data(ask(frame(0x11, di, fields)), 0x91);
		Calendar after = Calendar.getInstance();
		// If a second, minute or day boundary falls between request and answer, the values for
		// "after" can differ, so the values for "before" are accepted instead.
		if (!data.equals(reverse(di) + expected.at(after))) {
			assertEquals(reverse(di) + expected.at(before), data);
		}
	}

	private static String read(String di) throws Exception {
		String data = data(ask(frame(0x11, di, "")), 0x91);
		// The answer starts with the DI in wire order (4 bytes, 8 hex digits); the rest is the
		// value.
		assertEquals(reverse(di), data.substring(0, 8));
		return data;
	}

	private static Calendar add(Calendar now, int field, int amount) {
		Calendar c = (Calendar) now.clone();
		c.add(field, amount);
		return c;
	}

	/**
	 * Rounds the minute down to a multiple of 15, then steps back whole quarters: at 10:37,
	 * quartersBack 1 gives 10:15. Seconds are kept, but callers use only hour and minute.
	 */
	private static Calendar quarter(Calendar now, int quartersBack) {
		Calendar c = (Calendar) now.clone();
		c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) / 15 * 15);
		c.add(Calendar.MINUTE, -quartersBack * 15);
		return c;
	}

	private static String time(int year, int month, int day, int hour, int minute) {
		return bcd(minute, 0, 1) + bcd(hour, 0, 1) + bcd(day, 0, 1) + bcd(month, 0, 1) + bcd(year % 100, 0, 1);
	}

	private static void assertRange(String what, double value, double min, double max) {
		assertTrue(what + " " + value, value >= min && value <= max);
	}

	@Test
	public void readsAreAnsweredWithTheComputedValues() throws Exception {
		// MM.DD of two days ago, 2 decimals in 4 BCD bytes. For 14 March: 3 + 14.2/100 = 3.142,
		// ×100 rounds to 314, which gives "00000314" and, reversed, "14030000".
		assertRead("05060102", "", new Expected() {
			public String at(Calendar now) {
				Calendar c = add(now, Calendar.DATE, -2);
				return bcd(c.get(Calendar.MONTH) + 1 + (c.get(Calendar.DAY_OF_MONTH) + 0.2) / 100, 2, 4);
			}
		});
		assertRead("05060203", "", new Expected() {
			public String at(Calendar now) {
				Calendar c = add(now, Calendar.DATE, -3);
				return bcd(c.get(Calendar.MONTH) + 1 + (c.get(Calendar.DAY_OF_MONTH) + 0.1) / 100, 2, 4);
			}
		});
		// minuteTime without its first two bytes (minute, hour): two zero bytes, then day, month,
		// year.
		assertRead("05060001", "", new Expected() {
			public String at(Calendar now) {
				return "0000" + minuteTime(now).substring(4);
			}
		});
		// Month and day count of two months ago: February 2024 gives 2.29, sent as "29020000".
		assertRead("00000002", "", new Expected() {
			public String at(Calendar now) {
				Calendar c = add(now, Calendar.MONTH, -2);
				return bcd(c.get(Calendar.MONTH) + 1 + c.getActualMaximum(Calendar.DAY_OF_MONTH) / 100.0, 2, 4);
			}
		});
		// These reads follow the terminal's own calendar, which a write test may have set, not the
		// wall clock. Calendar's Sunday is 1, so Sunday is sent as 00.
		Calendar meter = holder.getMeterCalendar();
		assertEquals(reverse("04000101") + bcd(meter.get(Calendar.DAY_OF_WEEK) - 1, 0, 1)
				+ minuteTime(meter).substring(4), read("04000101"));
		assertEquals(reverse("04000102") + bcd(meter.get(Calendar.SECOND), 0, 1) + minuteTime(meter).substring(0, 4),
				read("04000102"));
		assertEquals(reverse("04000107") + minuteTime(meter), read("04000107"));
		// three-phase load curve: count 1, 2024-05-06 07:15, echoed after A0 A0 2C, then the canned record
		assertEquals(reverse("06000001") + "A0A02C" + "1507060524"
				+ "51235823632389040063000063000096" + "49AAAAAA345800000000000064460000" + "29770000AAAAAA25E5",
				data(ask(frame(0x11, "06000001", "01" + "1507060524")), 0x91));
		// Five values from the previous quarter: v = hour + minute/100 plus 500, 100, 200, 300 and
		// 400. At 10:37, v = 10.15, so the first value is 510.15, sent as "15100500".
		assertRead("C3010002", "", new Expected() {
			public String at(Calendar now) {
				Calendar c = quarter(now, 1);
				double v = c.get(Calendar.HOUR_OF_DAY) + (double) c.get(Calendar.MINUTE) / 100;
				return bcd(v + 500, 2, 4) + bcd(v + 100, 2, 4) + bcd(v + 200, 2, 4) + bcd(v + 300, 2, 4) + bcd(v + 400, 2, 4);
			}
		});
		assertRead("C3020001", "", new Expected() {
			public String at(Calendar now) {
				return minuteTime(quarter(now, 0));
			}
		});
		// Five records for last month, each with a 3-byte value (4 decimals) and a minute time.
		// The first is month + 0.5 + days/10000, timed on day 5 at 05:05. Then k = 1..4 use month
		// + k/10 on day k at k:k. February 2024 gives 2.5029, sent as "295002".
		assertRead("0101FF01", "", new Expected() {
			public String at(Calendar now) {
				Calendar c = add(now, Calendar.MONTH, -1);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
				double days = c.getActualMaximum(Calendar.DAY_OF_MONTH) / 10000.0;
				String s = bcd(month + 0.5 + days, 4, 3) + time(year, month, 5, 5, 5);
				for (int k = 1; k <= 4; k++) {
					s += bcd(month + k / 10.0 + days, 4, 3) + time(year, month, k, k, k);
				}
				return s;
			}
		});
		// Only the length is checked: 4 DI bytes plus 36 value bytes, the size the write test
		// stores here.
		assertEquals(80, read("040601FF").length());
		assertRead("0202FF00", "", new Expected() {
			public String at(Calendar now) {
				// The current second times 0.01, 0.02 and 0.03, each with 4 decimals in 3 bytes.
				// Second 42 gives 0.42, that is "004200".
				int second = now.get(Calendar.SECOND);
				return bcd(second * 0.01, 4, 3) + bcd(second * 0.02, 4, 3) + bcd(second * 0.03, 4, 3);
			}
		});
		String voltage = read("0201FF00");
		// 10 bytes: the DI, then three 2-byte values with one decimal at byte offsets 4, 6 and 8.
		assertEquals(20, voltage.length());
		assertRange("uA", number(voltage, 4, 2, 1), 200, 250);
		assertRange("uB", number(voltage, 6, 2, 1), 210, 250);
		assertRange("uC", number(voltage, 8, 2, 1), 220, 250);
		String power = read("0203FF00"); // XX.XXXX: 10-250 kW, of which 100 and more read 10 times too small
		// 16 bytes: the DI, then four 3-byte values at offsets 4, 7, 10 and 13.
		assertEquals(32, power.length());
		for (int i = 4; i < 16; i += 3) {
			assertRange("power", number(power, i, 3, 4), 10, 100);
		}
		String powerFactor = read("0206FF00");
		// 12 bytes: the DI, then four 2-byte values.
		assertEquals(24, powerFactor.length());
		for (int i = 4; i < 12; i += 2) { // total, A, B, C in one format: XXX.X, drawn from 10-50
			assertRange("power factor", number(powerFactor, i, 2, 1), 10, 50);
		}
		assertRange("monthly consumption", number(read("000B0000"), 4, 4, 2), 1, 10000);
		assertRange("energy balance", number(read("00900100"), 4, 4, 2), 1, 10000);
		String relay = read("04000503").substring(8);
		assertTrue(relay, relay.equals("0000") || relay.equals("0100"));
	}

	@Test
	public void writesAreAcknowledgedAndReadBack() throws Exception {
		String price = "";
		for (int i = 1; i <= 36; i++) {
			// "01" to "36": 36 bytes of price data.
			price += String.format("%02d", i);
		}
		assertEquals(SET_OK, LoopbackHeadEnd.hex(ask(frame(0x14, "040601FF", PASSWORD_OPERATOR + price))));
		assertEquals(reverse("040601FF") + price, read("040601FF"));
		// Saturday 2024-06-15 12:45:30
		assertEquals(SET_OK, LoopbackHeadEnd.hex(ask(frame(0x14, "04000101", PASSWORD_OPERATOR + "06150624"))));
		assertEquals(SET_OK, LoopbackHeadEnd.hex(ask(frame(0x14, "04000102", PASSWORD_OPERATOR + "304512"))));
		assertEquals(reverse("04000101") + "06150624", read("04000101"));
		assertEquals(reverse("04000102") + "304512", read("04000102"));
		assertEquals(reverse("04000107") + "4512150624", read("04000107"));
	}

	@Test
	public void switchIsAnsweredWithSwitchOk() throws Exception {
		// The DI is empty, so the frame carries only the eight bytes and the payload.
		assertEquals(SWITCH_OK, LoopbackHeadEnd.hex(ask(frame(0x1C, "", PASSWORD_OPERATOR + "1A00" + "000000010125"))));
	}

	@Test
	public void broadcastUpgradeRunsFromStartToClose() throws Exception {
		String head = "000000000000";
		String info = "0102030405060708";
		// Every upgrade step is control 0x03 on DI FFFFFFF1 and is answered with 0x83; the step
		// code follows the six head bytes. Step 00 starts the upgrade with the info, 01 sends
		// data, 10 returns the info, 11 returns the status and 02 closes.
		assertEquals("F1FFFFFF" + "080000020002",
				data(ask(frame(0x03, "FFFFFFF1", head + "00" + "00000000" + info)), 0x83));
		assertEquals("F1FFFFFF" + "080001020003",
				data(ask(frame(0x03, "FFFFFFF1", head + "01" + "0100" + "0000" + "AABB")), 0x83));
		// the inner checksum 42 is the sum of 10 0A 04 and the info
		assertEquals("F1FFFFFF" + "10" + "0010" + "0A04" + info + "42",
				data(ask(frame(0x03, "FFFFFFF1", head + "10" + "00000000")), 0x83));
		String status = "F1FFFFFF" + "1A00111404" + "000000000000000000000000000000000000" + "29";
		assertEquals(status, data(ask(frame(0x03, "FFFFFFF1", head + "11" + "00000000")), 0x83));
		// length byte 0: the answer's length byte is 0 as well, with its checksum computed over that
		String request = frame(0x03, "FFFFFFF1", head + "11" + "00000000");
		// Characters 20 to length-4 are the wire data between the 10-byte head and the checksum
		// and end byte, so only the length byte changes to 0.
		byte[] answer = ask(rawFrame(0x03, 0, request.substring(20, request.length() - 4)));
		assertEquals(0, answer[9]);
		// Puts in the real length and adds it to the checksum, which was computed with length 0,
		// so that data() can check the answer. The byte addition wraps modulo 256, like sum.
		answer[9] = (byte) (answer.length - 12);
		answer[answer.length - 2] += answer[9];
		assertEquals(status, data(answer, 0x83));
		// close: the terminal ends the connection
		LoopbackHeadEnd.send(socket, frame(0x03, "FFFFFFF1", head + "02" + "00000000"));
		assertEquals(-1, socket.getInputStream().read());
		// Closing our side makes @Before connect again for the next test.
		socket.close();
	}

	@Test
	public void framesOutsideTheRulesAreNotAnswered() throws Exception {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// Captures what the handler logs at INFO, so the rejected frame can be found in the text.
		Logger logger = Logger.getLogger(AbstractClientHandler.class);
		logger.setLevel(Level.INFO);
		logger.addAppender(appender);
		try {
			String request = frame(0x11, "0202FF00", "");
			// The true length is 04, the DI only. 05 is wrong, and the checksum no longer matches
			// either.
			String wrongLength = request.substring(0, 18) + "05" + request.substring(20);
			assertNull(LoopbackHeadEnd.ask(socket, wrongLength, 1000));
			// The log shows the frame as space-separated byte pairs: the regex adds a space after
			// each pair except the last, so "684001" becomes "68 40 01".
			assertTrue(log.toString(), log.toString().contains("receive invalid message: "
					+ wrongLength.replaceAll("(..)(?!$)", "$1 ")));
			// a DI the terminal does not know
			assertNull(LoopbackHeadEnd.ask(socket, frame(0x11, "0202FF01", ""), 1000));
			// still answering
			assertEquals(reverse("0202FF00"), read("0202FF00").substring(0, 8));
		} finally {
			// Removed in finally, so the appender does not stay on the shared logger for later
			// tests.
			logger.removeAppender(appender);
		}
	}
}
