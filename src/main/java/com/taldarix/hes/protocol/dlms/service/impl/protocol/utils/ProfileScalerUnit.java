/*
 * Holds an id paired with a list of ScalerUnitBean entries, with plain accessors and a toString
 * that prints both fields.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

import java.util.List;

public class ProfileScalerUnit {
	private String id;

	private List<ScalerUnitBean> scalerUnit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<ScalerUnitBean> getScalerUnit() {
		return scalerUnit;
	}

	public void setScalerUnit(List<ScalerUnitBean> scalerUnit) {
		this.scalerUnit = scalerUnit;
	}

	@Override
	public String toString() {
		return "ProfileScalerUnit [id=" + id + ", scalerUnit=" + scalerUnit + "]";
	}

}
