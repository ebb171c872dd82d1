package com.taldarix.hes.protocol.core.common.funcs;

import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * Represents function codes of the power protocol.
 */
public enum Fc {

    /** 10010000000 <code>METER_SERIAL_NO</code> meter serial no. */
    METER_SERIAL_NO(10010000000L, "Meter Serial No"),

    /** 10010000024 <code>RESIDUAL_CREDIT</code> residual credit. */
    RESIDUAL_CREDIT(10010000024L, "Residual Credit"),

    /** 1075838999
     *  <code>CUMULATIVE_PURCHASE_CREDIT</code> cumulative purchase credit. */
    CUMULATIVE_PURCHASE_CREDIT(1075838999L, "Cumulative purchase credit"),

    /** 10010000031 <code>CUMULATIVE_CONSUME_CREDIT</code> last 0th monthly cumulative consume credit.*/
    CUMULATIVE_CONSUME_CREDIT(10010000031L, "Last 0th monthly Cumulative consume credit"),

    /** 10010000033 <code>INCREASE_MONTH_CONSUMER_CREDIT</code> increase month consumer credit. */
    INCREASE_MONTH_CONSUMER_CREDIT(10010000033L, "Increase month consumer credit"),

    /** 10010000035 <code>INCREASE_CONSUME_CREDIT_DAY</code> increase day consume credit of last 0 day. */
    INCREASE_CONSUME_CREDIT_DAY(10010000035L, "Increase day consume credit of last 0 day"),

    /** 10020000046 <code>AVERAGE_POEWER_FACTOR_OF_BILLING_PERIOD</code> average power factor of billing period.*/
    AVERAGE_POEWER_FACTOR_OF_BILLING_PERIOD(10020000046L, "Average power factor of billing period"),

    /** 10020000047 <code>TOTAL_ACTIVE_ENERGY</code> cumulative active energy, |+A| + |-A|.*/
    TOTAL_ACTIVE_ENERGY(10020000047L, "Cumulative active energy, |+A| + |-A|"),

    /** 10020000048 <code>TOTAL_IMPORT_ACTIVE_ENERGY</code> cumulative import active energy, +A,Total.*/
    TOTAL_IMPORT_ACTIVE_ENERGY(10020000048L, "Cumulative import active energy, +A, Total"),

    /** 10020000049 <code>TOTAL_EXPORT_ACTIVE_ENERGY</code> cumulative export active energy, -A,Total.*/
    TOTAL_EXPORT_ACTIVE_ENERGY(10020000049L, "Cumulative export active energy, -A,Total"),

    /** 10020000050 <code>TOTAL_IMPORT_REACTIVE_ENERGY</code> cumulative import reactive energy, +R,total.*/
    TOTAL_IMPORT_REACTIVE_ENERGY(10020000050L, "Cumulative import reactive energy, +R,total"),

    /** 10020000051 <code>TOTAL_EXPORT_REACTIVE_ENERGY</code> cumulative export reactive energy, -R,total.*/
    TOTAL_EXPORT_REACTIVE_ENERGY(10020000051L, "Cumulative export reactive energy, -R,total"),

    /** 10020000052 <code>TOTAL_IMPORT_APPARENT_ENERGY</code> cumulative import apparent energy,+E,total.*/
    TOTAL_IMPORT_APPARENT_ENERGY(10020000052L, "Cumulative import apparent energy,+E,total"),

    /** 10020000053 <code>TOTAL_EXPORT_APPARENT_ENERGY</code> cumulative export apparent energy,-E,Total.*/
    TOTAL_EXPORT_APPARENT_ENERGY(10020000053L, "Cumulative export apparent energy,-E,Total"),

    /** 10020000054 <code>INCREASE_ACTIVE_ENERGY_DAY</code> increase active energy, |+A| + |-A|(Day).*/
    INCREASE_ACTIVE_ENERGY_DAY(10020000054L, "Increase active energy, |+A| + |-A|(Day)"),

    /** 10020000055 <code>INCREASE_ACTIVE_ENERGY_MONTH</code> increase active energy, |+A| + |-A|(Month).*/
    INCREASE_ACTIVE_ENERGY_MONTH(10020000055L, "Increase active energy, |+A| + |-A|(Month)"),

    /** 10020000056 <code>CUMULATIVE_ACTIVE_MAX_DEMAND</code> cumulative active maximum demand.*/
    CUMULATIVE_ACTIVE_MAX_DEMAND(10020000056L, "Cumulative active maximum demand"),

    /** 10030000300 <code>MONTHLY_FORWARD_ACTIVE_MAX_DEMAND</code> import active maximum demand.*/
    MONTHLY_FORWARD_ACTIVE_MAX_DEMAND(10030000300L, "Import active maximum demand"),

    /** 10030000004 <code>FORWARD_ACTIVE_MAX_DEMAND_HAPPEN_TIME</code> import active maximum demand capture time.*/
    FORWARD_ACTIVE_MAX_DEMAND_HAPPEN_TIME(10030000004L, "Import Active Maximum Demand capture time"),

    /** 10030000301 <code>MONTHLY_REVERSE_ACTIVE_MAX_DEMAND</code> export active maximum demand.*/
    MONTHLY_REVERSE_ACTIVE_MAX_DEMAND(10030000301L, "Export active maximum demand"),

    /** 10030000005 <code>REVERSE_ACTIVE_MAX_DEMAND_HAPPEN_TIME</code> export active maximum demand capture time.*/
    REVERSE_ACTIVE_MAX_DEMAND_HAPPEN_TIME(10030000005L, "Export active maximum demand capture time"),

    /** 10030000302 <code>MONTHLY_MAX_DEMAND</code> active demand, |+P| + |-P|.*/
    MONTHLY_MAX_DEMAND(10030000302L, "Active demand, |+P| + |-P|"),

    /** 10030000303 <code>ACTIVE_MAX_DEMAND_HAPPEN_TIME</code> active maximum demand |+P| + |-P| capture time.*/
    ACTIVE_MAX_DEMAND_HAPPEN_TIME(10030000303L, "Active Maximum Demand |+P| + |-P| capture time"),

    /** 10030000006 <code>IMPORT_APPRENT_MAX_DEMAND</code> import apparent maximum demand,total.*/
    IMPORT_APPRENT_MAX_DEMAND(10030000006L, "Import apparent maximum demand,total"),

    /** 10030000007 <code>IMPORT_APPRENT_MAX_DEMAND_HAPPEN_TIME</code> import apparent maximum demand capture time.*/
    IMPORT_APPRENT_MAX_DEMAND_HAPPEN_TIME(10030000007L, "Import apparent maximum demand capture time"),

    /** 10030000008 <code>EXPORT_APPRENT_MAX_DEMAND</code> export apparent maximum demand.*/
    EXPORT_APPRENT_MAX_DEMAND(10030000008L, "Export apparent maximum demand"),

    /** 10030000009 <code>EXPORT_APPRENT_MAX_DEMAND_HAPPEN_TIME</code> export apparent maximum demand capture time.*/
    EXPORT_APPRENT_MAX_DEMAND_HAPPEN_TIME(10030000009L, "Export apparent maximum demand capture time"),

    /** 10030000303 <code>MONTHLY_FORWARD_REACTIVE_MAX_DEMAND</code> monthly forward reactive max demand.*/
    MONTHLY_FORWARD_REACTIVE_MAX_DEMAND(10030000303L, "Monthly Forward Reactive Max Demand"),

    /** 10030000304 <code>MONTHLY_REVERSE_REACTIVE_MAX_DEMAND</code> monthly reverse reactive max demand.*/
    MONTHLY_REVERSE_REACTIVE_MAX_DEMAND(10030000304L, "Monthly Reverse Reactive Max Demand"),

    /** 10040000000 <code>LOAD_PROFILE</code> load profile. */
    LOAD_PROFILE(10040000000L, "Load Profile"),

    /** 10040000001 <code>LOAD_PROFILE_SINGLE_PHASE</code> load profile single phase. */
    LOAD_PROFILE_SINGLE_PHASE(10040000001L, "Load Profile Single Phase"),

    /** 10040000002 <code>LOAD_PROFILE_THREE_PHASE</code> load profile three phase. */
    LOAD_PROFILE_THREE_PHASE(10040000002L, "Load Profile Three Phase"),


    /** 10040000200 <code>DAILY_FREEZE</code> daily freeze. */
    DAILY_FREEZE(10040000200L, "Daily Freeze"),

    /** 10040000202 <code>DAILY_FORWARD_ACTIVE_ENERGY_INDICATION</code> daily forward active energy indication. */
    DAILY_FORWARD_ACTIVE_ENERGY_INDICATION(10040000202L, "Daily Forward Active Energy Indication"),

    /** 10040000203 <code>DAILY_REVERSE_ACTIVE_ENERGY_INDICATION</code> daily reverse active energy indication. */
    DAILY_REVERSE_ACTIVE_ENERGY_INDICATION(10040000203L, "Daily Reverse Active Energy Indication"),

    /** 10040000204 <code>DAILY_FORWARD_REACTIVE_ENERGY_INDICATION</code> daily forward reactive energy indication. */
    DAILY_FORWARD_REACTIVE_ENERGY_INDICATION(10040000204L, "Daily Forward Reactive Energy Indication"),

    /** 10040000205 <code>DAILY_REVERSE_REACTIVE_ENERGY_INDICATION</code> daily reverse reactive energy indication. */
    DAILY_REVERSE_REACTIVE_ENERGY_INDICATION(10040000205L, "Daily Reverse Reactive Energy Indication"),


    /** 10040000400 <code>MONTHLY_FREEZE</code> monthly freeze. */
    MONTHLY_FREEZE(10040000400L, "Monthly Freeze"),

    /** 10040000402 <code>MONTHLY_FORWARD_ACTIVE_ENERGY_INDICATION</code> monthly forward active energy indication. */
    MONTHLY_FORWARD_ACTIVE_ENERGY_INDICATION(10040000402L, "Monthly Forward Active Energy Indication"),

    /** 10040000403 <code>MONTHLY_REVERSE_ACTIVE_ENERGY_INDICATION</code> monthly reverse active energy indication. */
    MONTHLY_REVERSE_ACTIVE_ENERGY_INDICATION(10040000403L, "Monthly Reverse Active Energy Indication"),

    /** 10040000404 <code>MONTHLY_FORWARD_REACTIVE_ENERGY_INDICATION</code> monthly forward reactive energy indication. */
    MONTHLY_FORWARD_REACTIVE_ENERGY_INDICATION(10040000404L, "Monthly Forward Reactive Energy Indication"),

    /** 10040000405 <code>MONTHLY_REVERSE_REACTIVE_ENERGY_INDICATION</code> monthly reverse reactive energy indication. */
    MONTHLY_REVERSE_REACTIVE_ENERGY_INDICATION(10040000405L, "Monthly Reverse Reactive Energy Indication"),

    /** 10040000406 <code>MONTHLY_COMBINE_ACTIVE_ENERGY_INDICATION</code> monthly combine active energy indication. */
    MONTHLY_COMBINE_ACTIVE_ENERGY_INDICATION(10040000406L, "Monthly Combine Active Energy Indication"),

    /** 10050000000 <code>DISCONNECT</code> disconnect. */
    DISCONNECT(10050000000L, "Disconnect"),

    /** 10050000001 <code>CONNECT</code> connect. */
    CONNECT(10050000001L, "Connect"),

    /** 10060000000 <code>TOKEN_ENTER</code> 'token_enter'. */
    TOKEN_ENTER(10060000000L, "token_enter"),

    /** 10060000001 <code>TOKEN_VALUE</code> 'token_value'. */
    TOKEN_VALUE(10060000001L, "token_value"),

    /** 10060000002 <code>TOKEN_TIME</code> 'token_time'. */
    TOKEN_TIME(10060000002L, "token_time"),

    /** 10060000003 <code>TOKEN_DESCRIPTION</code> 'token_description'. */
    TOKEN_DESCRIPTION(10060000003L, "token_description"),

    /** 10060000004 <code>TOKEN_DELIVERY_METHOD</code> 'token_delivery_method'. */
    TOKEN_DELIVERY_METHOD(10060000004L, "token_delivery_method"),

    /** 10060000005 <code>TOKEN_STATUS</code> 'token_status'. */
    TOKEN_STATUS(10060000005L, "token_status"),

    /** 10070000009 <code>THRESHOLDS_ACTIVE</code> 'thresholds_active'. */
    THRESHOLDS_ACTIVE(10070000009L, "thresholds_active"),

    /** 10070000010 <code>MONITORED_VALUE_ACTIVE</code> 'monitored_value_active'. */
    MONITORED_VALUE_ACTIVE(10070000010L, "monitored_value_active"),

    /** 10070000011 <code>ACTION_ACTIVE</code> 'action_active'. */
    ACTION_ACTIVE(10070000011L, "action_active"),

    /** 10070000012 <code>THRESHOLDS_PASSIVE</code> 'thresholds_passive'. */
    THRESHOLDS_PASSIVE(10070000012L, "thresholds_passive"),

    /** 10070000013 <code>MONITORED_VALUE_PASSIVE</code> 'monitored_value_passive'. */
    MONITORED_VALUE_PASSIVE(10070000013L, "monitored_value_passive"),

    /** 10070000014 <code>ACTION_PASSIVE</code> 'action_passive'. */
    ACTION_PASSIVE(10070000014L, "action_passive"),

    /** 10110000003 <code>AVAILABLE_CREDIT</code> 'available_credit'. */
    AVAILABLE_CREDIT(10110000003L, "available_credit"),

    /** 10110000004 <code>AMOUNT_TO_CLEAR</code> 'amount_to_clear'. */
    AMOUNT_TO_CLEAR(10110000004L, "amount_to_clear"),

    /** 10110000005 <code>CLEARANCE_THRESHOLD</code> 'clearance_threshold'. */
    CLEARANCE_THRESHOLD(10110000005L, "clearance_threshold"),

    /** 10110000006 <code>AGGREGATED_DEBT</code> 'aggregated_debt'. */
    AGGREGATED_DEBT(10110000006L, "aggregated_debt"),

    /** 10110000014 <code>LOW_CREDIT_THRESHOLD</code> 'low_credit_threshold'. */
    LOW_CREDIT_THRESHOLD(10110000014L, "low_credit_threshold"),

    /** 10110000015 <code>NEXT_CREDIT_AVAILABLE_THRESHOLD</code> 'next_credit_available_threshold'. */
    NEXT_CREDIT_AVAILABLE_THRESHOLD(10110000015L, "next_credit_available_threshold"),

    /** 10110000016 <code>MAX_PROVISION</code> 'max_provision'. */
    MAX_PROVISION(10110000016L, "max_provision"),

    /** 10110000017 <code>MAX_PROVISION_PERIOD</code> 'max_provision_period'. */
    MAX_PROVISION_PERIOD(10110000017L, "max_provision_period"),

    /** 10110000064 <code>UNIT_CHARGE_PASSIVE</code> 'unit_charge_passive'. */
    UNIT_CHARGE_PASSIVE(10110000064L, "unit_charge_passive"),

    /** 10080000000 <code>NUMBER_POWER_FAILURES</code> 'Number of Power-failures'. */
    NUMBER_POWER_FAILURES(10080000000L, "Number of Power-failures"),

    /** 10090000000 <code>DATE_TIME</code> 'datetime'. */
    DATE_TIME(10090000000L, "datetime"),

    /** 10090000001 <code>TIME_ZONE</code> 'Time_zone'. */
    TIME_ZONE(10090000001L, "Time_zone"),

    /** 10090000002 <code>CLOCK_STATUS</code> 'Status'. */
    CLOCK_STATUS(10090000002L, "Status"),

    /** 10090000003 <code>DAYLIGHT_SAVINGS_BEGIN</code> 'daylight_savings_begin'. */
    DAYLIGHT_SAVINGS_BEGIN(10090000003L, "daylight_savings_begin"),

    /** 10090000004 <code>DAYLIGHT_SAVINGS_END</code> 'daylight_savings_end'. */
    DAYLIGHT_SAVINGS_END(10090000004L, "daylight_savings_end"),

    /** 10090000005 <code>DAYLIGHT_SAVINGS_DEVIATION</code> 'daylight_savings_deviation'. */
    DAYLIGHT_SAVINGS_DEVIATION(10090000005L, "daylight_savings_deviation"),

    /** 10090000006 <code>DAYLIGHT_SAVINGS_ENABLED</code> 'daylight_savings_deviation'. */
    DAYLIGHT_SAVINGS_ENABLED(10090000006L, "daylight_savings_deviation"),

    /** 10090000007 <code>CLOCK_BASE</code> 'clock_base'. */
    CLOCK_BASE(10090000007L, "clock_base"),

    /** 10120000000 <code>SIGNAL_LOGIN</code> login. */
    SIGNAL_LOGIN(10120000000L, "login"),

    /** 10120000001 <code>SIGNAL_HEART</code> heart. */
    SIGNAL_HEART(10120000001L, "heart"),

    /** -1 <code>UNKNOWN</code> unknown. */
    UNKNOWN(-1,"unknown");

    /**
     * values() returns a new array on every call, so all lookups share this one cached copy.
     */
    private static final Fc[] values = values();

    /**
     * Returns the varargs array itself. Called with no codes it gives an empty array; passed an
     * existing array it gives back that same array.
     */
    public static Fc[] factoryBlockFcs(Fc... codes){
        return codes;
    }

    /**
     * Scans in declaration order and compares the description only against the first constant with
     * a matching id. If that description differs (case ignored), UNKNOWN is returned without
     * trying later constants.
     */
    public static Fc fCFor(long id,String description){
        for (Fc code : values){
            if (code.id==id){
                // A null description throws NullPointerException here, but only once the id has
                // matched. An id with no match returns UNKNOWN before the description is touched.
                return description.equalsIgnoreCase(code.description)?code:UNKNOWN;
            }
        }
        return UNKNOWN;
    }

    /**
     * The first declared match wins, so an id shared by two constants always resolves to the one
     * declared earlier. Any unlisted id gives UNKNOWN, and so does -1.
     */
    public static Fc fcFor(long id){
        for (Fc fc : values){
            if (fc.id==id){
                return fc;
            }
        }
        return UNKNOWN;
    }

    public static Fc fcFor(String id) {
        // Null or empty text maps to UNKNOWN instead of failing.
        if(null != id && id.length() > 0){
            // Text that is not a plain decimal long throws NumberFormatException to the caller,
            // including text with surrounding spaces.
            return fcFor(Long.parseLong(id));
        }else{
            return UNKNOWN;
        }

    }

    /**
     * Numeric function code of up to eleven digits, or -1 for UNKNOWN.
     */
    private long id;
    private String description;

    private Fc(long id,String description){
        this.id = id;
        this.description = description;
    }

    public long id() {
        return id;
    }

    public String idText(){
        // Hands the decimal id to ProTool.fillZeros with a width of 12. For UNKNOWN the text
        // passed is "-1".
        return ProTool.fillZeros(String.valueOf(id),12);
    }


    public String description(){
        return description;
    }

    /**
     * Unlike fcFor, an unmatched id returns null rather than UNKNOWN. Null, empty or non-numeric
     * text throws NumberFormatException.
     */
    public static Fc getFcByIdText(String idText) {
        // Leading zeros are dropped by parsing, so "010010000000" finds METER_SERIAL_NO.
        long id = Long.parseLong(idText);

        for(Fc fc:values){
            if(fc.id == id){
                return fc;
            }
        }
        return null;
    }

}
