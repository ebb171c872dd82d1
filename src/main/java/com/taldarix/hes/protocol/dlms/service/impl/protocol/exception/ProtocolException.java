/*
 * Unchecked exception for protocol-handling errors; it carries only a message, with no cause.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.exception;

/**
 * 协议处理异常
 */
public class ProtocolException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProtocolException(String message) {
		super(message);
	}
}
