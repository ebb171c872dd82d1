/*
 * Turns a meter serial string into a numeric meter address that ends in a Luhn check digit and a
 * final "0". serialNumber2MeterAddress guards against null or empty input. getMeterAddress picks
 * the single-phase or three-phase layout from the first four characters. Each layout builds "54"
 * plus slices of the serial, and luhn, using reverse, supplies the check digit. init hands out one
 * shared instance.
 */
package com.taldarix.hes.simulation.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeterSerialNumberUtil {

    private static MeterSerialNumberUtil numberUtil = null;

    /**
     * Synchronized so that concurrent first callers still share one instance. The constructor
     * stays public, so other instances can still be made.
     */
    public static synchronized MeterSerialNumberUtil init() {
        if (numberUtil == null) {
            numberUtil = new MeterSerialNumberUtil();
        }
        return numberUtil;
    }

    /*单相表：P+出厂年份+1+6位流水号
     *三相表：P+出厂年份+3+5位流水号
     */
    public String serialNumber2MeterAddress(String serialNumber) throws Exception {
        // Null or empty input returns "" rather than throwing. Any other value goes to
        // getMeterAddress.
        String meterAddress = "";
        //原始编号非空校验
        if (serialNumber != null && serialNumber.length() > 0) {
            meterAddress = getMeterAddress(serialNumber);
        }
        return meterAddress;
    }

    /*校验字符串是否为数字*/
    public boolean checkMsCode(String strCode) {
        // Needs at least one character, so "" returns false; null throws.
        return strCode.matches("[0-9]+");
    }

    /*检验原始编号合法性*/
    private String checkSerialNumber(String serialNumber) {
        int len = serialNumber.length();
        String msCode = "";
        String errorCode = null;
        if (len == 0) {
            return "";
        } else if (len > 0) {
            if ((msCode.substring(0, 1) == "P") ||
                    (msCode.substring(0, 1) == "p")) {
                if (len == 9) {
                    final String msCodeYear = msCode.substring(1, 3);
                    final String msCodeMeterType = msCode.substring(3, 4);
                    final String msCodeRemain = msCode.substring(4, 9);
                    if (!checkMsCode(msCodeYear)) {
                        return errorCode;
                    } else if (msCodeMeterType == "1") {
                        return errorCode;
                    } else if (msCodeMeterType == "3") {
                        if (!checkMsCode(msCodeRemain)) {
                            return errorCode;
                        } else {
                            getThreePhaseMeterAddress(serialNumber);
                        }
                    } else {
                        return errorCode;
                    }
                } else if (len == 10) {
                    final String msCodeYear = msCode.substring(1, 3);
                    final String msCodeMeterType = msCode.substring(3, 4);
                    final String msCodeRemain = msCode.substring(4, 10);
                    if (!checkMsCode(msCodeYear)) {
                        return errorCode;
                    } else if (msCodeMeterType == "1") {
                        if (!checkMsCode(msCodeRemain)) {
                            return errorCode;
                        } else {
                            getSinglePhaseMeterAddress(serialNumber);
                        }
                    } else if (msCodeMeterType == "3") {
                        return errorCode;
                    } else {
                        return errorCode;
                    }
                } else {
                    return errorCode;
                }
            }
        } else {
            return errorCode;
        }
        return "";
    }

    /*生成表地址*/
    private String getMeterAddress(String serialNumber) {
        String meterAddress = "";
        // Needs at least four characters, or substring throws. Upper-casing lets a leading "p"
        // match.
        String head = serialNumber.substring(0, 4).toUpperCase();
        String regex1 = "[P][0-9][0-9][1]";
        String regex3 = "[P][0-9][0-9][3]";
        Matcher matcher1 = Pattern.compile(regex1).matcher(head);
        Matcher matcher3 = Pattern.compile(regex3).matcher(head);
        // Both patterns are exactly four characters long, so find succeeds only when the whole
        // head matches. For example, "P161" picks single-phase and "P163" picks three-phase. Any
        // other head returns "".
        if (matcher1.find()) {
            meterAddress = getSinglePhaseMeterAddress(serialNumber);
        } else if (matcher3.find()) {
            meterAddress = getThreePhaseMeterAddress(serialNumber);
        }
        return meterAddress;
    }

    /*生成单相表编号*/
    private String getSinglePhaseMeterAddress(String serialNumber) {
        StringBuffer sbuf = new StringBuffer("54");
        // Takes characters 2 and 3, then characters 4 through 9, so the serial needs at least ten
        // characters. The address before the check digit has ten digits.
        String year = serialNumber.substring(2, 4);
        sbuf.append(year);
        String number = serialNumber.substring(4, 10);
        sbuf.append(number);
        String addr = sbuf.toString();
        //使用luhn算法生成校验码
        addr += luhn(addr) + "0";
        return addr;
    }

    /*生成三相表编号*/
    private String getThreePhaseMeterAddress(String serialNumber) {
        StringBuffer sbuf = new StringBuffer("54");
        // For "P163152433" this takes "63", adds "0", then takes "15243" from characters 4 to 8,
        // giving "5463015243". luhn then adds "4", and the trailing "0" gives "546301524340".
        String year = serialNumber.substring(2, 4);
        sbuf.append(year);
        sbuf.append("0");
        String number = serialNumber.substring(4, 9);
        sbuf.append(number);
        String addr = sbuf.toString();
        //使用luhn算法生成校验码
        addr += luhn(addr) + "0";
        return addr;
    }

    /*luhn算法*/
    private String luhn(String sDigit) {
        //翻转数字
        String sRevDigit = reverse(sDigit);
        //定义要计算的数值
        int iSum = 0;
        // Index 0 of the reversed string is the rightmost digit, so that digit and every second
        // digit to its left are doubled. A two-digit product is reduced to the sum of its digits:
        // 7 doubled is 14, counted as 5. A non-digit character throws NumberFormatException.
        for (int i = 0; i < sRevDigit.length(); i++) {
            //判断单双号
            if (i % 2 == 0) {
                //偶数位
                int iDiv = Integer.valueOf(sRevDigit.substring(i, i + 1)).intValue() * 2;
                //判断该数是否大于等于10
                if (iDiv < 10) {
                    iSum += iDiv;
                } else {
                    iSum += Integer.valueOf(String.valueOf(iDiv).substring(0, 1)).intValue()
                            + Integer.valueOf(String.valueOf(iDiv).substring(1, 2)).intValue();
                }
            } else {
                //奇数位
                iSum += Integer.valueOf(sRevDigit.substring(i, i + 1)).intValue();
            }
        }
        //取计算的数值个位
        iSum = Integer.valueOf(String.valueOf(iSum).substring(String.valueOf(iSum).length() - 1, String.valueOf(iSum).length()));
        //判断最终数值
        if (iSum == 0) {
            // The last digit of the sum decides the check digit. For "5463015243" the sum is 46,
            // which ends in 6, so 10 - 6 gives "4". A sum ending in 0 yields "0" instead of "10",
            // keeping the check to one digit.
            return "0"; //校验位为0
        } else {
            return String.valueOf(10 - iSum); //校验位为<>0
        }
    }

    /*翻转数字*/
    private String reverse(String sDigit) {
        // 先转成单个字符
        char[] arr = sDigit.toCharArray();
        StringBuffer sbuf = new StringBuffer("");
        for (int i = (arr.length - 1); i >= 0; i--) {
            sbuf.append(arr[i]);
        }
        return sbuf.toString();
    }

    public static void main(String args[]) {
        // Sample three-phase serial; this prints the address built from it, or the exception
        // message.
        String st = "P163152433";
        try {
            System.out.println(MeterSerialNumberUtil.init().serialNumber2MeterAddress(st));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
