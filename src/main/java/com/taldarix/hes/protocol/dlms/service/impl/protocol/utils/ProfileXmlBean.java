/*
 * Describes a profile read from XML: the inherited id and data type, selective-access settings
 * (restricting object and from/to values), and the capture columns as ObjectDefinition entries.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import java.util.List;

/**
 * 曲线对象定义: 选择性访问参数与捕获列
 */
public class ProfileXmlBean extends CommonXmlBean {

	private String profileName;
	private String selectAccess;
	private String restricting_object;
	private String from_value;
	private String to_value;
	private List<ObjectDefinition> selectedValues;

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setSelectAccess(String selectAccess) {
		this.selectAccess = selectAccess;
	}

	public String getRestricting_object() {
		return restricting_object;
	}

	public void setRestricting_object(String restricting_object) {
		this.restricting_object = restricting_object;
	}

	public void setFrom_value(String from_value) {
		this.from_value = from_value;
	}

	public void setTo_value(String to_value) {
		this.to_value = to_value;
	}

	public List<ObjectDefinition> getSelectedValues() {
		return selectedValues;
	}

	/**
	 * The list is stored by reference, not copied.
	 */
	public void setSelectedValues(List<ObjectDefinition> selectedValues) {
		this.selectedValues = selectedValues;
	}
}
