/*
 * Loads conf/init.properties under user.dir into maps. Keys with no dot become single values. Keys
 * with a dot are kept whole and are also grouped into lists under the text before the first dot.
 * initConfig returns one shared instance built on the first call, and get, getList and getSet then
 * read from these maps.
 */
package com.taldarix.hes.simulation.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;

public class SimulationConfig {

    private static SimulationConfig config = null;
    private Map<String, String> configOneMap = new HashMap<String, String>();
    private Map<String, String> configMap = new HashMap<String, String>();
    private Map<String, List<String>> mapList = new HashMap<String, List<String>>();

    private List<String> list = null;

    public synchronized static SimulationConfig initConfig() {
        if (config == null) {
            config = new SimulationConfig();
        }
        return config;
    }

    public SimulationConfig() {
        init();
    }

    //获得配置信息，单值
    public String get(String key) {
        // An absent key gives "" instead of null.
        return configOneMap.containsKey(key) ? configOneMap.get(key) : "";
    }

    //获得配置信息，list值
    public List<String> getList(String key) {
        List<String> list = null;
        if (mapList != null) {
            list = mapList.get(key);
        }
        return list;
    }

    //获得配置信息，set值
    public Set<String> getSet(String key) {
        Set<String> set = null;
        if (mapList != null) {
            set = new HashSet<String>();
            // A prefix that never occurred makes mapList.get return null, so this loop throws
            // NullPointerException, whereas getList returns null for the same key.
            for (String str : mapList.get(key)) {
                set.add(str);
            }
        }
        return set;
    }

    //初始化list值
    private void initLists(String key) {
        // Only called for keys that hold a dot, so index is never -1. For "meter.1" and "meter.2",
        // the prefix "meter" maps to a list of both values. The order follows the bundle's key-set
        // iteration, which a ResourceBundle does not fix.
        int index = key.indexOf(".");
        String keyPrefix = key.substring(0, index);
        if (mapList.containsKey(keyPrefix)) {
            mapList.get(keyPrefix).add(configMap.containsKey(key) ? configMap.get(key) : "");
        } else {
            list = new ArrayList<String>();
            list.add(configMap.containsKey(key) ? configMap.get(key) : "");
            mapList.put(keyPrefix, list); //该前缀第一次出现时，初始化
        }
    }

    //加载配置文件
    private void init() {
        configOneMap.clear();
        configMap.clear();
        String filePath = System.getProperty("user.dir") + "/conf/init.properties";
        ResourceBundle bundle = null;
        try {
            bundle = new PropertyResourceBundle(new BufferedInputStream(new FileInputStream(filePath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String key : bundle.keySet()) {
            if (key.indexOf(".") == -1) {
                configOneMap.put(key, bundle.getString(key));
            } else {
                configMap.put(key, bundle.getString(key));
                initLists(key);
            }
        }
    }

}
