/*
 * Supplies one of two fixed payloads, chosen by a flag, for wrapping in a frame. Exactly two
 * instances exist, built once in the static block. getInstance hands out the one matching the
 * flag, and getFrame returns the matching 38-byte array. The two arrays match except at bytes
 * 20–27 and 30–37, which are all 0xFF in the enable payload and left zero in the disable payload.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;

public class ServerDlmsDyUpdateEventEnableData implements Data {
	private static final ServerDlmsDyUpdateEventEnableData enableInstance;
	private static final ServerDlmsDyUpdateEventEnableData disableInstance;
	private static final byte[] enableFrame;
	private static final byte[] disableFrame;
	private boolean enable;

	static {
		// Creating the instances before filling the arrays is harmless, because getFrame reads the
		// static arrays only when it is called.
		enableInstance = new ServerDlmsDyUpdateEventEnableData(true);
		disableInstance = new ServerDlmsDyUpdateEventEnableData(false);
		// Positions not assigned below stay zero from array creation.
		enableFrame = new byte[38];
		disableFrame = new byte[38];
		enableFrame[0] = (byte) 0xE6;
		enableFrame[1] = (byte) 0xE6;
		enableFrame[3] = (byte) 0xC1;
		enableFrame[4] = 0x01;
		enableFrame[5] = 0x02;
		enableFrame[7] = 0B00000001;
		enableFrame[10] = 0x60;
		enableFrame[11] = 0x51;
		enableFrame[12] = 0x05;
		enableFrame[13] = (byte) 0xFF;
		enableFrame[14] = 0x02;
		enableFrame[16] = 2;
		enableFrame[17] = 2;
		enableFrame[18] = 4;
		enableFrame[19] = 64;
		enableFrame[20] = (byte) 0xFF;
		enableFrame[21] = (byte) 0xFF;
		enableFrame[22] = (byte) 0xFF;
		enableFrame[23] = (byte) 0xFF;
		enableFrame[24] = (byte) 0xFF;
		enableFrame[25] = (byte) 0xFF;
		enableFrame[26] = (byte) 0xFF;
		enableFrame[27] = (byte) 0xFF;
		enableFrame[28] = 4;
		enableFrame[29] = 64;
		enableFrame[30] = (byte) 0xFF;
		enableFrame[31] = (byte) 0xFF;
		enableFrame[32] = (byte) 0xFF;
		enableFrame[33] = (byte) 0xFF;
		enableFrame[34] = (byte) 0xFF;
		enableFrame[35] = (byte) 0xFF;
		enableFrame[36] = (byte) 0xFF;
		enableFrame[37] = (byte) 0xFF;
		disableFrame[0] = (byte) 0xE6;
		disableFrame[1] = (byte) 0xE6;
		disableFrame[3] = (byte) 0xC1;
		disableFrame[4] = 0x01;
		disableFrame[5] = 0x02;
		disableFrame[7] = 0B00000001;
		disableFrame[10] = 0x60;
		disableFrame[11] = 0x51;
		disableFrame[12] = 0x05;
		disableFrame[13] = (byte) 0xFF;
		disableFrame[14] = 0x02;
		disableFrame[16] = 2;
		disableFrame[17] = 2;
		disableFrame[18] = 4;
		disableFrame[19] = 64;
		disableFrame[28] = 4;
		disableFrame[29] = 64;
	}

	private ServerDlmsDyUpdateEventEnableData(boolean enable) {
		this.enable = enable;
	}

	/**
	 * Never constructs anything, so every call with the same flag returns the same object.
	 */
	public static ServerDlmsDyUpdateEventEnableData getInstance(boolean enable) {
		return enable ? enableInstance : disableInstance;
	}

	@Override
	public byte[] getFrame() {
		// Returns the shared static array itself, so a caller that writes into it changes the
		// payload for every later use of that flag.
		return enable ? enableFrame : disableFrame;
	}
}
