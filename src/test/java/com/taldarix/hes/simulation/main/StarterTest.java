/*
 * Writes a temporary conf directory whose init.properties asks for one DLMS, one DLT2007 and one
 * GDW376 terminal against a loopback head-end, then runs Starter.main. The test accepts three
 * connections and compares the set of first frames.
 */
package com.taldarix.hes.simulation.main;

import static org.junit.Assert.assertEquals;

import com.taldarix.hes.simulation.LoopbackHeadEnd;

import java.io.File;
import java.io.FileWriter;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class StarterTest {

	/** Starter brings up one terminal of each kind; each connects and sends its first frame. */
	@Test
	public void eachTerminalConnectsAndSendsItsFirstFrame() throws Exception {
		try (LoopbackHeadEnd headEnd = new LoopbackHeadEnd()) {
			File dir = Files.createTempDirectory("starter").toFile();
			File conf = new File(dir, "conf");
			conf.mkdirs();
			// The relative path resolves against the working directory before user.dir is changed
			// below.
			Files.copy(Paths.get("conf", "log4j.properties"), new File(conf, "log4j.properties").toPath());
			try (FileWriter writer = new FileWriter(new File(conf, "init.properties"))) {
				writer.write("simulation_term_server_ip=127.0.0.1\n"
						+ "simulation_term_server_port=" + headEnd.getPort() + "\n"
						+ "simulation_term_heartbeat_seconds=30\n"
						+ "simulation_term_reconnect_seconds=30\n"
						+ "simulation_term_DLMS_start_address=P19300001\n"
						+ "simulation_term_DLMS_count=1\n"
						+ "simulation_term_DLT2007_start_address=P191000001\n"
						+ "simulation_term_DLT2007_count=1\n"
						+ "simulation_term_GDW376_start_address=10010001\n"
						+ "simulation_term_GDW376_count=1\n");
			}
			System.setProperty("user.dir", dir.getAbsolutePath());

			Starter.main(new String[0]);

			Set<String> firstFrames = new HashSet<String>();
			// The terminals connect in no fixed order, so the frames are compared as a set.
			for (int i = 0; i < 3; i++) {
				Socket socket = headEnd.accept();
				firstFrames.add(LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
			}
			assertEquals(new HashSet<String>(Arrays.asList(
					"6840010000915468110446333307BE16",
					"683200320068C90110010000026C000001004A16",
					"7EA00703035192F47E")), firstFrames);
		}
	}
}
