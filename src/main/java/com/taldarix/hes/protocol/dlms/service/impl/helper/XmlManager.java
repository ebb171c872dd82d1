/*
 * Process-wide cache of parsed XML definitions, keeping attributes, profiles, methods, profile
 * scaler lists and single scaler units in five ConcurrentHashMaps keyed by id. The ValueType
 * argument picks which map contains, get and put use, so the same id can hold a different entry
 * under each type. The instance is created on the first getInstance call and reused afterwards.
 */
package com.taldarix.hes.protocol.dlms.service.impl.helper;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ProfileScalerUnit;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ProfileXmlBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ScalerUnitBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.util.concurrent.ConcurrentHashMap;

public class XmlManager {
    /**
     * As ConcurrentHashMaps these maps take reads and writes from several threads with no extra
     * lock, and a null id or value throws NullPointerException.
     */
    ConcurrentHashMap<String, XmlBean> attributes=new ConcurrentHashMap<String, XmlBean>();
    ConcurrentHashMap<String, ProfileXmlBean> profiles=new  ConcurrentHashMap<String, ProfileXmlBean>();
    ConcurrentHashMap<String, XmlBean> methods=new  ConcurrentHashMap<String, XmlBean>();
    ConcurrentHashMap<String, ProfileScalerUnit> profileScalers = new ConcurrentHashMap<String,ProfileScalerUnit>();
    ConcurrentHashMap<String, ScalerUnitBean> scalers = new ConcurrentHashMap<String,ScalerUnitBean>();

    /**
     * Selects the map: AttributeVal and MethodVal hold XmlBean, ProfileVal holds ProfileXmlBean,
     * ProfileScalerVal holds ProfileScalerUnit and ScalerVal holds ScalerUnitBean.
     */
    public enum ValueType{
        AttributeVal,
        ProfileVal,
        MethodVal,
        ProfileScalerVal,
        ScalerVal,
    }
    public boolean contains(String id, ValueType type){
        switch (type){
            case AttributeVal:{
                return attributes.containsKey(id);
            }
            case ProfileVal:{
                return profiles.containsKey(id);
            }
            case MethodVal:{
                return methods.containsKey(id);
            }
            case ProfileScalerVal:{
                return profileScalers.containsKey(id);
            }
            case ScalerVal:{
                return scalers.containsKey(id);
            }
            default:
                return false;
        }
    }
    /**
     * Returns a plain Object that callers must cast to the bean type of the chosen map; an unknown
     * id gives null.
     */
    public Object get(String id, ValueType type){
        switch (type){
            case AttributeVal:{
                return attributes.get(id);
            }
            case ProfileVal:{
                return profiles.get(id);
            }
            case MethodVal:{
                return methods.get(id);
            }
            case ProfileScalerVal:{
                return profileScalers.get(id);
            }
            case ScalerVal:{
                return scalers.get(id);
            }
            default:
                return null;
        }
    }
    /**
     * val is cast to the chosen map's bean type, so an object of the wrong type throws
     * ClassCastException; an existing id is replaced.
     */
    public void put(String id,Object val, ValueType type){
        switch (type){
            case AttributeVal:{
                attributes.put(id,(XmlBean)val);
                break;
            }
            case ProfileVal:{
                profiles.put(id,(ProfileXmlBean)val);
                break;
            }
            case MethodVal:{
                methods.put(id,(XmlBean)val);
                break;
            }
            case ProfileScalerVal:{
                profileScalers.put(id,(ProfileScalerUnit)val);
                break;
            }
            case ScalerVal:{
                scalers.put(id,(ScalerUnitBean)val);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Private constructor, so instances come only from getInstance.
     */
    private XmlManager(){}
    private static XmlManager manage = null;
    /**
     * The instance is created on the first call, and later calls return that same instance.
     */
    public static XmlManager getInstance(){
        if (null == manage){
            manage = new XmlManager();
        }
        return manage;
    }
}
