/*
 * Reads settings from conf/init.properties and configures log4j from conf/log4j.properties, both
 * under the working directory given by user.dir. It can also append one property to any file.
 * Reads reopen the file on every call, so edits show up without a restart. Failures are logged or
 * printed and reported as null or false rather than thrown.
 */
package com.taldarix.hes.simulation.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class PropertyUtil {
    private final Logger logger = Logger.getLogger(PropertyUtil.class);

    public ResourceBundle loadProperties() {
        ResourceBundle bundle = null;
        try {
            String filePath = System.getProperty("user.dir") + "/conf/init.properties";
            // Any failure, such as a missing file, is logged and leaves the returned bundle null.
            bundle = new PropertyResourceBundle(new BufferedInputStream(new FileInputStream(filePath)));
        } catch (Exception ex) {
            logger.error("loadProperties: " + ex);
        }
        return bundle;
    }

    /**
     * 读属性值方法
     */
    public String readPropertyByNameFromProperties(String name, String url) {
        ResourceBundle boundle = loadProperties();
        String property = null;
        if (boundle != null) {
            try {
                // getString throws for an absent key. That is logged and null is returned, just as
                // when the file cannot be loaded.
                property = boundle.getString(name);
            } catch (Exception e) {
                logger.error("getPropertyByNameFromProperties: " + e);
            }
        }
        return property;
    }

    /**
     * 读属性值方法
     */
    public String readPropertyByNameFromProperties(String name) {
        ResourceBundle boundle = loadProperties();
        String property = null;
        if (boundle != null) {
            try {
                property = boundle.getString(name);
            } catch (Exception e) {
                logger.error("getPropertyByNameFromProperties:\u3000" + e);
            }
        }
        return property;
    }

    /**
     * append a single property to a properties file
     *
     * @param name
     * @param value
     * @param path
     * @return true if the property was written
     */
    public boolean writeProperty2Properties(String name, String value, String path) {
        OutputStream os = null;
        boolean bool = false;
        Properties props = new Properties();
        try {
            // Opening with append set to true adds to the end of the file, so each call writes a
            // "write" comment line, a timestamp line and the pair. Repeating a name leaves several
            // entries, and loading the file with Properties keeps the last one.
            os = new FileOutputStream(path, true);
            props.setProperty(name, value);
            props.store(os, "write");
            os.flush();
            bool = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * 加载自定义log4j配置文件
     */
    public static void loadLog4jProperties() {
        String filePath = System.getProperty("user.dir") + "/conf/log4j.properties";
        try {
            PropertyConfigurator.configure(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
