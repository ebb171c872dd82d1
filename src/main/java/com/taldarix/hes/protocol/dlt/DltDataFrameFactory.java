/*
 * Static factory for DL/T645-2007 frames. Server requests are built either from a ready DI string
 * or from a DeviceDataType plus an index. createDi turns the type and index into a DI by appending
 * the clamped index, in hex, to a fixed six-character prefix. An unsupported type gives a null DI
 * and therefore a null frame. Every other method constructs one client response frame from the
 * caller's values, with no checks and no shared state, and each call returns a new object.
 */
package com.taldarix.hes.protocol.dlt;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.common.DeviceDataType;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlt.dataframe.client.auth.ClientDltAuthDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.auth.ClientDltFirstLoginDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.auth.ClientDltQuitFirstLoginDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.auth.ClientDltSecondLoginDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltActivePowerDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltCurrentDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltDailyFreezeEnergyDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltDailyFreezeTimeDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltDailyReverseFreezeEnergyDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltEnergyBalanceDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltGuanYu2LoadCurvePhase3ValueDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltGuanyu2DailyFreezeEnergyDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltGuanyu2DailyReverseFreezeEnergyDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltLoadCurvePhase1ValueDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltLoadCurvePhase3ValueDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltLoadCurveTimeDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltMaxDemandDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltMonthlyConsumptionDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltMonthlyFreezeEnergyDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltPowerFactorDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltPriceDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltRelayDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.current.ClientDltVoltageDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.heartbeat.ClientDltHeartBeatDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.set.ClientDltSetOkDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.set.ClientDltSetSwitchOkDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.time.ClientDltMeterTimeDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.update.ClientDltReadUpdateInfoDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.update.ClientDltReadUpdateStatusDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.update.ClientDltStartUpdateDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.client.update.ClientDltUpdateDataFrame;
import com.taldarix.hes.protocol.dlt.dataframe.server.format.ServerDltRequestDataFrame;

import java.util.Calendar;

/**
 * All members are static and the class declares no fields, so it is used without creating
 * instances.
 */
public class DltDataFrameFactory {
	/**
	 * 生成服务端请求数据帧
	 *
	 * @param address 地址域
	 * @param di      数据标识
	 * @return 服务端数据帧
	 */
	public static DataFrame buildServerRequestDataFrame(String address, String di) {
		// The DI string is passed on unchanged, so the caller must supply a complete DI. The
		// enum-based overload reaches this method only after createDi has produced a non-null DI.
		return new ServerDltRequestDataFrame(address, di);
	}

	/**
	 * 创建DL/T645-2007协议数据帧中设备要求的DI码
	 *
	 * @param deviceDataType 内置的DL/T645-2007协议中常见的设备数据类型
	 * @param index          上个月份数或者上个结算日数，限制在1到20之间
	 * @return 符合协议的DI数据标识，不支持的类型返回null
	 */
	public static String createDi(DeviceDataType deviceDataType, int index) {
		// di stays null for any DeviceDataType that has no case in the switch, and that null tells
		// callers the type is unsupported.
		String di = null;
		// Clamping runs before the switch, so an out-of-range index never fails: 25 becomes 20, 0
		// and -3 become 1, and 7 stays 7.
		index = index > 20 ? 20 : index;
		index = index < 1 ? 1 : index;
		// Java throws NullPointerException when a switch is given a null enum. A non-null type
		// with no matching case falls through and leaves di null.
		switch (deviceDataType) {
			// 月结算电能指示
			case MonthlyCombineActiveEnergyIndication:
				// Each case appends Integer.toHexString of the clamped index, passed through
				// ProTool.fillZeros with width 2. The hex letters are lowercase, so 10 gives "a",
				// and index 20 gives "14", which makes this case "00000014".
				di = "000000" + ProTool.fillZeros(Integer.toHexString(index), 2);
				break;
			// 日结算电能指示
			case DailyForwardActiveEnergyIndication:
				// Uses the same suffix rule with the daily prefix, so index 20 gives "05060114".
				di = "050601" + ProTool.fillZeros(Integer.toHexString(index), 2);
				break;
			// 月冻结最大需量
			case MonthlyForwardActiveMaxDemand:
				// Uses the same suffix rule, so index 20 gives "0101FF14".
				di = "0101FF" + ProTool.fillZeros(Integer.toHexString(index), 2);
				break;
			// 负荷记录模式
			case LoadProfile:
				// Uses the same suffix rule, so index 20 gives "C3010014".
				di = "C30100" + ProTool.fillZeros(Integer.toHexString(index), 2);
				break;
		}
		return di;
	}

	/**
	 * 生成服务端请求数据帧
	 *
	 * @param address        地址域
	 * @param deviceDataType 内置的DL/T645-2007协议中常见的设备数据类型
	 * @param index          上个月份数或者上个结算日数
	 * @return 服务端数据帧
	 */
	public static DataFrame buildServerRequestDataFrame(String address, DeviceDataType deviceDataType, int index) {
		// Builds the DI through createDi, so the 1 to 20 clamp on index applies here as well.
		String di = createDi(deviceDataType, index);
		// A null DI means createDi has no case for the type. The method then returns null instead
		// of a frame, and callers must check for that.
		if (di != null) {
			return buildServerRequestDataFrame(address, di);
		}
		return null;
	}

	// 客户端一类数据返回
	// -------------------------------------------------------------------
	// 第一类返回(客户端→登陆认证)
	public static DataFrame buildClientFirstLoginDataFrame(String address) {
		// Each client builder from here on is a direct constructor call with no validation. Every
		// argument, including a null address or array, reaches the frame class exactly as given.
		return new ClientDltFirstLoginDataFrame(address);
	}

	// 退出首次登陆认证返回(客户端→退出首次登陆认证)
	public static DataFrame buildClientDltQuitFirstLoginDataFrame(String address) {
		return new ClientDltQuitFirstLoginDataFrame(address);
	}

	// 第二次登陆认证返回
	public static DataFrame buildClientSecondLoginDataFrame(String address) {
		return new ClientDltSecondLoginDataFrame(address);
	}

	// 第二类返回(客户端→后台验证成功)
	public static DataFrame buildClientAuthDataFrame(String address) {
		return new ClientDltAuthDataFrame(address);
	}

	// 第三类返回(客户端→心跳)
	public static DataFrame buildClientHeartBeatDataFrame(String address) {
		return new ClientDltHeartBeatDataFrame(address);
	}

	// 第四类返回(客户端→日冻结正向有功电能量)
	public static DataFrame buildClientDailyFreezeEnergyDataFrame(String address, int index, double energy) {
		// index is forwarded raw: unlike createDi, this factory applies no 1 to 20 clamp.
		return new ClientDltDailyFreezeEnergyDataFrame(address, index, energy);
	}

	// 第五类返回(客户端→日冻结反向有功电能量)
	public static DataFrame buildClientDailyReverseFreezeEnergyDataFrame(String address, int index, double energy) {
		return new ClientDltDailyReverseFreezeEnergyDataFrame(address, index, energy);
	}

	// 第六类返回(客户端→日冻结时间)
	public static DataFrame buildClientDailyFreezeTimeDataFrame(String address, Calendar calendar) {
		return new ClientDltDailyFreezeTimeDataFrame(address, calendar);
	}

	// 第七类返回(客户端→月冻结正向有功电能量)
	public static DataFrame buildClientMonthlyFreezeEnergyDataFrame(String address, int index, double energy) {
		return new ClientDltMonthlyFreezeEnergyDataFrame(address, index, energy);
	}

	// 第七类返回(客户端→月冻结正向有功电能量)
	public static DataFrame buildClientMonthlyFreezeEnergyDataFrame(String address, byte[] di, double energy) {
		// This overload takes DI bytes directly instead of an index, and both overloads build the
		// same frame class.
		return new ClientDltMonthlyFreezeEnergyDataFrame(address, di, energy);
	}

	// 第八类返回(客户端→电表时间)
	public static DataFrame buildClientMeterTimeDataFrame(String address, int index, Calendar calendar) {
		// index is forwarded untouched, alongside the Calendar.
		return new ClientDltMeterTimeDataFrame(address, index, calendar);
	}

	// 第九类返回(客户端→负载曲线第一阶段)
	public static DataFrame buildClientLoadCurvePhase1ValueDataFrame(String address, int index,
	                                                                 double totalEnergy, double triff1Energy, double triff2Energy, double triff3Energy,
	                                                                 double triff4Energy) {
		// The five energies are forwarded in the order total, then tariff 1 to 4. They are all
		// doubles, so arguments swapped at the call site cannot be caught by the compiler.
		return new ClientDltLoadCurvePhase1ValueDataFrame(address, index, totalEnergy, triff1Energy,
				triff2Energy, triff3Energy, triff4Energy);
	}

	// 第十类返回(客户端→负载曲线时间)
	public static DataFrame buildClientLoadCurveTimeDataFrame(String address, Calendar calendar) {
		return new ClientDltLoadCurveTimeDataFrame(address, calendar);
	}

	// 第十一类返回(客户端→负载曲线第三阶段)
	public static DataFrame buildClientLoadCurvePhase3ValueDataFrame(String address, int year, int month, int day, int hour,
	                                                                 int minute) {
		// The timestamp parts are forwarded as separate ints with no range checks, so an invalid
		// month or minute reaches the frame class unchanged.
		return new ClientDltLoadCurvePhase3ValueDataFrame(address, year, month, day, hour, minute);
	}

	// 第十一类返回变体2(客户端→负载曲线第三阶段)
	public static DataFrame buildClientGuanyu2LoadCurvePhase3ValueDataFrame(String address, int year, int month, int day,
	                                                                        int hour, int minute) {
		// Takes the same parameters as the standard phase-3 builder but constructs the variant-2
		// frame class.
		return new ClientDltGuanYu2LoadCurvePhase3ValueDataFrame(address, year, month, day, hour, minute);
	}

	// 第十二类返回(客户端→最大需求量)
	public static DataFrame buildClientMaxDemandDataFrame(String address, int index, double maxDePower,
	                                                      Calendar maxDeEnergyTime, double maxDeTriff1, Calendar maxDeTriff1Time, double maxDeTriff2,
	                                                      Calendar maxDeTriff2Time, double maxDeTriff3, Calendar maxDeTriff3Time, double maxDeTriff4,
	                                                      Calendar maxDeTriff4Time) {
		// Each demand value is paired with its own Calendar. The ten arguments after index must
		// keep the interleaved value, time order, because the types alone do not enforce it.
		return new ClientDltMaxDemandDataFrame(address, index, maxDePower, maxDeEnergyTime, maxDeTriff1,
				maxDeTriff1Time, maxDeTriff2, maxDeTriff2Time, maxDeTriff3, maxDeTriff3Time, maxDeTriff4,
				maxDeTriff4Time);
	}

	// 第十二类返回(客户端→最大需求量)
	public static DataFrame buildClientMaxDemandDataFrame(String address, byte[] di, double maxDePower,
	                                                      Calendar maxDeEnergyTime, double maxDeTriff1, Calendar maxDeTriff1Time, double maxDeTriff2,
	                                                      Calendar maxDeTriff2Time, double maxDeTriff3, Calendar maxDeTriff3Time, double maxDeTriff4,
	                                                      Calendar maxDeTriff4Time) {
		// Works like the index overload, except that the caller supplies the DI bytes.
		return new ClientDltMaxDemandDataFrame(address, di, maxDePower, maxDeEnergyTime, maxDeTriff1,
				maxDeTriff1Time, maxDeTriff2, maxDeTriff2Time, maxDeTriff3, maxDeTriff3Time, maxDeTriff4,
				maxDeTriff4Time);
	}

	// 第十三类返回(客户端→启动远程更新)
	public static DataFrame buildClientStartUpdateDataFrame(String address, int formatType) {
		// formatType is passed through unchanged, here and in the next three update builders.
		return new ClientDltStartUpdateDataFrame(address, formatType);
	}

	// 第十四类返回(客户端→读取更新文件信息)
	public static DataFrame buildClientReadUpdateInfoDataFrame(String address, byte[] updateInfos, int formatType) {
		// The updateInfos bytes are forwarded together with formatType, without inspection.
		return new ClientDltReadUpdateInfoDataFrame(address, updateInfos, formatType);
	}

	// 第十五类返回(客户端→远程更新)
	public static DataFrame buildClientUpdateDataFrame(String address, int formatType) {
		return new ClientDltUpdateDataFrame(address, formatType);
	}

	// 第十六类返回(客户端→读取更新状态)
	public static DataFrame buildClientReadUpdateStatusDataFrame(String address, int formatType) {
		return new ClientDltReadUpdateStatusDataFrame(address, formatType);
	}

	// 第十八类返回(客户端→电价)
	public static DataFrame buildClientPriceDataFrame(String address, byte[] price) {
		// The price arrives as raw bytes, and any interpretation of them is left to the frame
		// class.
		return new ClientDltPriceDataFrame(address, price);
	}

	// 第十九类返回(客户端→命令执行结果)
	public static DataFrame buildClientSetOkDataFrame(String address) {
		// Builds a different class from the two switch-result builders below, even though all
		// three are described as command execution results.
		return new ClientDltSetOkDataFrame(address);
	}

	// 第二十类返回(客户端→当前电流)
	public static DataFrame buildClientCurrentDataFrame(String address, double iA, double iB, double iC) {
		// The phase currents are forwarded in A, B, C order.
		return new ClientDltCurrentDataFrame(address, iA, iB, iC);
	}

	// 第二十一类返回(客户端→当前电压)
	public static DataFrame buildClientVoltageDataFrame(String address, double uA, double uB, double uC) {
		return new ClientDltVoltageDataFrame(address, uA, uB, uC);
	}

	// 第二十二类返回(客户端→当前功率)
	public static DataFrame buildClientActivePowerDataFrame(String address, double totalActivePower, double totalActivePowerA,
	                                                        double totalActivePowerB, double totalActivePowerC) {
		// The total active power comes first, followed by phases A, B and C.
		return new ClientDltActivePowerDataFrame(address, totalActivePower, totalActivePowerA, totalActivePowerB, totalActivePowerC);
	}

	// 第二十三类返回(客户端→当前功率因数)
	public static DataFrame buildClientPowerFactorDataFrame(String address, double totalPf, double totalPfA,
	                                                        double totalPfB, double totalPfC) {
		return new ClientDltPowerFactorDataFrame(address, totalPf, totalPfA, totalPfB, totalPfC);
	}

	// 第二十四类返回(客户端→月结算电能量)
	public static DataFrame buildClientMonthlyConsumptionDataFrame(String address, double monthlyConsumption) {
		return new ClientDltMonthlyConsumptionDataFrame(address, monthlyConsumption);
	}

	// 第二十五类返回(客户端→电能余额)
	public static DataFrame buildClientEnergyBalanceDataFrame(String address, double energyBalance) {
		return new ClientDltEnergyBalanceDataFrame(address, energyBalance);
	}

	// 第二十六类返回(客户端→继电器)
	public static DataFrame buildClientRelayDataFrame(String address, double state) {
		// The relay state is passed as a double, like the other numeric builders.
		return new ClientDltRelayDataFrame(address, state);
	}

	// 第二十七类返回(客户端→命令执行结果)
	public static DataFrame buildClientSetSwitchDataFrame(String address) {
		// Builds the same ClientDltSetSwitchOkDataFrame as buildClientSwitchDataFrame, but uses
		// the one-argument constructor with no control value.
		return new ClientDltSetSwitchOkDataFrame(address);
	}

	// 第二十八类返回(客户端→命令执行结果)
	public static DataFrame buildClientSwitchDataFrame(String address, int control) {
		// Passes an explicit control value to ClientDltSetSwitchOkDataFrame.
		return new ClientDltSetSwitchOkDataFrame(address, control);
	}

	// 第二十九类返回(客户端→变体2日冻结正向有功电能量)
	public static DataFrame buildClientGuanyu2DailyFreezeEnergyDataFrame(String address, int index, double energy) {
		// The variant-2 counterpart of buildClientDailyFreezeEnergyDataFrame, taking the same
		// arguments.
		return new ClientDltGuanyu2DailyFreezeEnergyDataFrame(address, index, energy);
	}

	// 第三十类返回(客户端→变体2日冻结反向有功电能量)
	public static DataFrame buildClientGuanyu2DailyReverseFreezeEnergyDataFrame(String address, int index, double energy) {
		// The variant-2 counterpart of buildClientDailyReverseFreezeEnergyDataFrame, taking the
		// same arguments.
		return new ClientDltGuanyu2DailyReverseFreezeEnergyDataFrame(address, index, energy);
	}
}
