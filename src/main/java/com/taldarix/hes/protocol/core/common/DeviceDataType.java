/*
 * Catalogs the data items and messages the protocol layer handles, pairing each constant with a
 * numeric code and a text description. Codes are loosely grouped by range: 1000x to 3010x for
 * load-profile, daily and monthly readings, 40001 to 40029 mostly for DLMS operations, small
 * four-digit codes for OBIS-based and stored-state items, and 5xxxx for SMPP commands and status
 * codes. Callers resolve a constant from its code with getDeviceDataTypeByValue or from its
 * constant name with getEnumByName, and both return null instead of throwing when nothing matches.
 */
package com.taldarix.hes.protocol.core.common;

public enum DeviceDataType {
    // 读取类型
    LoadProfile(10001, "负荷曲线"), // int 00 01 02 03
    KangxiLoadProfile(10002, "康熙负荷曲线"), // int 00 01 02 03

    KangxiDailyForwardActiveEnergyIndication(20011, "康熙日正向有功电能示数含各费率"), // 00 01
                                                                           // 02
                                                                           // 03

    DailyForwardActiveEnergyIndication(20001, "日正向有功电能示数含各费率"), // 00 01 02 03
    DailyReverseActiveEnergyIndication(20002, "日反向有功电能示数含各费率"), // 00 01 02 03

    DailyForwardReactiveEnergyIndication(20003, "日正向无功电能示数含各费率"), // 00 01 02 03
    DailyReverseReactiveEnergyIndication(20004, "日反向无功电能示数含各费率"), // 00 01 02 03

    DailyDumpEnergy(20005, "日剩余电量"),

    DailyForwardActiveMaxDemand(20101, "日正向有功最大需量和时间"), // 00 01 02
    DailyReverseActiveMaxDemand(20102, "日反向有功最大需量和时间"), // 00 01 02

    DailyForwardReactiveMaxDemand(20103, "日正向无功最大需量和时间"), // 00 01
    DailyReverseReactiveMaxDemand(20104, "日反向无功最大需量和时间"), // 00 01

    /**
     * The Kangxi monthly entry has exactly the same description as
     * MonthlyForwardActiveEnergyIndication (30001), so only its code 30011 or its name tells the
     * two apart.
     */
    KangxiMonthlyForwardActiveEnergyIndication(30011, "月正向有功电能示数含各费率"), // int
                                                                        // 00
                                                                        // 01
                                                                        // 02
                                                                        // 03

    MonthlyForwardActiveEnergyIndication(30001, "月正向有功电能示数含各费率"), // int 00
                                                                 // 01 02
                                                                 // 03
    MonthlyReverseActiveEnergyIndication(30002, "月反向有功电能示数含各费率"), // int 00
                                                                 // 01 02
                                                                 // 03

    MonthlyForwardReactiveEnergyIndication(30003, "月正向无功电能示数含各费率"), // int
                                                                  // 00
                                                                  // 01
                                                                  // 02
                                                                  // 03
    MonthlyReverseReactiveEnergyIndication(30004, "月反向无功电能示数含各费率"), // int
                                                                  // 00
                                                                  // 01
                                                                  // 02
                                                                  // 03

    MonthlyCombineActiveEnergyIndication(30005, "月冻结组合有功"), // int 00 01 02 03

    MonthlyForwardActiveMaxDemand(30101, "月正向有功最大需量和时间"), // 00 01
    MonthlyReverseActiveMaxDemand(30102, "月反向有功最大需量和时间"), // 00 01

    MonthlyForwardReactiveMaxDemand(30103, "月正向无功最大需量和时间"), // 00 01
    MonthlyReverseReactiveMaxDemand(30104, "月反向无功最大需量和时间"), // 00 01

    // DLMS
    DlmsSnrm(40001, "dlms的Snrm"),
    DlmsArrq(40002, "dlms的Arrq"),
    DlmsCurActivePower(40003, "当前正向有功电能示数含各费率"),
    DlmsCurReverseActivePower(40004, "当前反向有功电能示数含各费率"),
    DlmsCurReActivePower(40005, "当前正向无功电能示数含各费率"),
    DlmsCurReverseReActivePower(40006, "当前反向无功电能示数含各费率"),
    DlmsArchiveSet(40007, "档案下发"),
    DlmsArchivSingleeQry(40008, "单个档案查询"),
    DlmsArchiveAllQry(40009, "所有档案查询"),
    DlmsCurVoltage(40010, "当前A/B/C相电压"),
    DlmsCurCurrent(40011, "当前A/B/C相电流"),
    DlmsCurTestActivePower(40012, "总/A/B/C有功功率"),
    DlmsCurTestReActivePower(40013, "总/A/B/C无功功率"),
    DlmsCurTestApparentPower(40014, "总/A/B/C视在功率"),
    DlmsCurTestPowerFactorFreq(40015, "当前三相功率因素和电网频率"),

    DlmsReadMeterDateTime(40016, "读电表当前时间"),
    DlmsRemainCredit(40017, "剩余信用"),
    DlmsOverCredit(40018, "透支信用"),

    DlmsToken(40019, "token下发"),
    DlmsPushValve(40020, "拉闸"), // 断开
    DlmsCloseValve(40021, "合闸"), // 闭合

    DlmsTerminalDateTimeQry(40022, "读终端时间"),
    DlmsTerminalDateTimeSet(40023, "设置终端时间"),
    
    /**
     * Code 40024 is skipped here and given to ReqMessReceived below; declaration order has no
     * effect on lookups, which match on the value alone.
     */
    DlmsEventSubmit(40025, "事件上报"),
    DlmsDayIncrementPower(40026, "日冻结增量"),
    DlmsMonthIncrementPower(40027, "月冻结增量"),
    DlmsDayIncrementCredit(40028, "日冻结信用"),
    DlmsMonthIncrementCredit(40029, "月冻结信用"),
    
    
    // 请求用
    ReqMessReceived(40024, "请求参数到达"),

    /** DLMS obis code */
    DlmsActivateTimeOfPassiveStepTariff(1041, "Activate time of passive step tariff"),
    
    DlmsStateoftheInternalControlSignals(1042,"State of the internal control signals"),
    
    DlmsFriendlyPeriod(1057,"Friendly Period"),

    /** mongo */
    MDisconnected(2001, "Disconnected"),
    MConnected(2002, "Connected"),
    MTOKEN_ENTER(2011, "token enter"),

    DlmsMonthIncreaseActiveEnergyAddAAndMinusA(3006, "Increase active energy, |+A| + |-A|(Month)"),

    DlmsL1InstantVoltage(3009, "L1 Instant Voltage"),
    DlmsL2InstantVoltage(3010, "L2 Instant Voltage"),
    DlmsL3InstantVoltage(3011, "L3 Instant Voltage"),
    DlmsL1InstantCurrent(3012, "L1 instant current"),
    DlmsL2InstantCurrent(3013, "L2 instant current"),
    DlmsL3InstantCurrent(3014, "L3 instant current"),

    DlmsL1InstantActivePower(3015, "L1 Instant active power"),
    DlmsL2InstantActivePower(3016, "L2 Instant active power"),
    DlmsL3InstantActivePower(3017, "L3 Instant active power"),
    
    DlmsL1InstantPowerFactor(3051, "L1 Instant power factor"),
    DlmsL2InstantPowerFactor(3052, "L2 Instant power factor"),
    DlmsL3InstantPowerFactor(3053, "L3 Instant power factor"),
    
    

    DlmsMeterTime(8001, "time"),

    DlmsTariffSpecialDaysTable(11001, "Tariff Special Days Table(active)"),
    
    /**
     * The charge items are not declared in code order (113010, 113012, then 113006), and nothing
     * in this enum depends on codes being ascending.
     */
    DlmsChargeTotalAmountRemaining(113010, "total_amount_remaining"),
    DlmsChargeUnitChargePassive(113012, "set unit_charge_passive"),
    DlmsChargeUnitChargeActivationTime(113006, "unit_charge_activation_time"),
    
    DlmsRegisterMonitorSetThresholds(21007, "set thresholds"),
    
    /* SMPP */
    Bind_Receiver(50001, "00000001"),
    /**
     * For SMPP entries the description holds an eight-digit hex command id rather than readable
     * text; each response's id is its request's id with the leading 0 turned into 8, e.g.
     * Bind_Receiver 00000001 and Bind_Receiver_Resp 80000001.
     */
    Bind_Receiver_Resp(50002, "80000001"),
    Bind_Transmitter(50003, "00000002"),
    Bind_Transmitrer_Resp(50004, "80000002"),
    Unbind(50005, "00000006"),
    Unbind_Resp(50006, "80000006"),
    Submit_Sm(50007, "00000004"),
    Submit_Sm_Resp(50008, "80000004"),
    Deliver_Sm(50009, "00000005"),
    Deliver_Sm_Resp(50010, "80000005"),
    Enquire_Link(50011, "00000015"),
    Enquire_Link_Resp(50012, "80000015"),
    Esme_Nack(50013, "80000000"),
    E_Success(51001, "00000000"),
    /**
     * The E_ status strings overlap the command ids above, e.g. E_OtherErr and Bind_Receiver both
     * carry 00000001, so the description is not a unique key; only the numeric value is distinct.
     */
    E_OtherErr(51002, "00000001"),
    E_MsgLenErr(51003, "00000010"),
    E_CmdLenErr(51004, "00000011"),
    E_InvldCmdId(51005, "00000012"),
    E_NoRight(51006, "00000013"),
    E_InvldSystemId(51007, "00000020"),
    E_InvldPassWord(51008, "00000021"),
    E_InvldSystemType(51009, "00000022"),
    E_AddrErr(51010, "00000040"),
    E_MoExceed(51011, "00000041"),
    E_MtExceed(51012, "00000042"),
    E_InvldUser(51013, "00000043"),
    E_InvldDataFmt(51014, "00000044"),
    E_CreateMsgFailure(51015, "00000045"),
    E_InvldMsgId(51016, "00000046"),
    E_DataBaseFailure(51017, "00000047"),
    E_CancelMsgFailure(51018, "00000048"),
    E_MsgStateErr(51019, "00000049"),
    E_ReplaceMsgFailure(51020, "0000004A"),
    E_InvldReplaAddr(51021, "0000004B"),
    E_InvldOrgTon(51022, "00000060"),
    E_InvldOrgNpi(51023, "00000061"),
    E_OrgAddrErr(51024, "00000062"),
    E_InvldDestTon(51025, "00000063"),
    E_InvldDestNpi(51026, "00000064"),
    E_DestAddrErr(51027, "00000065"),
    E_InvldSchedule(51028, "00000066"),
    E_InvldExpire(51029, "00000067"),
    E_InvldEsm(51030, "00000068"),
    E_InvldUdLen(51031, "00000069"),
    E_InvldPri(51032, "0000006A"),
    E_InvldRdf(51033, "0000006B"),
    E_InvldRpf(51034, "0000006C"),
    E_UserAlreadyExist(51035, "00000080"),
    E_CreateUserErr(51036, "00000081"),
    E_UserIdErr(51037, "00000082"),
    E_UserNotExist(51038, "00000083"),
    
    /**
     * The semicolon after this last constant closes the constant list, so new constants go before
     * it.
     */
    MeterDateTime(600001, "电表时间");

    /**
     * Both fields are assigned only in the constructor and read through getters, so each
     * constant's code and text stay as declared.
     */
    private int value;
    private String description;

    private DeviceDataType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the declared constant name, e.g. "DlmsToken", because no constant overrides
     * toString; this is the string getEnumByName accepts back.
     */
    public String getName() {
        return toString();
    }

    /**
     * Linear scan over every constant, so each call costs one pass over the list. No two constants
     * here share a value, so the first match is the only one; a new constant reusing a code would
     * be shadowed by whichever is declared first.
     */
    public static DeviceDataType getDeviceDataTypeByValue(int value) {
        DeviceDataType[] deviceDataTypes = DeviceDataType.values();
        for (DeviceDataType deviceDataType : deviceDataTypes) {
            if (deviceDataType.getValue() == value) {
                return deviceDataType;
            }
        }

        // Any unlisted code, e.g. 40030, gives null, so callers must check for null rather than
        // catch an exception.
        return null;
    }

    public static DeviceDataType getEnumByName(String name) {
        try {
            // valueOf needs the exact, case-sensitive constant name such as "MConnected"; a
            // description like "Connected" does not match.
            return DeviceDataType.valueOf(name);
        } catch (Exception e) {
            // Unknown names (IllegalArgumentException) and a null name (NullPointerException) both
            // land here and yield null.
            return null;
        }
    }
}
