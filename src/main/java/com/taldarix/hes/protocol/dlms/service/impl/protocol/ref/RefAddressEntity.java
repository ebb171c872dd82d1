/*
 * Returns two results of address parsing together: the HDLC address found, and the position in the
 * PDU where parsing continues.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.AAddress;

/**
 * 从PDU解析出的HDLC地址及其后的位置
 */
public class RefAddressEntity {

	private AAddress address;
	/**
	 * Defaults to 0 until setIndex is called.
	 */
	private int index;

	public AAddress getAddress() {
		return address;
	}

	public void setAddress(AAddress address) {
		this.address = address;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
