/*
 * Looks up meter object definitions by id in XML configuration files and turns the matched
 * element's child texts into beans: plain attribute and method definitions, profile definitions
 * with their selected values, and scaler/unit entries. Each lookup builds an XPath expression from
 * the id, parses the whole file again with dom4j, copies text fields into a fresh bean, and then
 * stores that bean in the shared XmlManager singleton under the id and a ValueType. Later calls
 * with the same id and type return the stored object without touching the file. The list lookup by
 * Integer id is the only one that neither reads nor writes that store.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import com.taldarix.hes.protocol.dlms.service.impl.helper.XmlManager;
import com.taldarix.hes.protocol.dlms.service.impl.helper.XmlManager.ValueType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XmlParsers {

    /**
     * Loads an XML document from the classpath by turning the resource URL's path into a File and
     * reading it with SAXReader, so the named resource must exist on the classpath and be
     * reachable as a file path.
     */
    public static Document initXml(String xmlFileName) throws DocumentException {
        File file = new File(XmlParsers.class.getClassLoader().getResource(xmlFileName).getPath());
        SAXReader reader = new SAXReader();
        return reader.read(file);
    }

    /**
     * Reads an XML file from the "conf" directory under the working directory.
     */
    public static Document parserXmlFile(String filepath) throws DocumentException{
        
        // For example, a working directory of /opt/app and filepath "objects.xml" give
        // /opt/app/conf/objects.xml on a Unix system; the file is read again on every call, with
        // no caching at this level.
        String filePath = System.getProperty("user.dir") + File.separator + "conf" + File.separator + filepath;

        File file = new File(filePath);
        SAXReader saxreader = new SAXReader();
        return saxreader.read(file);

    }

    /**
     * Returns the attribute definition for an id, built from the matching object_definition
     * element of the attribute file and cached under ValueType.AttributeVal. Returns null for a
     * null or empty id, for an id with no matching element, or when the file cannot be parsed;
     * none of these null results are cached, so the next call for that id reads the file again.
     */
    public static XmlBean getXmlBeanById(String id){
        if (XmlManager.getInstance().contains(id, ValueType.AttributeVal)) {
            return (XmlBean)XmlManager.getInstance().get(id, ValueType.AttributeVal);
        }
        XmlBean xmlBean = null;
        if(id == null || "".equals(id)){
            return null;
        }
        try {
            // The bean is created before the lookup, but it is only returned or cached once a
            // matching element has been found.
            xmlBean = new XmlBean();
            Document doc = parserXmlFile("CLOU_Object_Attribute.xml");
            String xmlpath = getXmlPath(id+"");
            // The XPath matches on the id attribute, so the element found already carries this id;
            // selectSingleNode returns the first match in document order when the file has
            // duplicates.
            Element element = (Element)doc.selectSingleNode(xmlpath);
            if(element == null){
                return null;
            }
            String idValue = null;
            try {
                // The text of the id attribute is printed to standard output together with the
                // exception if reading it raises a NullPointerException.
                idValue = element.attribute("id").getValue();
            } catch (NullPointerException e) {
                System.out.println("id: "+id+""+e);
            }

            if(id == null || "".equals(id)){
                return null;
            }
            // The comparison uses id+"" so it compares against the String form of the id.
            if(idValue.equals(id+"")){
                xmlBean.setId(idValue);
                xmlBean.setClassid(element.elementText("class"));
                xmlBean.setName(element.elementText("name"));
                xmlBean.setObis(element.elementText("obis"));
                xmlBean.setScalerUnit(element.elementText("scalerunit"));

                AttributeBean attributeBean = new AttributeBean();
                // Each definition must contain an attribute child with index and followId
                // attributes; only DocumentException is caught, so other exceptions raised while
                // reading them leave the method without caching anything.
                attributeBean.setIndex(element.element("attribute").attribute("index").getValue());
                attributeBean.setFollowId(element.element("attribute").attribute("followId").getValue());
                xmlBean.setDataType(element.elementText("dataType"));
                xmlBean.setAttributeBean(attributeBean);

            }
            // The bean is cached under the plain id; the method lookup uses the same id with a
            // different ValueType, so the two caches do not collide.
            XmlManager.getInstance().put(id, xmlBean, ValueType.AttributeVal);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        return xmlBean;
    }

    private static String getXmlPath(String id) {
        return "//object_definition[@id='"+id+"']";
    }

    /**
     * Returns the profile definition for an id from the profile file, cached under
     * ValueType.ProfileVal. It reads the profile's own settings (name, selective access,
     * restricting object, from/to values, data type) and one ObjectDefinition per child of
     * selected_values, in document order.
     */
    public static ProfileXmlBean getProfileXmlFromId(String id){
        if (XmlManager.getInstance().contains(id, ValueType.ProfileVal)) {
            return (ProfileXmlBean)XmlManager.getInstance().get(id, ValueType.ProfileVal);
        }
        ProfileXmlBean profileXmlBean = null;
        try {
            // The id is used as the cache key before any check on it; a missing element or a parse
            // failure returns null and caches nothing.
            profileXmlBean = new ProfileXmlBean();
            Document doc = parserXmlFile("CLOU_Object_Profile.xml");
            String xmlpath = getProfileXmlPath(id);
            Element element = (Element)doc.selectSingleNode(xmlpath);
            if(element == null){
                return null;
            }
            String idValue = element.attribute("id").getValue();
            if(id == null || "".equals(id)){
                return null;
            }
            if(idValue.equals(id)){
                profileXmlBean.setId(idValue);
                profileXmlBean.setProfileName(element.elementText("profilename"));
                profileXmlBean.setSelectAccess(element.elementText("selectAccess"));
                profileXmlBean.setRestricting_object(element.elementText("restricting_object"));
                profileXmlBean.setFrom_value(element.elementText("from_value"));
                profileXmlBean.setTo_value(element.elementText("to_value"));
                profileXmlBean.setDataType(element.elementText("dataType"));
                List<ObjectDefinition> objectDefinitionList = new ArrayList<ObjectDefinition>();
                // The selected_values element must exist; with no children, the bean gets an empty
                // list.
                Iterator attributesIter = element.element("selected_values").elementIterator();
                while(attributesIter.hasNext()){
                    ObjectDefinition objectDefinition = new ObjectDefinition();
                    Element attributesElement = (Element)attributesIter.next();
                    objectDefinition.setClassid(attributesElement.elementText("class"));
                    objectDefinition.setName(attributesElement.elementText("name"));
                    objectDefinition.setObis(attributesElement.elementText("obis"));
                    AttributeBean attributeBean = new AttributeBean();
                    // Every selected value must carry an attribute child with index and followId
                    // attributes.
                    attributeBean.setIndex(attributesElement.element("attribute").attribute("index").getValue());
                    attributeBean.setFollowId(attributesElement.element("attribute").attribute("followId").getValue());
                    objectDefinition.setDataType(attributesElement.elementText("dataType"));
                    objectDefinition.setAttributeBean(attributeBean);
                    objectDefinitionList.add(objectDefinition);
                }
                profileXmlBean.setSelectedValues(objectDefinitionList);
            }
            XmlManager.getInstance().put(id, profileXmlBean, ValueType.ProfileVal);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        return profileXmlBean;
    }

    /**
     * Same as {@link #getProfileXmlFromId(String)}, but keeps only the selected values
     * whose "phase" text contains the given phase.
     */
    public static ProfileXmlBean getProfileXmlFromId(String id,String phase){
        // The cache key joins id and phase with a hyphen, so id "7010" and phase "13" are cached
        // as "7010-13"; this keeps filtered results apart from the unfiltered profile, which is
        // stored under the bare id in the same ValueType.
        String ky = id + "-" +phase;
        if (XmlManager.getInstance().contains(ky, ValueType.ProfileVal)) {
            return (ProfileXmlBean)XmlManager.getInstance().get(ky, ValueType.ProfileVal);
        }
        ProfileXmlBean profileXmlBean = null;
        try {
            profileXmlBean = new ProfileXmlBean();
            Document doc = parserXmlFile("CLOU_Object_Profile.xml");
            // The same profile element as in the one-argument lookup is read; only the list of
            // selected values differs.
            String xmlpath = getProfileXmlPath(id);
            Element element = (Element)doc.selectSingleNode(xmlpath);
            if(element == null){
                return null;
            }
            String idValue = element.attribute("id").getValue();
            if(id == null || "".equals(id)){
                return null;
            }
            if(idValue.equals(id)){
                profileXmlBean.setId(idValue);
                profileXmlBean.setProfileName(element.elementText("profilename"));
                profileXmlBean.setSelectAccess(element.elementText("selectAccess"));
                profileXmlBean.setRestricting_object(element.elementText("restricting_object"));
                profileXmlBean.setFrom_value(element.elementText("from_value"));
                profileXmlBean.setTo_value(element.elementText("to_value"));
                profileXmlBean.setDataType(element.elementText("dataType"));
                List<ObjectDefinition> objectDefinitionList = new ArrayList<ObjectDefinition>();
                Iterator attributesIter = element.element("selected_values").elementIterator();
                while(attributesIter.hasNext()){
                    Element attributesElement = (Element)attributesIter.next();
                    // Every selected value must have a phase child, because its text is tested
                    // directly.
                    String phaseXml = attributesElement.elementText("phase");
                    // The test is a substring match: phase "2" keeps an entry whose phase text is
                    // "1,2,3", and phase "1" also keeps one whose text is "13". Entries that fail
                    // the test are skipped, so the list can be empty even when the profile exists.
                    if(phaseXml.contains(phase)) {
                        ObjectDefinition objectDefinition = new ObjectDefinition();
                        objectDefinition.setClassid(attributesElement.elementText("class"));
                        objectDefinition.setName(attributesElement.elementText("name"));
                        objectDefinition.setObis(attributesElement.elementText("obis"));
                        AttributeBean attributeBean = new AttributeBean();
                        attributeBean.setIndex(attributesElement.element("attribute").attribute("index").getValue());
                        attributeBean.setFollowId(attributesElement.element("attribute").attribute("followId").getValue());
                        objectDefinition.setDataType(attributesElement.elementText("dataType"));
                        objectDefinition.setAttributeBean(attributeBean);
                        objectDefinitionList.add(objectDefinition);
                    }
                }
                profileXmlBean.setSelectedValues(objectDefinitionList);
            }
            XmlManager.getInstance().put(ky, profileXmlBean, ValueType.ProfileVal);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        return profileXmlBean;
    }

    /**
     * Builds the method definition for an id from the method file in the same way as the attribute
     * lookup, but reads a method child into a MethodBean, and caches the result under
     * ValueType.MethodVal.
     */
    public static XmlBean getXmlMethodBeanById(String id){
        if (XmlManager.getInstance().contains(id, ValueType.MethodVal)) {
            return (XmlBean)XmlManager.getInstance().get(id, ValueType.MethodVal);
        }
        XmlBean xmlBean = null;
        if(id == null || "".equals(id)){
            return null;
        }
        try {
            xmlBean = new XmlBean();
            Document doc = parserXmlFile("CLOU_Object_Method.xml");
            String xmlpath = getXmlPath(id+"");
            Element element = (Element)doc.selectSingleNode(xmlpath);
            if(element == null){
                return null;
            }
            // The XPath matches on the id attribute, so the attribute is present on the element
            // found.
            String idValue = element.attribute("id").getValue();

            if(id == null || "".equals(id)){
                return null;
            }
            if(id.equals(idValue)){
                xmlBean.setId(idValue);
                xmlBean.setClassid(element.elementText("class"));
                xmlBean.setName(element.elementText("name"));
                xmlBean.setObis(element.elementText("obis"));
                xmlBean.setScalerUnit(element.elementText("scalerunit"));
                xmlBean.setDataType(element.elementText("dataType"));
                MethodBean methodBean = new MethodBean();
                // The matched element must have a method child with index and followId attributes.
                methodBean.setIndex(element.element("method").attribute("index").getValue());
                methodBean.setFollowId(element.element("method").attribute("followId").getValue());
                xmlBean.setDataType(element.elementText("dataType"));
                xmlBean.setMethodBean(methodBean);
            }
            XmlManager.getInstance().put(id, xmlBean, ValueType.MethodVal);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        return xmlBean;
    }

    private static String getProfileXmlPath(String id) {
        return "//profile_object[@id='"+id+"']";
    }

    /**
     * Returns every object_definition whose id attribute equals the given Integer written as a
     * string, for example 42 becomes "42". Unlike the single-bean lookup, this neither reads nor
     * writes the XmlManager store, so each call parses the attribute file again.
     */
    public static List<XmlBean> getXmlBeanListById(Integer id){
        List<XmlBean> xmlBeanList = null;
        if(id == null || "".equals(id)){
            return null;
        }
        try {
            xmlBeanList = new ArrayList<XmlBean>();
            Document doc = parserXmlFile("CLOU_Object_Attribute.xml");
            String xmlpath = getXmlPath(id+"");
            // All matching elements are returned, so duplicate ids in the file yield one bean
            // each, in document order.
            List<Element> elements = doc.selectNodes(xmlpath);
            if(elements == null){
                return null;
            }
            for(Element element : elements){
                XmlBean xmlBean = new XmlBean();
                String idValue = element.attribute("id").getValue();

                if(id == null || "".equals(id)){
                    return null;
                }
                // Only elements whose id equals the String form of the Integer are added to the
                // list.
                if(idValue.equals(id+"")){
                    xmlBean.setId(idValue);
                    xmlBean.setClassid(element.elementText("class"));
                    xmlBean.setName(element.elementText("name"));
                    xmlBean.setObis(element.elementText("obis"));
                    xmlBean.setScalerUnit(element.elementText("scalerunit"));

                    AttributeBean attributeBean = new AttributeBean();
                    attributeBean.setIndex(element.element("attribute").attribute("index").getValue());
                    attributeBean.setFollowId(element.element("attribute").attribute("followId").getValue());
                    xmlBean.setDataType(element.elementText("dataType"));
                    xmlBean.setAttributeBean(attributeBean);
                    xmlBeanList.add(xmlBean);
                }
            }

        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        return xmlBeanList;
    }

    /**
     * Returns the scaler and unit for an id, cached under ValueType.ScalerVal. It looks for an
     * object_definition element in the scaler/unit file and copies the name, scaler and unit texts
     * as strings, without converting them to numbers.
     */
    public static ScalerUnitBean getScalerUnitById(String id){
        if (XmlManager.getInstance().contains(id, ValueType.ScalerVal)) {
            return (ScalerUnitBean)XmlManager.getInstance().get(id, ValueType.ScalerVal);
        }
        ScalerUnitBean scalerUnit = null;
        if(id == null || "".equals(id)){
            return null;
        }
        try {
            scalerUnit = new ScalerUnitBean();
            Document doc = parserXmlFile("CLOU_Object_ScalerUnit.xml");
            String xmlpath = getXmlPath(id);
            Element element = (Element)doc.selectSingleNode(xmlpath);
            if(element == null){
                return null;
            }
            // The XPath matches on the id attribute, so the attribute is present on the element
            // found.
            String idValue = element.attribute("id").getValue();
            if(id == null || "".equals(id)){
                return null;
            }
            if(idValue.equals(id)){
                scalerUnit.setId(idValue);
                scalerUnit.setName(element.elementText("name"));
                scalerUnit.setScaler(element.elementText("scaler"));
                scalerUnit.setUnit(element.elementText("unit"));
            }
            XmlManager.getInstance().put(id, scalerUnit, ValueType.ScalerVal);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        return scalerUnit;
    }

    /**
     * Returns the scaler/unit list for a profile id from the profile_object elements of the scaler
     * profile file, cached under ValueType.ProfileScalerVal. Each child of selected_values becomes
     * one ScalerUnitBean, in document order.
     */
    public static ProfileScalerUnit getScalerUnitListById(String id){
        System.currentTimeMillis();
        if (XmlManager.getInstance().contains(id, ValueType.ProfileScalerVal)) {
            return (ProfileScalerUnit)XmlManager.getInstance().get(id, ValueType.ProfileScalerVal);
        }
        ProfileScalerUnit profileScalerUnit = null;
        try {
            profileScalerUnit = new ProfileScalerUnit();
            Document doc = parserXmlFile("CLOU_Object_ScalerUnit_Profile.xml");
            String xmlpath = getProfileXmlPath(id);
            Element element = (Element)doc.selectSingleNode(xmlpath);
            if(element == null){
                return null;
            }
            String idValue = element.attribute("id").getValue();
            if(id == null || "".equals(id)){
                return null;
            }
            if(idValue.equals(id)){
                profileScalerUnit.setId(idValue);
                List<ScalerUnitBean> scalerUnitList = new ArrayList<ScalerUnitBean>();
                Iterator attributesIter = element.element("selected_values").elementIterator();
                while(attributesIter.hasNext()){
                    ScalerUnitBean scalerUnit = new ScalerUnitBean();
                    Element attributesElement = (Element)attributesIter.next();
                    // Each entry's id comes from its own id child element, not from an attribute,
                    // and so can differ from the profile id.
                    scalerUnit.setId(attributesElement.elementText("id"));
                    scalerUnit.setName(attributesElement.elementText("name"));
                    scalerUnit.setScaler(attributesElement.elementText("scaler"));
                    scalerUnit.setUnit(attributesElement.elementText("unit"));
                    scalerUnitList.add(scalerUnit);
                }
                // The list is attached only when the element's id equals the requested id; with no
                // children under selected_values, it is empty.
                profileScalerUnit.setScalerUnit(scalerUnitList);
            }
            XmlManager.getInstance().put(id, profileScalerUnit, ValueType.ProfileScalerVal);
        } catch (DocumentException e) {
            e.printStackTrace();
            return null;
        }
        return profileScalerUnit;
    }

    /**
     * Runs the phase-filtered profile lookup for profile "7010" and phase "13" and discards the
     * result; any exception is printed.
     */
    public static void main(String[] args) {
        try {
            com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlParsers.getProfileXmlFromId("7010","13");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
