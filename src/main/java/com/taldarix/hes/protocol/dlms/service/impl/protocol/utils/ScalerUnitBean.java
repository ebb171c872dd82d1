/*
 * Holds the scaler and unit for one value, all as strings. Since the scaler is a power of ten, a
 * scaler of "-2" turns a raw 12345 into 123.45.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

/**
 * 换算系数与单位: scaler为10的幂次，scaler与unit均为空时不换算
 */
public class ScalerUnitBean {

	private String id;
	private String name;
	private String scaler;
	private String unit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScaler() {
		return scaler;
	}

	public void setScaler(String scaler) {
		this.scaler = scaler;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
