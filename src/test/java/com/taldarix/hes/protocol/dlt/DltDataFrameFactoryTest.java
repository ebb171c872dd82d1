/*
 * Runs DltDataFrameFactory requests against a simulated DL/T645 terminal over a single loopback
 * TCP connection, opened once for the whole class. Each request goes out through
 * LoopbackHeadEnd.ask, and the answer's data field is unmasked by subtracting 0x33 from each byte.
 * Expected monthly values are recomputed from the current month. A write followed by a read of the
 * same DI relies on the terminal keeping the written value on that shared connection.
 */
package com.taldarix.hes.protocol.dlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldarix.hes.protocol.core.api.DataFrameFactory;
import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;
import com.taldarix.hes.protocol.dlt.api.meter.DltMeterProtocol;
import com.taldarix.hes.protocol.dlt.dataframe.server.format.ServerDltRequestDataFrame;
import com.taldarix.hes.simulation.LoopbackHeadEnd;
import com.taldarix.hes.simulation.communication.dlt.holder.DltClientHolder;

import java.net.Socket;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DL/T645 head-end requests against the simulated DL/T645 terminal 549100000140
 * (a DltClientHolder as SimulationUtil creates it, connected to a loopback head-end).
 */
public class DltDataFrameFactoryTest {

	private static final String ADDRESS = "549100000140";
	/**
	 * ADDRESS with its six bytes in reverse order, as they appear on the wire.
	 */
	private static final String WIRE_ADDRESS = "400100009154";

	private static LoopbackHeadEnd headEnd;
	private static DltClientHolder holder;
	private static Socket socket;

	/**
	 * start() blocks, so the holder runs on its own thread while accept() waits. The first frame
	 * the terminal sends after connecting is checked before any test runs.
	 */
	@BeforeClass
	public static void connect() throws Exception {
		headEnd = new LoopbackHeadEnd();
		holder = new DltClientHolder(headEnd.getPort(), "127.0.0.1", 30, ADDRESS);
		LoopbackHeadEnd.startInBackground(holder);
		socket = headEnd.accept();
		assertEquals("6840010000915468110446333307BE16", LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
	}

	@AfterClass
	public static void close() throws Exception {
		// The terminal is closed before the accepted socket and the server.
		holder.closeChannel(true);
		socket.close();
		headEnd.close();
	}

	private static String ask(DataFrame frame) throws Exception {
		// Waits up to 5000 ms for the answer and expects the whole answer in one read.
		return LoopbackHeadEnd.hex(LoopbackHeadEnd.ask(socket, LoopbackHeadEnd.hex(frame.getFrame()), 5000));
	}

	/** DATA field of an answer with 0x33 taken off each byte, in wire order */
	private static String data(String answer) {
		byte[] frame = LoopbackHeadEnd.bytes(answer);
		// Byte 9 is the length byte, and the data starts at byte 10. For example, 34333333 becomes
		// 01000000.
		byte[] data = new byte[frame[9]];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (frame[10 + i] - 0x33);
		}
		return LoopbackHeadEnd.hex(data);
	}

	/** monthly freeze value month(now - n) + days in that month / 100, XXXXXX.XX least significant byte first */
	private static String monthlyValue(int n) {
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, -n);
		// Zero-pads to 8 digits. Example: if the month n back is April (30 days), this gives
		// 00000430, and the next line reverses its byte pairs to 30040000.
		String bcd = String.format("%06d%02d", month.get(Calendar.MONTH) + 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
		return bcd.substring(6, 8) + bcd.substring(4, 6) + bcd.substring(2, 4) + bcd.substring(0, 2);
	}

	/** Reads by address + DI and by type + index through DltMeterProtocol are answered; the write form's fields go out in order. */
	@Test
	public void requestsAreAnswered() throws Exception {
		DataFrame byDi = DltDataFrameFactory.buildServerRequestDataFrame(ADDRESS, "00000001");
		// The DI 00000001 goes out byte-reversed with 0x33 added to each byte: 34333333. D8 is the
		// checksum.
		assertEquals("68" + WIRE_ADDRESS + "68110434333333D816", LoopbackHeadEnd.hex(byDi.getFrame()));
		String answer = ask(byDi);
		assertEquals("68" + WIRE_ADDRESS + "6891", answer.substring(0, 18));
		assertEquals("01000000" + monthlyValue(1), data(answer));

		// Index 2 of this type gives DI 00000002, which is echoed as 02000000. Null params are
		// accepted on this path.
		DataFrame byType = DataFrameFactory.buildReadDataFrame(ADDRESS, DeviceDataType.MonthlyCombineActiveEnergyIndication, 2,
				new DltMeterProtocol(), null);
		assertEquals("02000000" + monthlyValue(2), data(ask(byType)));

		DataFrame write = new ServerDltRequestDataFrame(ADDRESS, "04000102", "02123456", "01020304", "123456");
		// Each of the four fields is byte-reversed on its own and written in argument order.
		assertEquals("02010004" + "56341202" + "04030201" + "563412", data(LoopbackHeadEnd.hex(write.getFrame())));
		String ack = ask(write);
		assertEquals("68" + WIRE_ADDRESS + "68", ack.substring(0, 16));
		// Position 18..20 is the length byte; 00 means the acknowledgement carries no data.
		assertEquals("00", ack.substring(18, 20));
		// Reading the DI back returns the 123456 just written, so the terminal keeps state between
		// requests.
		assertEquals("02010004" + "563412", data(ask(DltDataFrameFactory.buildServerRequestDataFrame(ADDRESS, "04000102"))));
	}

	/** createDi: the index is clamped to 1..20 and written in hex; a type it cannot map gives null. */
	@Test
	public void typedRequestIndexAndUnmappedTypes() {
		// Index 0 is raised to 1. Lowercase "0a" for 10 shows that the hex digits come out in
		// lower case.
		assertEquals("050601" + "01", DltDataFrameFactory.createDi(DeviceDataType.DailyForwardActiveEnergyIndication, 0));
		assertEquals("0101FF" + "0a", DltDataFrameFactory.createDi(DeviceDataType.MonthlyForwardActiveMaxDemand, 10));
		// Index 21 is lowered to 20 (0x14): the data bytes 47333333 unmask to DI 00000014.
		assertEquals("68" + WIRE_ADDRESS + "68110447333333EB16", LoopbackHeadEnd.hex(DltDataFrameFactory
				.buildServerRequestDataFrame(ADDRESS, DeviceDataType.MonthlyCombineActiveEnergyIndication, 21).getFrame()));

		assertNull(DltDataFrameFactory.buildServerRequestDataFrame(ADDRESS, DeviceDataType.DailyReverseActiveEnergyIndication, 1));
		// DlmsCurVoltage has no DL/T645 mapping, so the protocol path gives null too.
		assertNull(DataFrameFactory.buildReadDataFrame(ADDRESS, DeviceDataType.DlmsCurVoltage, 1, new DltMeterProtocol(), null));
	}
}
