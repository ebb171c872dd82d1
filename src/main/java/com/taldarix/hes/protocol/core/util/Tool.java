package com.taldarix.hes.protocol.core.util;

/**
 * 通用小工具
 */
public class Tool {

	/**
	 * 线程休眠，忽略中断
	 * @param millis 毫秒
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// 忽略中断
		}
	}
}
