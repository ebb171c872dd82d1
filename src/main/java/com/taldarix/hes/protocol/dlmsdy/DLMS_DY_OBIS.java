/*
 * Holds the six-byte OBIS identifiers for the DLMS DY protocol and maps them to and from
 * DeviceDataType values. Each constant overrides getFrame to build its own array, one byte per
 * OBIS value group A to F. Constants are looked up by name string or from a DeviceDataType, and a
 * reverse switch turns a constant back into a DeviceDataType. The two mappings are not inverses:
 * five data types share dTransfer, which maps back only to DlmsRemainCredit, and innerIdManage and
 * updateEventEnableSet appear in neither switch. The constants hold no mutable state.
 */
package com.taldarix.hes.protocol.dlmsdy;

import com.taldarix.hes.protocol.core.common.DeviceDataType;

/**
 * 本类用于存放符合DLMS DY协议的OBIS码。
 */
public enum DLMS_DY_OBIS {

	/**
	 * The daily and monthly energy constants differ from each other only in byte 4; bytes 0 to 3
	 * and byte 5 are the same across all eight.
	 */
	dFAEI {// 正向有功能量

		@Override
		public byte[] getFrame() {
			// A new array is allocated on every call, so a caller that edits the returned bytes
			// does not change what later calls or other constants return.
			byte[] bs = new byte[6];
			bs[0] = 0x01;

			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xA1;
			bs[5] = (byte) 0xFF;
			return bs;
		}
	},
	dFREI {//正向无功能量

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xA2;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dRAEI {//反向有功能量

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xA3;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dRREI {//反向无功能量

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xA4;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	mFAEI {//月结正向有功能量

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xB1;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	mFREI {//月结正向无功能量

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xB2;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	mRAEI {//月结反向有功能量

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xB3;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	mRREI {//月结反向无功能量

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x01;
			bs[4] = (byte) 0xB4;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	/**
	 * The current-power and instantaneous-value constants keep byte 3 at 0x00 instead of 0x01,
	 * which sets them apart from the energy group above.
	 */
	dCFAP {//当前正向有功功率 单位W

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x81;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dCFRP {//当前正向无功功率 单位var

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x82;
			bs[5] = (byte) 0xFF;
			return bs;

		}

	},
	dCRAP {//当前反向有功功率 单位W

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x83;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dCRRP {//当前反向无功功率 单位var

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x84;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dcVoltage {//当前电压

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x19;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dcCurrent {//当前电流

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x1A;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dcAPower {//有功功率 单位W

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x1B;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dcRPower {//无功功率 单位var

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x1C;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dcSPower {//视在功率 单位VA

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x1D;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	dcPF {//功率因素频率 单位/

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[3] = 0x00;
			bs[4] = (byte) 0x1E;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},
	TERMINAL_TIME { //校时

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			// Bytes 0, 3 and 4 are never assigned and stay at Java's default of zero, so the frame
			// reads 00 00 01 00 00 FF.
			bs[1] = 0x00;
			bs[2] = 0x01;
			bs[5] = (byte) 0xFF;
			return bs;
		}
	},

	dRMDateTime { //读取电表日期时间
		@Override
		public byte[] getFrame() {
			// Byte 3 is left at its zero default here, unlike the power and energy entries, giving
			// 01 00 63 00 02 FF.
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = 0x63;
			bs[4] = 0x02;
			bs[5] = (byte) 0xFF;
			return bs;
		}
	},
	/**
	 * Neither getEnumByDeviceDataType nor getDeviceDataTypeEnumByDLMSDYOBIS handles this constant
	 * or updateEventEnableSet, so they are reachable only through getEnumByName or direct
	 * reference.
	 */
	innerIdManage {

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[1] = 0x00;
			bs[2] = 0x60;
			bs[3] = 0x36;
			bs[4] = 0x01;
			bs[5] = (byte) 0xFF;
			return bs;
		}
	},

	updateEventEnableSet {

		@Override
		public byte[] getFrame() {
			byte[] bs = new byte[6];
			bs[1] = 0x00;
			bs[2] = 0x60;
			bs[3] = 0x51;
			bs[4] = 0x05;
			bs[5] = (byte) 0xFF;
			return bs;
		}
	},

	dTransfer {  //余额、充值及阀门控制共用的透传码

		@Override
		public byte[] getFrame() {
			// Only bytes 0, 1, 2 and 5 are set; bytes 3 and 4 keep their zero default, giving 01
			// 00 FB 00 00 FF.
			byte[] bs = new byte[6];
			bs[0] = 0x01;
			bs[1] = 0x00;
			bs[2] = (byte) 0xFB;
			bs[5] = (byte) 0xFF;
			return bs;
		}

	},


	;

	/**
	 * Each constant must supply its own body; adding a constant without one fails to compile.
	 */
	public abstract byte[] getFrame();

	/**
	 * Scans values() in declaration order and compares exact, case-sensitive names. Unlike
	 * valueOf, an unknown name returns null instead of throwing.
	 */
	public static DLMS_DY_OBIS getEnumByName(String enumName) {
		for (DLMS_DY_OBIS obis : DLMS_DY_OBIS.values()) {
			// Calling equals on the constant's name keeps a null enumName from throwing:
			// "dFAEI".equals(null) is false, so the loop finishes and the method returns null.
			if (obis.name().equals(enumName)) {
				return obis;
			}
		}
		return null;
	}

	public static DLMS_DY_OBIS getEnumByDeviceDataType(DeviceDataType deviceDataType) {
		// Switching on a null deviceDataType throws NullPointerException before any case is
		// checked.
		switch (deviceDataType) {
			case DailyForwardActiveEnergyIndication:
				return DLMS_DY_OBIS.dFAEI;
			case DailyReverseActiveEnergyIndication:
				return DLMS_DY_OBIS.dRAEI;
			case DailyForwardReactiveEnergyIndication:
				return DLMS_DY_OBIS.dFREI;
			case DailyReverseReactiveEnergyIndication:
				return DLMS_DY_OBIS.dRREI;
			case MonthlyForwardActiveEnergyIndication:
				return DLMS_DY_OBIS.mFAEI;
			case MonthlyReverseActiveEnergyIndication:
				return DLMS_DY_OBIS.mRAEI;
			case MonthlyForwardReactiveEnergyIndication:
				return DLMS_DY_OBIS.mFREI;
			case MonthlyReverseReactiveEnergyIndication:
				return DLMS_DY_OBIS.mRREI;
			case DlmsCurActivePower:
				return DLMS_DY_OBIS.dCFAP;
			case DlmsCurReverseActivePower:
				return DLMS_DY_OBIS.dCRAP;
			case DlmsCurReActivePower:
				return DLMS_DY_OBIS.dCFRP;
			case DlmsCurReverseReActivePower:
				return DLMS_DY_OBIS.dCRRP;
			case DlmsCurVoltage:
				return DLMS_DY_OBIS.dcVoltage;
			case DlmsCurCurrent:
				return DLMS_DY_OBIS.dcCurrent;
			case DlmsCurTestActivePower:
				return DLMS_DY_OBIS.dcAPower;
			case DlmsCurTestReActivePower:
				return DLMS_DY_OBIS.dcRPower;
			case DlmsCurTestApparentPower:
				return DLMS_DY_OBIS.dcSPower;
			case DlmsCurTestPowerFactorFreq:
				return DLMS_DY_OBIS.dcPF;
			case DlmsReadMeterDateTime:
				return DLMS_DY_OBIS.dRMDateTime;
			case DlmsRemainCredit:
			// These five cases fall through to one return, so a remaining-credit query, a token
			// and a valve command all resolve to the same dTransfer frame.
			case DlmsOverCredit:
			case DlmsToken:
			case DlmsPushValve:
			case DlmsCloseValve:
				return DLMS_DY_OBIS.dTransfer;
			case DlmsTerminalDateTimeQry:
				return DLMS_DY_OBIS.TERMINAL_TIME;

		}
		// Any DeviceDataType without a case, including every type not listed above, ends here and
		// yields null, so callers must check for null.
		return null;
	}

	/**
	 * Reverse of getEnumByDeviceDataType for the constants it covers. A null argument throws
	 * NullPointerException at the switch.
	 */
	public static DeviceDataType getDeviceDataTypeEnumByDLMSDYOBIS(DLMS_DY_OBIS dlmsdyobis) {
		switch (dlmsdyobis) {
			case dFAEI:
				return DeviceDataType.DailyForwardActiveEnergyIndication;
			case dFREI:
				return DeviceDataType.DailyForwardReactiveEnergyIndication;
			case dRAEI:
				return DeviceDataType.DailyReverseActiveEnergyIndication;
			case dRREI:
				return DeviceDataType.DailyReverseReactiveEnergyIndication;
			case mFAEI:
				return DeviceDataType.MonthlyForwardActiveEnergyIndication;
			case mFREI:
				return DeviceDataType.MonthlyForwardReactiveEnergyIndication;
			case mRAEI:
				return DeviceDataType.MonthlyReverseActiveEnergyIndication;
			case mRREI:
				return DeviceDataType.MonthlyReverseReactiveEnergyIndication;
			case dCFAP:
				return DeviceDataType.DlmsCurActivePower;
			case dCFRP:
				return DeviceDataType.DlmsCurReActivePower;
			case dCRAP:
				return DeviceDataType.DlmsCurReverseActivePower;
			case dCRRP:
				return DeviceDataType.DlmsCurReverseReActivePower;
			case dcVoltage:
				return DeviceDataType.DlmsCurVoltage;
			case dcCurrent:
				return DeviceDataType.DlmsCurCurrent;
			case dcAPower:
				return DeviceDataType.DlmsCurTestActivePower;
			case dcRPower:
				return DeviceDataType.DlmsCurTestReActivePower;
			case dcSPower:
				return DeviceDataType.DlmsCurTestApparentPower;
			case dcPF:
				return DeviceDataType.DlmsCurTestPowerFactorFreq;
			case TERMINAL_TIME:
				return DeviceDataType.DlmsTerminalDateTimeQry;
			case dRMDateTime:
				return DeviceDataType.DlmsReadMeterDateTime;
			// Because five data types share dTransfer, this direction can recover only one of
			// them. For example, DlmsToken maps to dTransfer, and dTransfer maps back to
			// DlmsRemainCredit, not DlmsToken.
			case dTransfer:
				return DeviceDataType.DlmsRemainCredit;
		}
		// Reached for innerIdManage and updateEventEnableSet, which have no case in this switch.
		return null;
	}
}
