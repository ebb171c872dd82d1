/*
 * Names scheduled functions; getEnumByName returns null, not an exception, for unknown or null
 * names.
 */
package com.taldarix.hes.protocol.core.api.schedule;

public  enum SCHEDULE_FUNC {
	READ_RESULT;

	public static SCHEDULE_FUNC getEnumByName(String name)
	{
		try {
			return valueOf(name);
		}catch (Exception e){
			return null;
		}
	}
}
