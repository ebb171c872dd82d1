/*
 * Unchecked exception for a call made while an object's state does not allow it.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.exception;

/**
 * 对象状态不允许当前操作
 */
public class InvalidOperationException extends IllegalStateException {

	private static final long serialVersionUID = 1L;

	public InvalidOperationException(String message) {
		super(message);
	}
}
