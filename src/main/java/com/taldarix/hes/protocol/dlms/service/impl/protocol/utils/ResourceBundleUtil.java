/*
 * Reads a string from a resource bundle for the default locale, upper-casing the key before
 * lookup. Null is returned when the bundle or the key is missing.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 资源文件工具类,主要用来解释route和method
 */
public class ResourceBundleUtil {
	public static String getXmlRoute(String propertyBaseName, String key) {
	    /**
	     *  取默认的语言
	     */ 
	    Locale locale   = Locale.getDefault();

	    ResourceBundle localResource   = null;
	    try{
	        //在这个baseName资源文件中，取代码为key对应的语言
	        localResource   = ResourceBundle.getBundle(propertyBaseName,locale);

	        // A null key fails at toUpperCase. That exception is swallowed by the empty catch, so
	        // it also returns null.
	        return localResource.getString(key.toUpperCase());
	    }
	    catch(Exception e){
	    }
	    return null;
	}
	
	public static void main(String[] args) {
		String path = getXmlRoute("attrroute","c1");
		System.out.println(path);
	}
}
