package com.taldarix.hes.protocol.dlms.service.impl.protocol.utils;

/**
 * 对象方法定义(方法序号)
 */
public class MethodBean {

	private String index;
	private String followId;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setFollowId(String followId) {
		this.followId = followId;
	}
}
