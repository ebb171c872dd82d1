/*
 * Bundles the three byte arrays of one AES-GCM step. The setters store each array by reference, so
 * the caller and this object share them.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

/**
 * AES-GCM运算结果: 认证标签、密文、明文
 */
public class ReturnResult {

	private byte[] tag;
	private byte[] cipher;
	private byte[] plainText;

	public byte[] getTag() {
		return tag;
	}
	public void setTag(byte[] tag) {
		this.tag = tag;
	}
	public byte[] getCipher() {
		return cipher;
	}
	public void setCipher(byte[] cipher) {
		this.cipher = cipher;
	}
	public byte[] getPlainText() {
		return plainText;
	}
	public void setPlainText(byte[] plainText) {
		this.plainText = plainText;
	}
}
