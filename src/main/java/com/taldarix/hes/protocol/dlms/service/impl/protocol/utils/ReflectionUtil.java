/*
 * Builds a DlmsDataItem from a DataObject whose type text names a class in the cosembean package
 * and a method on it, separated by ';'. The class is created through its no-argument constructor,
 * and a declared method with the given name is called with the DataObject's value as its only
 * argument. The result is cast to DlmsDataItem. A null input, a null type, or any of the caught
 * reflection failures gives null.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {
	/**
	 * Prefix joined to the class name from the type text to form a fully qualified name, so the
	 * classes must live in this package.
	 */
	public static final String CLASS_Path = "com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.";
	
	/**
	 * 通过反射获取实例
	 */
	public static DlmsDataItem getDlmsDataItem (DataObject dataObject){
		if(dataObject == null) return null;
		
		String type = dataObject.getType(); //type 类型  d1;setValue
		
		if(type == null) return null;
		// The type must contain at least one ';'. Otherwise reading types[1] throws
		// ArrayIndexOutOfBoundsException, which is not among the caught exceptions and reaches the
		// caller.
		String[] types = type.split(";"); //[d1,setValue]
		String clazzName = types[0];
		String methodName = types[1];
		try {
			Class<?> clazz = Class.forName(CLASS_Path+clazzName);
			Object object = clazz.newInstance();
			Method[] methlist = clazz.getDeclaredMethods();
			for (int i = 0; i < methlist.length; i++) {
				Method m = methlist[i];
				if (m.getName().equals(methodName)) {  //获取方法
					// getMethod only finds public methods, so a matching method that is not public
					// ends in NoSuchMethodException and a null result.
					Method method = clazz.getMethod(m.getName(),m.getParameterTypes());
					// The value goes in as one argument, so the target method must take a single
					// parameter that accepts the value's runtime type. Otherwise invoke throws
					// IllegalArgumentException and the method returns null.
					Object[] arguments = {dataObject.getValue()};
					return (DlmsDataItem)method.invoke(object,arguments);
				}
			}
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | SecurityException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
}
