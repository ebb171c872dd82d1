/*
 * Shared constants for both frame kinds: delimiters, direction codes, the FEP address, frame sizes
 * without payload, field offsets, pattern bytes and control values.
 */
package com.taldarix.hes.protocol.dlmsdy.dataframe;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;

public interface DlmsDyDataFrame extends DataFrame {
	int PREFIX = 0x7E;
	int SUFFIX = 0x7E;

	int DIRECTION_SERVER_2_CLIENT = 0;
	int DIRECTION_CLIENT_2_SERVER = 1;

	int DEFAULT_FEP_ADDR = 0x03;

	int NO_DATA_HEART_BEAT_LENGTH = 6;
	/**
	 * The 14 bytes are: 1 prefix, 2 format, 5 address, 1 control, 2 header CRC, 2 closing CRC and
	 * 1 suffix.
	 */
	int NO_DATA_MAC_LENGTH = 14;

	int BIT_PATTERN = 1;
	int BIT_DATA_LENGTH = 2;
	int BIT_HEART_BEAT_DATA = 3;
	int BIT_MAC_CONTROL = 8;
	int BIT_MAC_DATA = 11;

	int PATTERN_MAC = 0xA0;
	int PATTERN_HEART_BEAT = 0xB0;

	int CONTROL_SNRM = 0x93;
	int CONTROL_UA = 0x73;
	int SERVER_CONTROL_AARQ = 0x10;
	int CLIENT_CONTROL_AARE = 0x30;

}
