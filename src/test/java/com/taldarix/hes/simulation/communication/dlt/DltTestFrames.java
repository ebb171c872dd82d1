package com.taldarix.hes.simulation.communication.dlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.taldarix.hes.simulation.LoopbackHeadEnd;
import com.taldarix.hes.simulation.communication.dlt.holder.DltClientHolder;

import java.util.Calendar;

/**
 * DL/T645-2007 frames for the terminal tests: the head-end's requests written as plain hex,
 * the terminal's answers taken apart again. Terminal 549100000140 as P191000001 gives it.
 */
public final class DltTestFrames {

	public static final String ADDRESS = "549100000140";
	public static final String LOGIN = "6840010000915468110446333307BE16";

	private DltTestFrames() {
	}

	/** starts the terminal as SimulationUtil creates it; start() blocks ~5 s, so on its own thread */
	public static DltClientHolder start(int port, int heartbeatSeconds) {
		return LoopbackHeadEnd.startInBackground(new DltClientHolder(port, "127.0.0.1", heartbeatSeconds, ADDRESS));
	}

	/** a request: DI written DI3..DI0, the other fields as plain hex in wire order; 0x33 is added to all */
	public static String frame(int control, String di, String fields) {
		// DI goes on the wire DI0 first, so it is reversed. The other fields are taken as given,
		// already in wire order.
		String plain = reverse(di) + fields;
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < plain.length(); i += 2) {
			// 0x33 is added modulo 256, so a plain FF goes out as 32.
			data.append(String.format("%02X", (Integer.parseInt(plain.substring(i, i + 2), 16) + 0x33) & 0xFF));
		}
		// The length byte counts every data byte, the four DI bytes included. A read with no
		// fields gets length 04, and an empty DI leaves only the fields.
		return rawFrame(control, plain.length() / 2, data.toString());
	}

	/** a frame with the given length byte and data bytes as they go on the wire */
	public static String rawFrame(int control, int length, String wireData) {
		String head = "68" + reverse(ADDRESS) + "68" + String.format("%02X%02X", control, length) + wireData;
		// The checksum is the sum of all bytes from the first 68 through the last data byte,
		// modulo 256. The 16 end byte follows it.
		return head + String.format("%02X", sum(LoopbackHeadEnd.bytes(head), 0, head.length() / 2)) + "16";
	}

	/** checks layout, address, control, length and checksum of an answer; returns its data with 0x33 taken off */
	public static String data(byte[] answer, int control) {
		assertNotNull("no answer", answer);
		String hex = LoopbackHeadEnd.hex(answer);
		assertEquals(hex, "68" + reverse(ADDRESS) + "68", hex.substring(0, 16));
		// Byte 8 is the control code, after 68, six address bytes and 68.
		assertEquals(hex, control, answer[8] & 0xFF);
		// The length byte must equal the total less the 12 fixed bytes: 68, address, 68, C, L, CS
		// and 16.
		assertEquals(hex, answer.length - 12, answer[9] & 0xFF);
		assertEquals(hex, sum(answer, 0, answer.length - 2), answer[answer.length - 2] & 0xFF);
		assertEquals(hex, 0x16, answer[answer.length - 1]);
		StringBuilder data = new StringBuilder();
		for (int i = 10; i < answer.length - 2; i++) {
			// Subtracting 0x33 modulo 256 undoes the wire offset, so 32 reads back as FF.
			data.append(String.format("%02X", (answer[i] - 0x33) & 0xFF));
		}
		return data.toString();
	}

	/** value as BCD, least significant byte first */
	public static String bcd(double value, int decimals, int bytes) {
		// For example, 230.5 with 1 decimal in 2 bytes gives digits 2305, sent as 0523. A value
		// with more digits than bytes*2 is not cut and comes out longer.
		String digits = String.valueOf(Math.round(value * Math.pow(10, decimals)));
		while (digits.length() < bytes * 2) {
			digits = "0" + digits;
		}
		return reverse(digits);
	}

	/** a BCD value out of answer data (plain hex), least significant byte first */
	public static double number(String data, int offset, int bytes, int decimals) {
		// The digits are parsed as decimal, so a byte that is not BCD, such as AA, throws
		// NumberFormatException.
		return Long.parseLong(reverse(data.substring(offset * 2, (offset + bytes) * 2))) / Math.pow(10, decimals);
	}

	/** mm hh DD MM YY */
	public static String minuteTime(Calendar c) {
		// Calendar.MONTH counts from 0, hence the +1. The year keeps only its last two digits.
		return bcd(c.get(Calendar.MINUTE), 0, 1) + bcd(c.get(Calendar.HOUR_OF_DAY), 0, 1)
				+ bcd(c.get(Calendar.DAY_OF_MONTH), 0, 1) + bcd(c.get(Calendar.MONTH) + 1, 0, 1)
				+ bcd(c.get(Calendar.YEAR) % 100, 0, 1);
	}

	/** the hex string with its byte order reversed */
	public static String reverse(String hex) {
		StringBuilder sb = new StringBuilder();
		// Works in steps of two hex digits. An empty string gives an empty string.
		for (int i = hex.length(); i > 0; i -= 2) {
			sb.append(hex, i - 2, i);
		}
		return sb.toString();
	}

	private static int sum(byte[] bytes, int from, int to) {
		int sum = 0;
		for (int i = from; i < to; i++) {
			sum += bytes[i] & 0xFF;
		}
		return sum & 0xFF;
	}
}
