/*
 * Wraps a subclass-supplied payload into a short heartbeat frame and caches the result. The first
 * getFrame call lays out the prefix, pattern, one length byte, payload, two-byte CRC and suffix.
 * Later calls return that same array, so changes to data made afterwards are not seen.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.base.dataframe.AbstractDataFrame;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlmsdy.bean.DlmsCrc;

public abstract class AbstractHeartBeatDlmsDyDataFrame extends AbstractDataFrame implements DlmsDyDataFrame {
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
			int length = byte_data.length + NO_DATA_HEART_BEAT_LENGTH;
			this.frame = new byte[length];
			this.frame[0] = (byte) PREFIX;
			this.frame[1] = (byte) PATTERN_HEART_BEAT;
			// The length excludes prefix and suffix. For example, a 10-byte payload gives length
			// 16 and this byte 14, with the payload at 3–12, the CRC at 13–14 and the suffix at
			// 15.
			this.frame[2] = (byte) (length - 2);
			System.arraycopy(byte_data, 0, frame, BIT_PATTERN + BIT_DATA_LENGTH, byte_data.length);
			long eCrc = DlmsCrc.checkCrc16(this.frame, 1, 3 + byte_data.length - 1);
			ProTool.convertLong2Byte2(this.frame, 3 + byte_data.length, eCrc, 0, true);
			this.frame[this.frame.length - 1] = (byte) SUFFIX;
			return this.frame;
		}
	}
}
