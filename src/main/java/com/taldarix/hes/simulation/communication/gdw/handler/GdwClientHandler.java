/*
 * Acts as the simulated terminal's side of a GDW link, answering frames from the master station.
 * checkReceivedMsgValid screens framing bytes, and messageReceived dispatches on the AFN byte. A
 * login confirmation moves the shared clientHolder to Logined and starts heartbeats, while AFN 0C
 * and 0D replies echo request bytes back. AFN 0x10 transparent requests carry an embedded DLT
 * meter frame: the data identifier is read with its 0x33 offset removed (the -51 argument), a
 * matching method builds a DLT reply from date-based values, and that reply is wrapped in a GDW
 * transparent frame. Every reply goes out through clientHolder.sendDataFrame with the holder's
 * terminal address.
 */
package com.taldarix.hes.simulation.communication.gdw.handler;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.util.CalendarUtils;
import com.taldarix.hes.protocol.core.util.CodeCUtil;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlt.DltDataFrameFactory;
import com.taldarix.hes.protocol.gdw.GdwDataFrameFactory;
import com.taldarix.hes.protocol.gdw.dataframe.GdwDataFrame;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;

import io.netty.channel.ChannelHandlerContext;

import java.util.Calendar;
import java.util.Date;

public class GdwClientHandler extends AbstractClientHandler {

	public GdwClientHandler(ClientHolder clientHolder) {
		super(clientHolder);
	}

	/*
	 * @see com.taldarix.hes.simulation.communication.base.handler.
	 * AbstractClientHandler#checkReceivedMsgValid(byte[]) 
	 */
	@Override
	protected boolean checkReceivedMsgValid(byte[] receivedMsg) {
		// The frame must reach MIN_FRAME_LENGTH, carry PREFIX at byte 0 and again at byte 5, and
		// end with SUFFIX; the length test runs first, so short arrays fail before the indexed
		// reads.
		if (receivedMsg.length < GdwDataFrame.MIN_FRAME_LENGTH || receivedMsg[0] != GdwDataFrame.PREFIX || receivedMsg[5] != GdwDataFrame.PREFIX || receivedMsg[receivedMsg.length - 1] != GdwDataFrame.SUFFIX) {
			return false;
		}
		return true;
	}

	/*
	 * @see com.taldarix.hes.simulation.communication.base.handler.
	 * AbstractClientHandler#messageReceived
	 */
	@Override
	protected void messageReceived(ChannelHandlerContext ctx, Object msg) throws Exception {
		// A null result from the base-class preprocessing skips all handling, so no reply is sent.
		byte[] receivedMsg = this.handlerReceivedMsg(msg, ctx);
		int afn;
		if (receivedMsg != null) {
			afn = ProTool.getInt(receivedMsg, GdwDataFrame.AFN_INDEX);
			// The group code read here is carried unchanged into every reply built below.
			int groupCode = ProTool.getInt(receivedMsg, GdwDataFrame.GROUP_CODE_INDEX);
			byte[] bytes = null;
			switch (afn) {
			case GdwDataFrame.AFN_HEX_00:
				int fn = ProTool.getInt(receivedMsg, GdwDataFrame.FN_INDEX);
				// Only the first FN 01 confirmation changes state; repeats while already Logined
				// do not restart heartbeats.
				if (fn == GdwDataFrame.FN_01 && LinkState.Logined != this.clientHolder.getLinkState()) {
					this.clientHolder.setLinkState(LinkState.Logined);
					this.clientHolder.terminalHeartBeat();
				}
				break;
			case GdwDataFrame.AFN_HEX_0C:
				// The 6 data bytes are echoed unchanged inside the current-data reply.
				bytes = ProTool.getBytes(receivedMsg, GdwDataFrame.DATA_START_INDEX, 6);
				this.handleCurrentData(groupCode, bytes);
				break;
			case GdwDataFrame.AFN_HEX_0D:
				// History replies need 9 data bytes; shorter frames are dropped without an answer.
				if (receivedMsg.length < GdwDataFrame.DATA_START_INDEX + 9) {
					break;
				}
				bytes = ProTool.getBytes(receivedMsg, GdwDataFrame.DATA_START_INDEX, 9);
				this.handleHistoryData(groupCode, bytes);
				break;
			case 0x10:
				this.handleTranspanrentData(receivedMsg, groupCode);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Standalone check that copies 6 bytes from offset 12 of a sample frame and prints the result.
	 */
	public static void main(String[] args) {
		byte[] receivedMsg = new byte[] { 0x68, 0x32, 0x00, 0x32, 0x00, 0x68, 0x7b, 0x15, 0x20, 0x01, 0x55, 0x02, 0x0c, 0x60, 0x00, 0x00, 0x02, 0x00, 0x76, 0x16 };

		byte[] bytes = ProTool.getBytes(receivedMsg, 12, 6);

		System.out.println(bytes);
	}
	private void handleTranspanrentData(byte[] receivedMsg, int groupCode) {
		// Fixed offsets up to 37 are read below, so frames shorter than 38 bytes get no reply.
		if (receivedMsg.length < 38) {
			return;
		}
		// These 7 bytes at offset 12 are copied into the transparent reply unchanged.
		byte[] unchangedBytes = ProTool.getBytes(receivedMsg, 12, 7);
		String meterAddress = this.parseDltMeterAddress(receivedMsg);
		// Bytes 22–23 give the embedded DLT frame length; it is bounded so the slice from
		// DLT_START_INDEX stays inside the message.
		int len = CodeCUtil.bytes2Int(receivedMsg[22], receivedMsg[23]);
		if (len < 0 || len > receivedMsg.length - GdwDataFrame.DLT_START_INDEX) {
			return;
		}
		byte[] dltReqBytes = ProTool.getBytes(receivedMsg, GdwDataFrame.DLT_START_INDEX, len);
		byte[] transparentBytes = null;
		// Byte 32 is the embedded DLT control code; switch requests are routed by it alone, before
		// any data-identifier test.
		int control = ProTool.getInt(receivedMsg, 32);
		if (GdwDataFrame.DLT_SWITCH_CONTROL == control) {
			transparentBytes = this.handleDltSwitchValueRequest(dltReqBytes, meterAddress);
		} else {
			// Bytes 37 down to 34 hold the data identifier, most significant first. For example,
			// 00 00 00 xx selects monthly energy, 01 01 FF xx max demand, 06 00 00 01 load curve,
			// and 04 00 01 xx meter time, where byte 34 picks the field.
			if ((ProTool.getInt(receivedMsg, 37, -51) == 0x00 && ProTool.getInt(receivedMsg, 36, -51) == 0x00 && ProTool.getInt(receivedMsg, 35, -51) == 0x00)) {
				transparentBytes = this.handleDltEnergyValueRequest(dltReqBytes, meterAddress);
			} else if ((ProTool.getInt(receivedMsg, 37, -51) == 0x01 && ProTool.getInt(receivedMsg, 36, -51) == 0x01 && ProTool.getInt(receivedMsg, 35, -51) == 0xFF)) {
				transparentBytes = this.handleDltMaxDemandRequest(dltReqBytes, meterAddress);
			} else if ((ProTool.getInt(receivedMsg, 37, -51) == 0x06 && ProTool.getInt(receivedMsg, 36, -51) == 0x00 && ProTool.getInt(receivedMsg, 35, -51) == 0x00 && ProTool.getInt(receivedMsg, 34, -51) == 0x01)) {
				transparentBytes = this.handleLoadCurvePhase3Request(dltReqBytes, meterAddress);
			} else if ((ProTool.getInt(receivedMsg, 37, -51) == 0x04 && ProTool.getInt(receivedMsg, 36, -51) == 0x00 && ProTool.getInt(receivedMsg, 35, -51) == 0x01)) {
				DataFrame dataFrame = DltDataFrameFactory.buildClientMeterTimeDataFrame(meterAddress, ProTool.getInt(receivedMsg, 34, -51), clientHolder.getMeterCalendar());
				transparentBytes = dataFrame.getFrame();
			}
			// This is a separate test that runs after the chain above. With 05 06, byte 35 of 00
			// plus byte 34 of 01 gives the freeze time, 01 gives the freeze value and 02 the
			// reverse value; other combinations leave the reply null.
			if ((ProTool.getInt(receivedMsg, 37, -51) == 0x05 && ProTool.getInt(receivedMsg, 36, -51) == 0x06)) {
				DataFrame dataFrame = null;
				if (ProTool.getInt(receivedMsg, 35, -51) == 0x00) {
					if (ProTool.getInt(receivedMsg, 34, -51) == 0x01) {
						/*
						 * 第1-3类数据为结算冻结时间，每日时间数据为时与分数据
						 */
						dataFrame = this.handleLastDailyFreezeTimeRequest(meterAddress);
					}
				} else if (ProTool.getInt(receivedMsg, 35, -51) == 0x01) {
					dataFrame = this.handleDailyFreezeValueRequest(receivedMsg);
				} else if (ProTool.getInt(receivedMsg, 35, -51) == 0x02) {
					dataFrame = this.handleDailyReverseFreezeValueRequest(receivedMsg);
				}
				transparentBytes = dataFrame != null ? dataFrame.getFrame() : null;
			}
		}
		// When no identifier matched, or a handler rejected short input, nothing is sent.
		if (transparentBytes != null) {
			this.clientHolder.sendDataFrame(GdwDataFrameFactory.buildClientTransparentDataFrame(this.clientHolder.getTermAddress(), groupCode, unchangedBytes, transparentBytes));
		}
	}

	public DataFrame handleLastDailyFreezeTimeRequest(String meterAddress) {
		// Today's date with hour and minute set to zero; the seconds keep the current value.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		return DltDataFrameFactory.buildClientDailyFreezeTimeDataFrame(meterAddress, calendar);
	}

	public DataFrame handleDailyFreezeValueRequest(byte[] receivedMsg) {
		// Byte 34, minus 0x33, is how many days back to go. For example, index 2 on March 10 gives
		// March 8, and the value is 3 + 8/100 = 3.08.
		int index = ProTool.getInt(receivedMsg, 34, -51);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -index);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return DltDataFrameFactory.buildClientGuanyu2DailyFreezeEnergyDataFrame(this.parseDltMeterAddress(receivedMsg), index, month + day / 100.0d);
	}

	public DataFrame handleDailyReverseFreezeValueRequest(byte[] receivedMsg) {
		int index = ProTool.getInt(receivedMsg, 34, -51);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -index);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The reverse value scales the month down by ten: March 8 gives 0.3 + 0.08 = 0.38.
		return DltDataFrameFactory.buildClientGuanyu2DailyReverseFreezeEnergyDataFrame(this.parseDltMeterAddress(receivedMsg), index, month / 10.0d + day / 100.0d);
	}

	private String parseDltMeterAddress(byte[] receivedMsg) {
		// The meter address is the 6 bytes at offsets 25–30, turned into hex text and then passed
		// through CodeCUtil.reverse.
		byte[] bytes = ProTool.getBytes(receivedMsg, 25, 6);
		return CodeCUtil.reverse(CodeCUtil.ByteArrayToHexStr(bytes, 0, 6, ""));
	}

	private String parseBcdCode(byte[] receivedMsg, int startIndex, int length) {
		byte[] bytes = ProTool.getBytes(receivedMsg, startIndex, length);
		// Each byte has 0x33 removed before hex conversion, undoing the DLT data offset.
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (bytes[i] - 0x33);
		}
		return CodeCUtil.reverse(CodeCUtil.ByteArrayToHexStr(bytes, 0, length, ""));
	}

	/*
	 * 国网版单独处理总召历史数据回复
	 */
	private void handleHistoryData(int groupCode, byte[] unchangedBytes) {
		// The 9 echoed bytes are wrapped with the terminal address and group code.
		this.clientHolder.sendDataFrame(GdwDataFrameFactory.buildClientHistoryDataFrame(this.clientHolder.getTermAddress(), groupCode, unchangedBytes));
	}

	/*
	 * 国网版单独处理总召实时数据回复
	 */
	private void handleCurrentData(int groupCode, byte[] unchangedBytes) {
		// Same shape as the history reply, using the 6 echoed bytes.
		this.clientHolder.sendDataFrame(GdwDataFrameFactory.buildClientCurrentDataFrame(this.clientHolder.getTermAddress(), groupCode, unchangedBytes));
	}

	/*
	 * 电表按月冻结正向有功电能
	 */
	private byte[] handleDltEnergyValueRequest(byte[] receivedMsg, String meterAddress) {
		if (receivedMsg.length < 14) {
			return null;
		}
		// The 4-byte data identifier sits at offsets 10–13 of the DLT request and is passed on
		// with 0x33 removed; its lowest byte also gives the number of months back.
		byte[] di = ProTool.getBytes(receivedMsg, 10, 4);
		di[0] = (byte) (di[0] - 0x33);
		di[1] = (byte) (di[1] - 0x33);
		di[2] = (byte) (di[2] - 0x33);
		di[3] = (byte) (di[3] - 0x33);
		int index = ProTool.getInt(receivedMsg, 10, -51);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -index);
		int month = calendar.get(Calendar.MONTH) + 1;
		int dayMax = 0;
		// The current month reports today's day, and past months report their length. For example,
		// June 15 with index 0 gives 6.15, and index 1 gives May with 31 days, so 5.31.
		if (index == 0) {
			dayMax = calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		return DltDataFrameFactory.buildClientMonthlyFreezeEnergyDataFrame(meterAddress, di, month + dayMax / 100.0).getFrame();
	}

	/*
	 * 电表按月冻结最大需量及其发生时间（总及各费率）
	 */
	private byte[] handleDltMaxDemandRequest(byte[] receivedMsg, String meterAddress) {
		if (receivedMsg.length < 14) {
			return null;
		}
		byte[] di = ProTool.getBytes(receivedMsg, 10, 4);
		di[0] = (byte) (di[0] - 0x33);
		di[1] = (byte) (di[1] - 0x33);
		di[2] = (byte) (di[2] - 0x33);
		di[3] = (byte) (di[3] - 0x33);
		int index = ProTool.getInt(receivedMsg, 10, -51);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -index);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// For May (month 5, 31 days) the total is 5.5031 and tariffs 1–4 are 5.1031 to 5.4031.
		// Each timestamp falls on day n at n:n, with the total on day 5 at 05:05.
		double maxDePower = month + 0.5 + dayMax / 10000.0d;

		// 总
		Calendar maxDeEnergyTime = Calendar.getInstance();
		// Calendar.set with five arguments leaves the seconds and milliseconds from the current
		// time.
		maxDeEnergyTime.set(year, month - 1, 5, 5, 5);

		// #1
		double maxDeTriff1 = month + 0.1 + dayMax / 10000.0d;
		Calendar maxDeTriff1Time = Calendar.getInstance();
		maxDeTriff1Time.set(year, month - 1, 1, 1, 1);

		// #2
		double maxDeTriff2 = month + 0.2 + dayMax / 10000.0d;
		Calendar maxDeTriff2Time = Calendar.getInstance();
		maxDeTriff2Time.set(year, month - 1, 2, 2, 2);

		// #3
		double maxDeTriff3 = month + 0.3 + dayMax / 10000.0d;
		Calendar maxDeTriff3Time = Calendar.getInstance();
		maxDeTriff3Time.set(year, month - 1, 3, 3, 3);

		// #4
		double maxDeTriff4 = month + 0.4 + dayMax / 10000.0d;
		Calendar maxDeTriff4Time = Calendar.getInstance();
		maxDeTriff4Time.set(year, month - 1, 4, 4, 4);
		return DltDataFrameFactory.buildClientMaxDemandDataFrame(meterAddress, di, maxDePower, maxDeEnergyTime, maxDeTriff1, maxDeTriff1Time, maxDeTriff2, maxDeTriff2Time, maxDeTriff3,
				maxDeTriff3Time, maxDeTriff4, maxDeTriff4Time).getFrame();
	}

	/*
	 * 三相负荷曲线请求
	 */
	private byte[] handleLoadCurvePhase3Request(byte[] dltReqBytes, String meterAddress) {
		// The timestamp occupies bytes 15–19, ordered minute up to year, each read with 0x33
		// removed.
		if (dltReqBytes.length < 20) {
			return null;
		}
		int year = ProTool.getInt(dltReqBytes, 19, -51);
		int month = ProTool.getInt(dltReqBytes, 18, -51);
		int day = ProTool.getInt(dltReqBytes, 17, -51);
		int hour = ProTool.getInt(dltReqBytes, 16, -51);
		int minute = ProTool.getInt(dltReqBytes, 15, -51);
		return DltDataFrameFactory.buildClientGuanyu2LoadCurvePhase3ValueDataFrame(meterAddress, year, month, day, hour, minute).getFrame();
	}

	private byte[] handleDltSwitchValueRequest(byte[] dltReqBytes, String meterAddress) {
		// Bytes 20–25 hold a 6-byte BCD time; parseBcdCode strips the 0x33 offset and reverses the
		// result before it is parsed.
		if (dltReqBytes.length < 26) {
			return null;
		}
		String setTime = this.parseBcdCode(dltReqBytes, 20, 6);
		Date date = CalendarUtils.parseDateTimeShort(setTime);
		// control code depends on whether the requested time is still in the future
		int control = 0;
		if (date.getTime() - System.currentTimeMillis() > 0) {
			control = 0x9C;
		} else {
			control = 0xDC;
		}
		return DltDataFrameFactory.buildClientSwitchDataFrame(meterAddress, control).getFrame();
	}
}
