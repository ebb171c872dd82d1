/*
 * Holds one configuration entry: its class id, OBIS code, name, attribute and method descriptions,
 * and scaler-unit text. It extends CommonXmlBean and adds plain getters, setters and a toString.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

public class XmlBean extends CommonXmlBean{

	private String classid;
	private String obis;
	private String name;
	private AttributeBean attributeBean;
	private MethodBean methodBean;
	/**
	 * Stored as raw text. This class never parses or checks it.
	 */
	private String scalerUnit;
	
	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getObis() {
		return obis;
	}

	public void setObis(String obis) {
		this.obis = obis;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AttributeBean getAttributeBean() {
		return attributeBean;
	}

	public void setAttributeBean(AttributeBean attributeBean) {
		this.attributeBean = attributeBean;
	}

	public String getScalerUnit() {
		return scalerUnit;
	}

	public void setScalerUnit(String scalerUnit) {
		this.scalerUnit = scalerUnit;
	}
	
public MethodBean getMethodBean() {
		return methodBean;
	}

	public void setMethodBean(MethodBean methodBean) {
		this.methodBean = methodBean;
	}

   /**
    * Runs CommonXmlBean's no-argument constructor, and every field starts as null.
    */
   public XmlBean() {
	   super();
	}

@Override
public String toString() {
	// The nested attribute and method beans appear through their own toString, or as "null" when
	// unset.
	return "XmlBean [classid=" + classid + ", obis=" + obis + ", name=" + name + ", attributeBean=" + attributeBean
			+ ", methodBean=" + methodBean + ", scalerUnit=" + scalerUnit + "]";
}


}
