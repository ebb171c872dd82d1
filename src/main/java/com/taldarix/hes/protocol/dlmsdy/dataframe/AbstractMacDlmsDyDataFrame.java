/*
 * Builds the addressed frame that the client request frames are wrapped in, plus a selector
 * payload made from a point-id range and two times. Subclass constructors set direction,
 * terminalAddr, control and data. The first getFrame call then lays out the prefix, two
 * format/length bytes, five address bytes, control, header CRC, payload, closing CRC and suffix.
 * It caches that array, so later calls return it unchanged.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.dataframe.AbstractDataFrame;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlmsdy.DlmsDyDataFrameFactory;
import com.taldarix.hes.protocol.dlmsdy.bean.DlmsCrc;

import java.util.Calendar;

public abstract class AbstractMacDlmsDyDataFrame extends AbstractDataFrame implements DlmsDyDataFrame {
	/**
	 * Copied into every selector at offset 10; its first two bytes stay zero.
	 */
	private static byte[] msPointAndTimeObis;

	static {
		msPointAndTimeObis = new byte[6];
		msPointAndTimeObis[2] = 0x60;
		msPointAndTimeObis[3] = 0x37;
		msPointAndTimeObis[4] = 0x01;
		msPointAndTimeObis[5] = (byte) 0xFF;
	}

	protected int direction;
	protected String terminalAddr;
	protected int control;
	protected Data data;

	/**
	 * (操作)get completed data frame
	 *
	 * @return completed data frame
	 */
	@Override
	public byte[] getFrame() {
		if (this.frame != null) {
			return this.frame;
		} else {
			byte[] byte_data = this.data.getFrame();
			int length = byte_data.length + NO_DATA_MAC_LENGTH;
			this.frame = new byte[length];
			this.frame[0] = (byte) PREFIX;
			// length-2 is split across two bytes, with the high part added into the pattern byte.
			// For example, a 20-byte payload gives length 34, so frame[1]=0xA0 and frame[2]=0x20.
			// A 300-byte payload gives 312, so frame[1]=0xA1 and frame[2]=0x38.
			int lengthHigh = (length - 2) / 256;
			int lengthLow = (length - 2) % 256;
			this.frame[1] = (byte) (PATTERN_MAC + lengthHigh);
			this.frame[2] = (byte) lengthLow;
			// Direction decides which end of address bytes 3–7 holds DEFAULT_FEP_ADDR and where
			// the terminal address starts. Any other direction value leaves these bytes zero.
			if (this.direction == DIRECTION_SERVER_2_CLIENT) {
				//Set remote
				DlmsDyDataFrameFactory.transformTerminalAddr(this.frame, 3, this.terminalAddr);
				//Set Local Address
				this.frame[7] = (byte) DEFAULT_FEP_ADDR;
			} else if (this.direction == DIRECTION_CLIENT_2_SERVER) {
				//Set remote
				this.frame[3] = (byte) DEFAULT_FEP_ADDR;
				DlmsDyDataFrameFactory.transformTerminalAddr(this.frame, 4, this.terminalAddr);
			}
			this.frame[8] = (byte) this.control;
			// The header CRC goes at 9–10, before the payload is copied in. The closing CRC is
			// then computed from index 1 across header and payload, and written directly after the
			// payload.
			long hCrc = DlmsCrc.checkCrc16(this.frame, 1, 8);
			ProTool.convertLong2Byte2(this.frame, 9, hCrc, 0, true);
			System.arraycopy(byte_data, 0, this.frame, BIT_MAC_DATA, byte_data.length);
			long eCrc = DlmsCrc.checkCrc16(this.frame, 1, BIT_MAC_DATA + byte_data.length - 1);
			ProTool.convertLong2Byte2(this.frame, BIT_MAC_DATA + byte_data.length, eCrc, 0, true);
			this.frame[this.frame.length - 1] = (byte) SUFFIX;
			return this.frame;
		}
	}

	/**
	 * Single-point form: the same id bounds both ends of the range.
	 */
	public static byte[] buildAccessSelector(int msPointId, Calendar beginTime, Calendar endTime) {
		return buildAccessSelector(msPointId, msPointId, beginTime, endTime);
	}

	public static byte[] buildAccessSelector(int beginMsPointId, int endMsPointId, Calendar beginTime, Calendar endTime) {
		byte[] start = buildPointAndTime(beginMsPointId, beginTime);
		byte[] end = buildPointAndTime(endMsPointId, endTime);
		// Layout: fixed bytes at 0–20, the start bound at 21–30, the end bound at 31–40, byte 41
		// set to 1, and byte 42 left zero.
		byte[] accessSelector = new byte[43];
		accessSelector[0] = 1;
		accessSelector[1] = 2;
		accessSelector[2] = 4;
		accessSelector[3] = 2;
		accessSelector[4] = 4;
		accessSelector[5] = 0x12;
		ProTool.convertLong2Byte2(accessSelector, 6, 1L);
		//point
		accessSelector[8] = 9;
		accessSelector[9] = 6;
		System.arraycopy(msPointAndTimeObis, 0, accessSelector, 10, 6);
		accessSelector[16] = 0x0F;
		accessSelector[17] = 2;
		accessSelector[18] = 0x12;
		accessSelector[19] = 0;
		accessSelector[20] = 0;
		System.arraycopy(start, 0, accessSelector, 21, start.length);
		System.arraycopy(end, 0, accessSelector, 21 + start.length, end.length);
		accessSelector[accessSelector.length - 2] = 1;
		return accessSelector;
	}

	/**
	 * Each bound takes 10 bytes: two fixed bytes, the point id at 2–3, the year at 4–5, then
	 * month, day, hour and minute one byte each. Seconds are not included.
	 */
	private static byte[] buildPointAndTime(int msPointId, Calendar time) {
		byte[] point = new byte[10];
		point[0] = 0x09;
		point[1] = 0x08;
		ProTool.convertLong2Byte2(point, 2, msPointId);
		ProTool.convertLong2Byte2(point, 4, time.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so adding 1 stores January as 1.
		point[6] = (byte) (time.get(Calendar.MONTH) + 1);
		point[7] = (byte) time.get(Calendar.DAY_OF_MONTH);
		point[8] = (byte) time.get(Calendar.HOUR_OF_DAY);
		point[9] = (byte) time.get(Calendar.MINUTE);
		return point;
	}
}
