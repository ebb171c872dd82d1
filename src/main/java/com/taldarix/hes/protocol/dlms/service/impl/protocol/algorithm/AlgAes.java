/*
 * Encrypts single 16-byte blocks with AES in ECB mode without padding, through the JCE. Key
 * expansion is left to the Cipher, so ExpandKey only returns a copy of the key.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128单块加密(ECB)，供AlgAesGcm使用
 */
public class AlgAes {

	/**
	 * 密钥扩展由JCE完成，这里直接返回密钥
	 */
	public static byte[] ExpandKey(byte[] key) {
		return key.clone();
	}

	/**
	 * 加密一个16字节的块，返回新数组
	 */
	public static byte[] EncryptProcess(byte[] block, byte[] expandedKey) {
		try {
			// A new Cipher is made on every call, so no state carries over between blocks. Any JCE
			// failure, such as a bad key length, surfaces as IllegalStateException.
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(expandedKey, "AES"));
			// Only block[0..15] is encrypted, so a shorter block fails.
			return cipher.doFinal(block, 0, 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
