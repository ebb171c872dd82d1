/*
 * Base bean for objects defined in XML, holding a function code id and a data format string;
 * ProfileXmlBean extends it.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

/**
 * XML对象定义的公共部分: 功能码id与数据格式
 */
public class CommonXmlBean {

	private String id;
	private String dataType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
