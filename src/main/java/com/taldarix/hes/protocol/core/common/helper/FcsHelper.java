/*
 * Holds one shared map from a channel string to its latest function code. saveFunc replaces any
 * earlier value for that channel, and getFunc returns null for a channel never saved.
 */
package com.taldarix.hes.protocol.core.common.helper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 存放当前通道执行的功能码
 *
 */
public class FcsHelper {

	private FcsHelper(){}

	private static final FcsHelper fcsHelper = new FcsHelper();

	public static FcsHelper getInstance(){
		return fcsHelper;
	}

	final  ConcurrentHashMap<String, String > funcs = new ConcurrentHashMap<>();

	public synchronized void saveFunc(String channelString , String func){
		funcs.put(channelString, func);
	}

	public synchronized String getFunc(String channelString){
		return funcs.get(channelString);
	}
}
