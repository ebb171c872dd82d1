/*
 * Holds shared protocol identifiers as fields with no methods: small int codes for protocol types
 * and event record codes, and mostly eight-character uppercase hexadecimal strings. The strings
 * form families that share a six-character head and differ in the last two characters, with a few
 * _PREFIX fields holding that head. Callers read the fields directly. The only state is the
 * mutable counter connectNettyClients. Every other field is static final and set from a literal,
 * so each is a constant expression that javac inlines into the classes using it, and a changed
 * value reaches a caller only after that caller is recompiled.
 */
package com.taldarix.hes.protocol.core.common;

/**
 * No constructor is declared, so the default public one allows instances, but there is no instance
 * field, so an instance carries nothing.
 */
public class ProCsts {

	/**
	 * The only non-final field: one int shared by all code using this class, starting at 0;
	 * nothing here controls who reads or assigns it.
	 */
	public static int connectNettyClients = 0;

	/**
	 * PROTOCOL_NO_TYPE is -1, below every other int in this group (2, 3, 5, 6 and 30), so it never
	 * equals any of them.
	 */
	public static final int SEMAPHORE = 2;
	public static final int PROTOCOL376_1_TYPE = 3;
	public static final int PRPTPCOLDLMS_TYPE = 5;
	public static final int PROTOCOL07_TYPE = 30;
	public static final int PROTOCOL_NO_TYPE = -1;
	
	public static final int PROTOCOL_THE_DLMSCOSEM_STANDARDS = 6;
	
	/**
	 * These strings are compile-time constants, so fields with equal literals are the same
	 * interned object; strings built at runtime still need equals, not ==, to match them.
	 */
	public final static String SECURITY_PASS = "01000001";
	public final static String DLT07FIRSTLOGINDI="44333307";
	public final static String DLT07SECONDLOGINDI = "45333307";
	public final static String DLT07FIRSTLOGIN="D4000011";
	public final static String DLT07LOGOUT="D4000012";
	public final static String DLT07SECONDLOGIN="D4000013";
	public final static String DLT07SECONDLOGINSECURITY="D4000014";
	/**
	 * DLT07DAYLYFREEZE_PREFIX is the first six characters of SUNDAYFREEZE_00 ("050601" of
	 * "05060101"), so a startsWith test with it matches that constant but not SUNDAYFREEZE_TIMETAG
	 * ("05060001").
	 */
	public static final String DLT07DAYLYFREEZE_PREFIX="050601";
	/**
	 * Each energy family is a base ending in "00" and twelve members ending "01" to "0C", counted
	 * in hex, so member 10 ends "0A", not "10". The _PREFIX is the first six characters of all
	 * thirteen, for example "000000" starts both "00000000" and "0000000C".
	 */
	public final static String DLT07COMBINEACTIVETOTALENERGY = "00000000";
	public final static String DLT07COMBINEACTIVETOTALENERGY_PREFIX = "000000";
	public final static String DLT07COMBINEACTIVETOTALENERGY01="00000001";
	public final static String DLT07COMBINEACTIVETOTALENERGY02="00000002";
	public final static String DLT07COMBINEACTIVETOTALENERGY03="00000003";
	public final static String DLT07COMBINEACTIVETOTALENERGY04="00000004";
	public final static String DLT07COMBINEACTIVETOTALENERGY05="00000005";
	public final static String DLT07COMBINEACTIVETOTALENERGY06="00000006";
	public final static String DLT07COMBINEACTIVETOTALENERGY07="00000007";
	public final static String DLT07COMBINEACTIVETOTALENERGY08="00000008";
	public final static String DLT07COMBINEACTIVETOTALENERGY09="00000009";
	public final static String DLT07COMBINEACTIVETOTALENERGY10="0000000A";
	public final static String DLT07COMBINEACTIVETOTALENERGY11="0000000B";
	public final static String DLT07COMBINEACTIVETOTALENERGY12="0000000C";
	
	/**
	 * This family differs from the one above only in the second pair of characters, 01 against 00.
	 * The export and reactive families below use 02, 03 and 04 there and follow the same 00 to 0C
	 * count.
	 */
	public final static String DLT07IMPORTACTIVETOTALENERGY = "00010000";
	public final static String DLT07IMPORTACTIVETOTALENERGY01="00010001";
	public final static String DLT07IMPORTACTIVETOTALENERGY02="00010002";
	public final static String DLT07IMPORTACTIVETOTALENERGY03="00010003";
	public final static String DLT07IMPORTACTIVETOTALENERGY04="00010004";
	public final static String DLT07IMPORTACTIVETOTALENERGY05="00010005";
	public final static String DLT07IMPORTACTIVETOTALENERGY06="00010006";
	public final static String DLT07IMPORTACTIVETOTALENERGY07="00010007";
	public final static String DLT07IMPORTACTIVETOTALENERGY08="00010008";
	public final static String DLT07IMPORTACTIVETOTALENERGY09="00010009";
	public final static String DLT07IMPORTACTIVETOTALENERGY10="0001000A";
	public final static String DLT07IMPORTACTIVETOTALENERGY11="0001000B";
	public final static String DLT07IMPORTACTIVETOTALENERGY12="0001000C";
	
	public final static String DLT07EXPORTACTIVETOTALENERGY = "00020000";
	public final static String DLT07EXPORTACTIVETOTALENERGY01="00020001";
	public final static String DLT07EXPORTACTIVETOTALENERGY02="00020002";
	public final static String DLT07EXPORTACTIVETOTALENERGY03="00020003";
	public final static String DLT07EXPORTACTIVETOTALENERGY04="00020004";
	public final static String DLT07EXPORTACTIVETOTALENERGY05="00020005";
	public final static String DLT07EXPORTACTIVETOTALENERGY06="00020006";
	public final static String DLT07EXPORTACTIVETOTALENERGY07="00020007";
	public final static String DLT07EXPORTACTIVETOTALENERGY08="00020008";
	public final static String DLT07EXPORTACTIVETOTALENERGY09="00020009";
	public final static String DLT07EXPORTACTIVETOTALENERGY10="0002000A";
	public final static String DLT07EXPORTACTIVETOTALENERGY11="0002000B";
	public final static String DLT07EXPORTACTIVETOTALENERGY12="0002000C";
	
	public final static String DLT07IMPORTREACTIVETOTALENERGY = "00030000";
	public final static String DLT07IMPORTREACTIVETOTALENERGY01="00030001";
	public final static String DLT07IMPORTREACTIVETOTALENERGY02="00030002";
	public final static String DLT07IMPORTREACTIVETOTALENERGY03="00030003";
	public final static String DLT07IMPORTREACTIVETOTALENERGY04="00030004";
	public final static String DLT07IMPORTREACTIVETOTALENERGY05="00030005";
	public final static String DLT07IMPORTREACTIVETOTALENERGY06="00030006";
	public final static String DLT07IMPORTREACTIVETOTALENERGY07="00030007";
	public final static String DLT07IMPORTREACTIVETOTALENERGY08="00030008";
	public final static String DLT07IMPORTREACTIVETOTALENERGY09="00030009";
	public final static String DLT07IMPORTREACTIVETOTALENERGY10="0003000A";
	public final static String DLT07IMPORTREACTIVETOTALENERGY11="0003000B";
	public final static String DLT07IMPORTREACTIVETOTALENERGY12="0003000C";
	
	public final static String DLT07EXPORTREACTIVETOTALENERGY = "00040000";
	public final static String DLT07EXPORTREACTIVETOTALENERGY01="00040001";
	public final static String DLT07EXPORTREACTIVETOTALENERGY02="00040002";
	public final static String DLT07EXPORTREACTIVETOTALENERGY03="00040003";
	public final static String DLT07EXPORTREACTIVETOTALENERGY04="00040004";
	public final static String DLT07EXPORTREACTIVETOTALENERGY05="00040005";
	public final static String DLT07EXPORTREACTIVETOTALENERGY06="00040006";
	public final static String DLT07EXPORTREACTIVETOTALENERGY07="00040007";
	public final static String DLT07EXPORTREACTIVETOTALENERGY08="00040008";
	public final static String DLT07EXPORTREACTIVETOTALENERGY09="00040009";
	public final static String DLT07EXPORTREACTIVETOTALENERGY10="0004000A";
	public final static String DLT07EXPORTREACTIVETOTALENERGY11="0004000B";
	public final static String DLT07EXPORTREACTIVETOTALENERGY12="0004000C";
	
	/**
	 * The DATAB strings carry FF in the third pair, where the plain max-demand strings further
	 * down carry 00, for example "0101FF00" beside "01010000". Members _01 to _0C count in hex
	 * like the energy families.
	 */
	public static final String DLT07IMPORTACTIVEMAXDEMANDDATAB_PREFIX="0101FF";
	public static final String DLT07IMPORTACTIVEMAXDEMANDDATAB="0101FF00";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_01="0101FF01";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_02="0101FF02";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_03="0101FF03";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_04="0101FF04";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_05="0101FF05";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_06="0101FF06";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_07="0101FF07";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_08="0101FF08";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_09="0101FF09";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_0A="0101FF0A";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_0B="0101FF0B";
	public final static String DLT07IMPORTACTIVEMAXDEMANDDATAB_0C="0101FF0C";
	/**
	 * The export family and the two combined families declare only a base and member 01 each.
	 * Their second pair is 02, 03 or 04, so a startsWith test with
	 * DLT07IMPORTACTIVEMAXDEMANDDATAB_PREFIX ("0101FF") matches none of them.
	 */
	public final static String DLT07EXPORTACTIVEMAXDEMANDDATAB="0102FF00";
	public final static String DLT07COMBINEINACTIVEMAXDEMANDDATAB01 = "0103FF00";
	public final static String DLT07COMBINEINACTIVEMAXDEMANDDATAB02 = "0104FF00";
	public final static String DLT07EXPORTACTIVEMAXDEMANDDATAB_01="0102FF01";
	public final static String DLT07COMBINEINACTIVEMAXDEMANDDATAB01_01 = "0103FF01";
	public final static String DLT07COMBINEINACTIVEMAXDEMANDDATAB02_01 = "0104FF01";

	public static final String DLT07EXPORTACTIVEMAXDEMAND = "01020000";
	public static final String DLT07IMPORTACTIVEMAXDEMAND = "01010000";
	public static final String DLT07COMBINEINACTIVEMAXDEMAND01 = "01030000";
	public static final String DLT07COMBINEINACTIVEMAXDEMAND02 = "01040000";

	
	/**
	 * DLT07STOLENELECTRICITYDI is the base "03300E00", and the OCCURTIME members count 01 to 0A in
	 * hex in its last pair.
	 */
	public final static String DLT07TRENDREVERSEDI="030E0000";
	public final static String DLT07STOLENELECTRICITYDI="03300E00";
	public final static String DLT07STOLENELECOCCURTIMEDI01="03300E01";
	public final static String DLT07STOLENELECOCCURTIMEDI02="03300E02";
	public final static String DLT07STOLENELECOCCURTIMEDI03="03300E03";
	public final static String DLT07STOLENELECOCCURTIMEDI04="03300E04";
	public final static String DLT07STOLENELECOCCURTIMEDI05="03300E05";
	public final static String DLT07STOLENELECOCCURTIMEDI06="03300E06";
	public final static String DLT07STOLENELECOCCURTIMEDI07="03300E07";
	public final static String DLT07STOLENELECOCCURTIMEDI08="03300E08";
	public final static String DLT07STOLENELECOCCURTIMEDI09="03300E09";
	public final static String DLT07STOLENELECOCCURTIMEDI10="03300E0A";

	public final static String DLT07CLEARSTOLENREGDI="F0803004";
	
	/**
	 * The per-phase readings vary the third pair as 01, 02 and 03, for example DLT07UA, DLT07UB
	 * and DLT07UC are "02010100", "02010200" and "02010300".
	 */
	public final static String DLT07UA="02010100";
	public final static String DLT07UB="02010200";
	public final static String DLT07UC="02010300";
	public final static String DLT07IA="02020100";
	public final static String DLT07IB="02020200";
	public final static String DLT07IC="02020300";
	/**
	 * DLT07DATE and MeterTimeTagDi hold the same value "04000101", so a string equal to one is
	 * equal to both and cannot show which name was meant.
	 */
	public final static String DLT07DATE="04000101";
	public final static String DLT07TIME="04000102";
	public final static String DLT07RELAY="04000503";
	public final static String DLT07METEROVERLOADEVENT="030F0000";
	public final static String DLT07METEROVERLOADPHASEA="1C010101";
	public final static String DLT07METEROVERLOADPHASEB="1C020101";
	public final static String DLT07METEROVERLOADPHASEC="1C030101";
	public final static String DLT07METERPULLGATEVENT="1D00FF01";
	public final static String DLT07METERSWITCHEVENT="1E00FF01";
	
	public static final String DLT07METEROPENCOVEREVENT = "03300D01";
	/**
	 * DLT07METEROPENONCOVEREVENT has the same value "03300E01" as DLT07STOLENELECOCCURTIMEDI01, so
	 * the two cannot both be case labels in one switch; javac rejects duplicate constant labels.
	 */
	public static final String DLT07METEROPENONCOVEREVENT = "03300E01";
	public static final String DLT07METERPROGRAMEVENT = "03300001";
	public static final String DLT07METERTIMINGEVENT = "03300401";
	
	public final static String Dlt07MeterLastNoElectricity="03110001";
	public final static String Dlt07MeterLastSwitchOff="1D000101";
	public final static String Dlt07MeterLastSwitchOn="1E000101";
	
	/**
	 * The SUN07 block strings put FF in the third pair, where the per-phase strings put 01 to 03
	 * and the totals put 00, for example "0203FF00", "02030100" and "02030000". All three share
	 * their first four characters.
	 */
	public final static String SUN07VOLTAGEBLOCK="0201FF00";
	public final static String SUN07CURRENTBLOCK="0202FF00";
	public final static String SUN07ACTIVEPOWER="0203FF00";
	public final static String SUN07ACTIVEPOWERTOTAL="02030000";
	public final static String SUN07ACTIVEPOWERPHASEA="02030100";
	public final static String SUN07ACTIVEPOWERPHASEB="02030200";
	public final static String SUN07ACTIVEPOWERPHASEC="02030300";
	public final static String SUN07PF="0206FF00";
	public final static String SUN07PFPHASETOTAL="02060000";
	public final static String SUN07PFPHASEA="02060100";
	public final static String SUN07PFPHASEB="02060200";
	public final static String SUN07PFPHASEC="02060300";
	
	/**
	 * SUNREADALLEVENT is four characters, not eight, like the Kangxi strings below, so a check for
	 * eight-character identifiers rejects it.
	 */
	public static final String SUNREADALLEVENT = "E240";
	public final static String SUNREADALLEVENT07="D4000010";
	/**
	 * SUNCURVEDATA07_DATA and SUNCURVEDATA07_TIMETAG share their values with PLC_CURVE_DATA and
	 * PLC_CURVE_TIMETAG. SUNCURVEDATA07_PREFIX ("C30100") starts both _NUM and _DATA but not
	 * _TIMETAG ("C3020001").
	 */
	public final static String SUNCURVEDATA07_NUM = "C3010000";
	public final static String SUNCURVEDATA07_DATA = "C3010001";
	public final static String SUNCURVEDATA07_TIMETAG = "C3020001";

	public final static String SUNEVENTREPORT="D4000016";
	/**
	 * These two values equal DLT07IMPORTACTIVETOTALENERGY01 and DLT07IMPORTACTIVETOTALENERGY02, so
	 * an equality test on a string cannot tell the monthly names from the energy names.
	 */
	public static final String SUNMONTHLYFREEZE_01 = "00010001";
	public static final String SUNMONTHLYFREEZE_02 = "00010002";

	public static final String SUNDAYFREEZE_00="05060101";
	public static final String SUNDAYFREEZE_TIMETAG = "05060001";
	public static final String PLC_CURVE_DATA="C3010001";
	public static final String PLC_CURVE_TIMETAG = "C3020001";
	public static final String PLC_EVENT_DI = "DDDDDDDD";
	
	public final static String GPRS_SIM_REMOVEDNUM="19040001";
	public final static String SUNENERGYBALANCE="00900100";
	public final static String SUNWRITETOKEN="04CC2C0C";
	
	public final static String SwitchOffDisable = "04091102";
	
	public final static String CURVEDATADI="06000001";
	public final static String UPDATEDI="FFFFFFF1";
	public final static String FRIENDPERIOD="D4000200";
	public final static String UserModel="60362301";
	public static final String SUNCURVEDATA07_PREFIX = "C30100";
	/**
	 * The three Kangxi codes are four characters long and differ only in their last two.
	 */
	public static final String KangxiLoadProfile = "7010";
	public static final String KangxiDailyBillingLoadProfile = "7002";
	public static final String KangxiMonthlyBillingLoadProfile = "7001";
	
	//the following list are the step electricity price
	public static final String STEPPRIVECHANGETIME = "04000109";
	/**
	 * The batch step strings end in FF, and their third pair runs 00 to 03, alternating energy and
	 * price by name.
	 */
	public static final String BATCHFIRSTSTEPENERGYONE= "040600FF";
	public static final String BATCHFIRSTSTEPPRIVEONE= "040601FF";
	public static final String BATCHSECONDSTEPENERGYTWO="040602FF";
	public static final String BATCHSECONDSTEPPRIVETWO="040603FF";
	
	
	/**
	 * Single steps pair as "040600nn" for energy and "040601nn" for price, with nn the step index.
	 * Price entries run to index 09 and energy entries to 08.
	 */
	public static final String FIRSTSTEPPRIVEONE="04060101";
	public static final String FIRSTSTEPENERGYONE="04060001";
	public static final String FIRSTSTEPPRIVETWO="04060102";
	public static final String FIRSTSTEPENERGYTWO="04060002";
	public static final String FIRSTSTEPPRIVETHREE="04060103";
	public static final String FIRSTSTEPENERGYTHREE="04060003";
	public static final String FIRSTSTEPPRIVEFOUR="04060104";
	public static final String FIRSTSTEPENERGYFOUR="04060004";
	public static final String FIRSTSTEPPRIVEFIVE="04060105";
	public static final String FIRSTSTEPENERGYFIVE="04060005";	
	public static final String FIRSTSTEPPRIVESIX="04060106";
	public static final String FIRSTSTEPENERGYSIX="04060006";	
	public static final String FIRSTSTEPPRIVESEVEN="04060107";
	public static final String FIRSTSTEPENERGYSEVEN="04060007";	
	public static final String FIRSTSTEPPRIVEEIGHT="04060108";
	public static final String FIRSTSTEPENERGYEIGHT="04060008";	
	public static final String FIRSTSTEPPRIVENINE="04060109";
	//the above list are the step electricity price
	public static final String MeterTimeTagDi ="04000101";
	public static final String METERSOFTWARE="04800001";
	public static final String SUN07OverDraftCredit = "00900101";
	public static final String PREPAYMENT = "07030000";
	public static final String OPERATIONMODEL = "F9110000";
	public static final String SgcReading = "07CC0102";
	
	public static final String CurrentUnbalanceDi = "17000101";
	
	public static final String MagneticAffairDi = "03350101";
	
	public static final String CurrentMonthEnergyConsume = "000B0000";
	
	//各种设置值

	// illegalSwithDoorHappeningFailed
	public final static int ERC08 = 0x08;
	// deviceFailure
	public final static int ERC37 = 0x25;
	// battreyVoltageLow
	public final static int ERC38 = 0x26;
	// Temperature
	public final static int ERC41 = 0x29;
	//Memory
	public static final int ERC42 = 42;
	// AllowRelayOnFail
	public final static int ERC43 = 0x2B;
	//ValidationFailure
	public final static int ERC44 = 0x2C;
	// InternalCommunicationFail
	public final static int ERC45 = 45;
	// ExternalCommunicationFail
	public final static int ERC46 = 46;
	//InternalSoftFailure
	public static final int ERC47 = 47;
	/**
	 * Each ERC constant holds the number in its name, whether written in decimal or in hex, for
	 * example ERC37 = 0x25 = 2×16+5 = 37 and ERC51 = 0x33 = 3×16+3 = 51. Changing a label comment
	 * here does not change any value.
	 */
	public final static int ERC48 = 48;
	public final static int ERC49 = 49;
	// LowerCurrentFailure
	public final static int ERC51 = 0x33;
	//ReverseCurrentConnecting
	public final static int ERC52 = 52;
	// DriverFailure
	public final static int ERC53 = 53;
	// T_OCCurrentFailure/CoverBoxFailure
	public final static int ERC54 = 54;
	//BroadcastFailure
	public final static int ERC55 = 55;
	// LeakageCurrent
	public final static int ERC56 = 56;
	/**
	 * ERC57 to ERC60 have no label comment. Their values are decimal and equal the numbers in
	 * their names, like the rest of the block.
	 */
	public static final int ERC57 = 57;
	public static final int ERC58 = 58;
	public static final int ERC59 = 59;
	public static final int ERC60 = 60;
	
	/**
	 * The Custom strings start with "HH", which is not hexadecimal. They can never equal any
	 * hexadecimal identifier above, and parsing them as hex fails. They differ only in the last
	 * two characters, 00 to 03.
	 */
	public final static String CustomeDemandDi = "HH100000";
	public final static String CustomSwitchOnDi = "HH100001";
	public final static String CustomSwtichOffDi = "HH100002";
	public final static String CustomChangeModeDi = "HH100003";
	
	
}
