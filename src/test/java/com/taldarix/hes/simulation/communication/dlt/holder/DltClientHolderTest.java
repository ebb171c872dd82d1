/*
 * Tests the DL/T645 terminal's connection handling against loopback head-ends. The first test runs
 * the login exchange: LOGIN, LOGIN_OK, AUTH, then AUTH_OK. It checks that heartbeats start only
 * once the terminal is logged in. The second test runs the terminal under DltAssetSimulation. A
 * D4000011 frame carries a new host and port, D4000012 makes the terminal close, and the
 * simulation then logs in at the new address.
 */
package com.taldarix.hes.simulation.communication.dlt.holder;

import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.LOGIN;
import static com.taldarix.hes.simulation.communication.dlt.DltTestFrames.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldarix.hes.simulation.LoopbackHeadEnd;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.dlt.DltTestFrames;
import com.taldarix.hes.simulation.util.SimulationUtil;
import com.taldarix.hes.simulation.util.simulation.DltAssetSimulation;

import java.net.Socket;

import org.junit.Test;

/**
 * Login of the DL/T645 terminal 549100000140, and the first-login redirect followed by the reconnect.
 */
public class DltClientHolderTest {

	/**
	 * Whole frames for terminal 549100000140 with their checksum and end byte; the ninth byte is
	 * the control: 0x91, 0x14, 0x94, 0x9F and 0x11.
	 */
	private static final String LOGIN_OK = "6840010000915468910446333307" + "3E16";
	private static final String AUTH = "68400100009154681408473333073433333494" + "16";
	private static final String AUTH_OK = "6840010000915468940447333307" + "4216";
	private static final String HEARTBEAT = "68400100009154689F06549100000140" + "C116";
	private static final String QUIT_FIRST_LOGIN = "6840010000915468110445333307" + "BD16";

	@Test
	public void loginThenHeartbeatAtOnceAndAfterEachIdlePeriod() throws Exception {
		try (LoopbackHeadEnd headEnd = new LoopbackHeadEnd()) {
			DltClientHolder holder = DltTestFrames.start(headEnd.getPort(), 1);
			try (Socket socket = headEnd.accept()) {
				assertEquals(LOGIN, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
				assertEquals(AUTH, LoopbackHeadEnd.hex(LoopbackHeadEnd.ask(socket, LOGIN_OK, 5000)));
				// not logged in yet: idle, but no heartbeat
				socket.setSoTimeout(2000);
				assertNull(LoopbackHeadEnd.read(socket));
				assertEquals(HEARTBEAT, LoopbackHeadEnd.hex(LoopbackHeadEnd.ask(socket, AUTH_OK, 5000)));
				assertEquals(LinkState.Logined, holder.getLinkState());
				socket.setSoTimeout(5000);
				assertEquals(HEARTBEAT, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
			} finally {
				// In finally, so the terminal's channel is closed even when an assertion fails.
				holder.closeChannel(true);
			}
		}
	}

	@Test
	public void redirectStoresHostAndPortAndTheSimulationConnectsThereAfterTheDelay() throws Exception {
		// A static setting, so it stays in effect for later tests in the same JVM; 1 s lets the
		// reconnect come well within the accept.
		SimulationUtil.setReconnectSeconds(1);
		try (LoopbackHeadEnd first = new LoopbackHeadEnd(); LoopbackHeadEnd second = new LoopbackHeadEnd()) {
			DltClientHolder holder = new DltClientHolder(first.getPort(), "127.0.0.1", 30, DltTestFrames.ADDRESS);
			DltAssetSimulation simulation = new DltAssetSimulation(holder);
			// A daemon thread does not keep the JVM alive after the test.
			simulation.setDaemon(true);
			simulation.start();
			try (Socket socket = first.accept()) {
				assertEquals(LOGIN, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
				String host = ascii("127.0.0.1");
				String port = ascii(String.valueOf(second.getPort()));
				String redirect = frame(0x91, "D4000011",
						String.format("%02X", host.length() / 2) + host + String.format("%02X", port.length() / 2) + port);
				assertEquals(QUIT_FIRST_LOGIN, LoopbackHeadEnd.hex(LoopbackHeadEnd.ask(socket, redirect, 5000)));
				LoopbackHeadEnd.send(socket, frame(0x91, "D4000012", ""));
				// -1 means the terminal closed its end after D4000012.
				assertEquals(-1, socket.getInputStream().read());
			}
			// This accept succeeds only if the simulation reconnects to the stored host and port
			// after the reconnect delay.
			try (Socket socket = second.accept()) {
				assertEquals(LOGIN, LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
			}
		}
	}

	/**
	 * Each character becomes its code as two hex digits: "90" gives "3930".
	 */
	private static String ascii(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			sb.append(String.format("%02X", (int) c));
		}
		return sb.toString();
	}
}
