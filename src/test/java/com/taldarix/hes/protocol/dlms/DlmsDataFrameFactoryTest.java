/*
 * Runs DlmsDataFrameFactory's head-end frame builders and decoders against a simulated terminal
 * over a local TCP socket. Before any test, connect opens a loopback head-end, starts the
 * DlmsClientHolder in the background, accepts its connection and consumes the first frame the
 * terminal sends; close shuts all three down afterwards. Each test builds a frame, sends it
 * through ask and decodes the answer with the matching factory method. All tests share the one
 * socket and terminal session held in the static fields.
 */
package com.taldarix.hes.protocol.dlms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldarix.hes.protocol.core.base.data.DecodeData;
import com.taldarix.hes.protocol.dlms.data.cosem.ActionRequest;
import com.taldarix.hes.protocol.dlms.data.cosem.request.GetRequest;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.security.SecurityContext;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.simulation.LoopbackHeadEnd;
import com.taldarix.hes.simulation.communication.dlms.holder.DlmsClientHolder;

import java.net.Socket;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The head-end frames of DlmsDataFrameFactory against the simulated DLMS terminal 193000000012
 * (a DlmsClientHolder as SimulationUtil creates it, connected to a loopback head-end).
 */
public class DlmsDataFrameFactoryTest {

	/**
	 * Used both as the holder's terminal address and as the expected serial value, which is
	 * compared as the hex of its ASCII bytes.
	 */
	private static final String TERMINAL = "193000000012";
	/**
	 * Expected Responding_Ap_Title in the AARE, and passed to the response decoders to decipher
	 * the terminal's answers.
	 */
	private static final String METER_SYSTEM_TITLE = "434C450000000000";

	private static LoopbackHeadEnd headEnd;
	private static DlmsClientHolder holder;
	private static Socket socket;

	@BeforeClass
	public static void connect() throws Exception {
		headEnd = new LoopbackHeadEnd();
		holder = new DlmsClientHolder(headEnd.getPort(), "127.0.0.1", 30, TERMINAL);
		LoopbackHeadEnd.startInBackground(holder);
		// accept blocks until the holder connects, which is why the holder is started in the
		// background first.
		socket = headEnd.accept();
		// Reading the terminal's opening frame here keeps it from being taken as the answer to the
		// first ask.
		assertEquals("7EA00703035192F47E", LoopbackHeadEnd.hex(LoopbackHeadEnd.read(socket)));
	}

	@AfterClass
	public static void close() throws Exception {
		// The holder's channel is closed before the accepted socket, and the listening head-end
		// last.
		holder.closeChannel(true);
		socket.close();
		headEnd.close();
	}

	private static byte[] ask(byte[] frame) throws Exception {
		// Sends the frame as hex on the shared socket and returns the reply, passing 5000 to
		// LoopbackHeadEnd.ask as its wait limit.
		return LoopbackHeadEnd.ask(socket, LoopbackHeadEnd.hex(frame), 5000);
	}

	/** AARQ, HLS reply and GET as a head-end sends them: the terminal answers each and the answers decode. */
	@Test
	public void associateAuthenticateAndRead() throws Exception {
		byte[] aare = ask(DlmsDataFrameFactory.buildServerAarqDataFrame("LN", true, "0000000000000000", 5, 16, null).getFrame());
		Map<String, String> association = DlmsDataFrameFactory.buildServerAareDecodeData(aare, "ctx-1").getData();
		assertEquals(METER_SYSTEM_TITLE, association.get("Responding_Ap_Title"));
		assertEquals("2431D6B82431D6B82431D6B82431D6B8", association.get("Responding_Authentication_Value"));
		assertEquals("ctx-1", association.get("Ctx_ID"));

		// The authentication value returned in the AARE is fed back as the action's argument, so
		// this step depends on the association decoded above.
		byte[] actionResponse = ask(DlmsDataFrameFactory.buildServerActionRequestDataFrame("010120000002",
				ActionRequest.ActionRequestClass.action_request_normal, 1, 1, 1,
				association.get("Responding_Authentication_Value")).getFrame());
		DecodeData action = DlmsDataFrameFactory.buildServerActionResponseDecodeData(actionResponse, TERMINAL, "010120000002", METER_SYSTEM_TITLE);
		assertEquals("00", action.getData().get("Action_Result"));

		byte[] getResponse = ask(DlmsDataFrameFactory.buildServerGetRequestDataFrame("010010000000",
				GetRequest.GetRequestEnum.GetRequestNormal, 1, 1, 1, false, 7).getFrame());
		DecodeData serial = DlmsDataFrameFactory.buildServerGetResponseDecodeData(getResponse, TERMINAL, "010010000000", METER_SYSTEM_TITLE);
		assertEquals(TERMINAL, serial.getAddress());
		assertEquals(LoopbackHeadEnd.hex(TERMINAL.getBytes("US-ASCII")), serial.getData().get("010010000000"));
	}

	/** Conformance flags given by bit number (get, set, selective access, action) go into the ciphered InitiateRequest. */
	@Test
	public void aarqCarriesTheGivenConformance() throws Exception {
		boolean[] conformance = new boolean[24];
		// Flags are numbered from the first bit of a 24-bit string: bits 19, 20, 21 and 23 all
		// fall in the last byte as 0x10 + 0x08 + 0x04 + 0x01 = 0x1D, the 00001D checked below.
		conformance[19] = conformance[20] = conformance[21] = conformance[23] = true;
		String aarq = LoopbackHeadEnd.hex(DlmsDataFrameFactory.buildServerAarqDataFrame("LN", true, "0000000000000000", 5, 16, conformance).getFrame());
		// user-information: BE len 04 len 21 len <glo-initiate-request>
		Matcher userInformation = Pattern.compile("BE..04..21(..)").matcher(aarq);
		assertTrue(userInformation.find());
		// group(1) is the ciphered block's length byte, and each byte is two hex characters, so a
		// length of 1F would take 62 characters after the match.
		String cipher = aarq.substring(userInformation.end(), userInformation.end() + 2 * Integer.parseInt(userInformation.group(1), 16));
		// Deciphers with the same key string used to build the AARQ.
		byte[] initiateRequest = new SecurityContext().AuthenticatedDecryptionGmac(DlmsUtils.OctetStringToByteArray(cipher), "0000000000000000");
		assertEquals("01000000065F1F0400" + "00001D" + "FFFF", LoopbackHeadEnd.hex(initiateRequest));
	}

	/** The GET request carries the given invocation counter; a response whose tag does not authenticate is refused. */
	@Test
	public void getCounterAndAuthenticatedDecryption() throws Exception {
		byte[] request = DlmsDataFrameFactory.buildServerGetRequestDataFrame("010090000000",
				GetRequest.GetRequestEnum.GetRequestNormal, 1, 1, 1, false, 0x01020304).getFrame();
		// Hex characters 20 to 29 are bytes 10 to 14: the byte 30 followed by the invocation
		// counter in big-endian order.
		assertEquals("30" + "01020304", LoopbackHeadEnd.hex(request).substring(20, 30));

		byte[] response = ask(request);
		String clock = DlmsDataFrameFactory.buildServerGetResponseDecodeData(response, TERMINAL, "010090000000", METER_SYSTEM_TITLE)
				.getData().get("010090000000");
		// 24 hex characters, that is 12 bytes of clock value.
		assertEquals(24, clock.length());

		// Flipping the low bit of the final byte, which lies in the authentication tag, makes
		// authenticated decryption fail.
		response[response.length - 1] ^= 1;
		try {
			// The test expects this failure to surface as a NullPointerException from the decoder.
			DlmsDataFrameFactory.buildServerGetResponseDecodeData(response, TERMINAL, "010090000000", METER_SYSTEM_TITLE);
			fail("decoded with a broken tag");
		} catch (NullPointerException expected) {
		}
	}
}
