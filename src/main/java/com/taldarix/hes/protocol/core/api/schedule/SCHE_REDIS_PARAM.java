/*
 * Declares only constants, with no fields or methods, so each value carries just its name and its
 * ordinal. Names are case-sensitive and several nearly match, so each spelling is its own constant
 * and valueOf accepts only the exact one. Ordinals follow declaration order, so inserting a
 * constant shifts the ordinal of every one after it.
 */
package com.taldarix.hes.protocol.core.api.schedule;

public enum SCHE_REDIS_PARAM {
    /**
     * A constant of this enum that shares its name with the separate SCHEDULE_FUNC enum in this
     * package.
     */
    SCHEDULE_FUNC,
    REQUEST_SOURCE,
    /**
     * Separate from METER_ADDRESS further down; the two are never the same constant.
     */
    METER_ADDR,

    DEVICE_DATA_TYPE,//日冻结 ， 月冻结 ，等等。

    INDEX,
    /**
     * Separate from Result_Type and from TERMINAL_DATETIMESET_RESULTTYPE below.
     */
    ResultType,

    /**
     * Each total is followed by four constants for tariffs 1 to 4; the same five-constant pattern
     * repeats for the reactive, export and combined groups.
     */
    TOTAL_IMPORT_ACTIVE,
    IMPORT_ACTIVE_TRIFF_1,
    IMPORT_ACTIVE_TRIFF_2,
    IMPORT_ACTIVE_TRIFF_3,
    IMPORT_ACTIVE_TRIFF_4,

    //无功电量
    TOTAL_IMPORT_REACTIVE,
    IMPORT_REACTIVE_TRIFF_1,
    IMPORT_REACTIVE_TRIFF_2,
    IMPORT_REACTIVE_TRIFF_3,
    IMPORT_REACTIVE_TRIFF_4,

    //反向有功
    TOTAL_EXPORT_ACTIVE,
    EXPORT_ACTIVE_TRIFF_1,
    EXPORT_ACTIVE_TRIFF_2,
    EXPORT_ACTIVE_TRIFF_3,
    EXPORT_ACTIVE_TRIFF_4,

    //无功
    TOTAL_EXPORT_REACTIVE,
    EXPORT_REACTIVE_TRIFF_1,
    EXPORT_REACTIVE_TRIFF_2,
    EXPORT_REACTIVE_TRIFF_3,
    EXPORT_REACTIVE_TRIFF_4,

    /**
     * Each MAX_DE constant is followed directly by its _TIME partner, total first and then tariffs
     * 1 to 4.
     */
    MAX_DE_TOTAL,
    MAX_DE_TOTAL_TIME,
    MAX_DE_TRIFF_1,
    MAX_DE_TRIFF_1_TIME,
    MAX_DE_TRIFF_2,
    MAX_DE_TRIFF_2_TIME,
    MAX_DE_TRIFF_3,
    MAX_DE_TRIFF_3_TIME,
    MAX_DE_TRIFF_4,
    MAX_DE_TRIFF_4_TIME,

    //组合电量
    TOTAL_COMB_ACTIVE,
    COMB_ACTIVE_TRIFF_1,
    COMB_ACTIVE_TRIFF_2,
    COMB_ACTIVE_TRIFF_3,
    COMB_ACTIVE_TRIFF_4,

    /**
     * Differs from Date_Time_String below only in case, yet is a separate constant.
     */
    DATE_TIME_STRING,

    //实时功率
    TOTAL_ACTIVE_POWER,
    ACTIVE_POWER1,
    ACTIVE_POWER2,
    ACTIVE_POWER3,
    ACTIVE_POWER4,

    METER_DATE_TIME,

    REVERSE_ACTIVE_POWER1,
    REVERSE_ACTIVE_POWER2,
    REVERSE_ACTIVE_POWER3,
    REVERSE_ACTIVE_POWER4,

    TOTAL_REACTIVE_POWER,
    REACTIVE_ACTIVE_POWER1,
    REACTIVE_ACTIVE_POWER2,
    REACTIVE_ACTIVE_POWER3,
    REACTIVE_ACTIVE_POWER4,


    TOTAL_REVERSE_REACTIVE_ACTIVE_POWER,
    REVERSE_REACTIVE_ACTIVE_POWER1,
    REVERSE_REACTIVE_ACTIVE_POWER2,
    REVERSE_REACTIVE_ACTIVE_POWER3,
    REVERSE_REACTIVE_ACTIVE_POWER4,

    /**
     * From here up to FREQUENCY, which stands alone, the constants come in threes suffixed A, B
     * and C, some groups preceded by a TOTAL_ constant.
     */
    VOLTAGE_UA,
    VOLTAGE_UB,
    VOLTAGE_UC,

    Current_IA,
    Current_IB,
    Current_IC,
    ACTIVE_POWERA,
    ACTIVE_POWERB,
    ACTIVE_POWERC,
    TOTAL_REACTIVE_ACTIVE_POWER,
    REACTIVE_ACTIVE_POWERA,
    REACTIVE_ACTIVE_POWERB,
    REACTIVE_ACTIVE_POWERC,
    TOTAL_APPARENT_POWER,
    Apparent_PowerA,
    Apparent_PowerB,
    Apparent_PowerC,
    TOTAL_POWER_FACTOR,
    POWER_FACTORA,
    POWER_FACTORB,
    POWER_FACTORC,
    FREQUENCY,

    //////////////////////////以下是设置终端时间/////////////////////////
    TERMINAL_DATETIMESET_RESULTTYPE,
    TERMINAL_DATETIME,
    TRANS_DATA_LEN,

    //////////////////////////以下是获取当前对象属性表的属性//////////////////////
    METER_ADDRESS,
    REMAIN_MONEY,


    ///////////////以下是DataIdentifier,上传数据命令标示数据关键字段
    Result_Type,
    OVERCREDIT_MONEY,
    Date_Time_String,
    //////////////////以下是指定字段的数据内容属性//////////////////////
    DataIdentifier,
    LoadProfileStatusForPeriod,
    Block_Import_Active_Energy_APlus,
    Block_Exprot_Active_Energy_AMinus,
    Cumulative_Active_Energy_AddAAndMinusA,
    Cumulative_Import_Active_Energy_AddATotal,
    /**
     * Differs from Cumulative_Import_Apparent_Energy_AddETotal below only in the case of one
     * letter.
     */
    Cumulative_Import_Apparent_Energy_AddEtotal,
    Cumulative_Export_Active_EnergyAddAT1,
    Cumulative_Export_Apparent_Energy_MinusETotal,
    Day_Increase_Active_Energy_AddAAndMinusA,
    LastNth_Monthly_Cumulative_Consume_Credit,
    Increase_Day_Consume_Credit_Of_LastNDay,
    AveragePowerFactorOfBillingPeriod,
    Cumulative_Active_Energy_AddAAndMinusATotal,
    Cumulative_Import_Active_Energy_AddAT0,
    Cumulative_Export_Active_Energy_MinusAtotal,
    Cumulative_Import_Reactive_Energy_AddRTotal,
    Cumulative_Export_Reactive_Energy_MinusRTotal,
    Cumulative_Import_Apparent_Energy_AddETotal,
    Active_Maximum_Demand_AddPAndMinusP,
    Active_Maximum_Demand_AddPAndMinusP_HappenTime,
    Import_Active_Maximum_Demand,
    Import_Active_Maximum_Demand_HappenTime,
    Export_Active_Maximum_Demand_Total,
    Export_Active_Maximum_Demand_Total_HappenTime,
    Import_Apparent_Maximum_Demand_Total,
    Import_Apparent_Maximum_Demand_Total_HappenTime,
    Export_Apparent_Maximum_Demand_T0,
    Export_Apparent_Maximum_Demand_T0_HappenTime,
    Month_Increase_Active_Energy_AddAAndMinusA,
    Cumulative_Active_Maximum_Demand,

    Residual_Credit,
    Cumulative_Purchase_Credit,
    Cumulative_Consumer_Credit,
    Increase_Current_Month_Consumer_Credit,
    Number_Of_Power_Failures,
    Monthly_Consumption_Data,
    Total_Amount_Remaining,

    /**
     * Two constants on one line, a Value before its Name; the later setting pairs list Name before
     * Value.
     */
    TokenGateway_Token_EnterValue, TokenGateway_Token_EnterName,
    Factory_Mode,
    Non_Activity_Mode,
    Auxiliary_Relay_Off,
    Main_Relay_Off,
    High_Temperature,
    Reserve1,
    Prepay_Mode,
    Low_Credit,
    Friendly_In_Use,
    No_Credit,
    Reserve2,
    Clock_Set_TimeName,
    Clock_Set_TimeValue,
    Charge_SetUnitChargePassive_Name,
    Charge_SetUnitChargePassive_Value,
    RegisterMonitor_SetThresholds_Name,
    RegisterMonitor_SetThresholds_Value,
    Friendly_Date_Set_Name,
    Friendly_Date_Set_Value,
    Activate_Time_Of_Passive_StepTariff_Name,
    Activate_Time_Of_Passive_StepTariff_Value,
    Set_UnitCharge_ActivationTime_Name,
    Set_UnitCharge_ActivationTime_Value
};
