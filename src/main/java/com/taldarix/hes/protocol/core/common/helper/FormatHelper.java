/*
 * Static helpers for random numbers drawn from the calling thread's ThreadLocalRandom, and for
 * right-padding strings with zeros.
 */
package com.taldarix.hes.protocol.core.common.helper;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数与格式化小工具
 */
public class FormatHelper {

	/**
	 * 取[min, max)范围内的随机小数
	 */
	public static double getDoubleRandomInRange(double min, double max) {
		return min + ThreadLocalRandom.current().nextDouble() * (max - min);
	}

	/**
	 * 取[min, max)范围内的随机整数
	 */
	public static int getIntRandomInRange(int min, int max) {
		// nextInt throws IllegalArgumentException unless min < max, and it never returns max
		// itself.
		return ThreadLocalRandom.current().nextInt(min, max);
	}

	/**
	 * 右补0至指定长度
	 */
	public static String padRight(String str, int length) {
		StringBuilder sb = new StringBuilder(str);
		// A string already at or over length comes back unchanged; padRight("12", 5) gives
		// "12000".
		while (sb.length() < length) {
			sb.append('0');
		}
		return sb.toString();
	}
}
