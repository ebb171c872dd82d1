/*
 * Keeps one Parameter object per channel in a shared concurrent map, and reads or writes single
 * fields of it by name through reflection. Each method rejects a null or empty channel and acts
 * only when the channel already has an entry. It then looks up the field declared on Parameter,
 * opens it with setAccessible, and sets or gets it. The listed reflection errors are printed and
 * end as a no-op, null or false.
 */
package com.taldarix.hes.protocol.core.common.helper;

import com.taldarix.hes.protocol.core.api.codec.bean.Parameter;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用来存储参数，明细，费率等对象
 *
 */
public class MapHelper {

    /**
     * Keyed by channel name, and shared by every caller in the process.
     */
    public static final ConcurrentHashMap<String, Parameter> parameters = new ConcurrentHashMap<>();

    /**
     * 设置Paramater对象指定属性的属性值
     * @param channel 通道名称
     * @param propertyName 属性名称
     * @param propertyVal 属性值
     */
    public static void savePropertyToParameters(String channel, String propertyName, Object propertyVal){

        if(null == channel || channel.length() < 1){
            return;
        }

        // An unknown channel is ignored, so this never creates an entry.
        if(parameters.containsKey(channel)){

            try {
                Class<?> clazz = Class.forName(Parameter.class.getName());
                Parameter obj = parameters.get(channel);
                // getDeclaredField sees only fields declared on Parameter itself, not inherited
                // ones.
                Field field = clazz.getDeclaredField(propertyName);
                field.setAccessible(true);
                // A value of the wrong type, or null for a primitive field, raises
                // IllegalArgumentException, which is not in this catch list and reaches the
                // caller. The object is changed in place, so the put stores the same reference
                // again.
                field.set(obj, propertyVal);
                parameters.put(channel,obj);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Paramater对象指定属性的属性值
     * @param channel 通道名称
     * @param name 属性名称
     * @return 属性值
     */
    public static Object getPropertyValue(String channel, String name){

        if(null == channel || channel.length() < 1){
            return null;
        }

        if(parameters.containsKey(channel)){

            try {
                Class<?> clazz = Class.forName(Parameter.class.getName());
                Parameter obj = parameters.get(channel);
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                // Primitive fields come back boxed, and a null result can mean an unset field, an
                // unknown channel or a caught error.
                return field.get(obj);
            } catch (ClassNotFoundException | NoSuchFieldException | SecurityException
                    | IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取对应对象的属性有没有赋过值
     * @param channel 通道名称
     * @param name 属性名称
     * @return true: parameter中有value
     *          false：无
     */
    public static boolean hasValueOfProperty(String channel,String name){

        if(null == channel || channel.length() < 1){
            return false;
        }

        if(parameters.containsKey(channel)){

            try {
                Class<?> clazz = Class.forName(Parameter.class.getName());
                Parameter obj = parameters.get(channel);
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(obj);

                // A primitive field is boxed on read and so is never null, which gives true
                // whenever the channel exists.
                return null != value;
            } catch (ClassNotFoundException | NoSuchFieldException | SecurityException
                    | IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
