/*
 * Signals a DLMS failure after which processing cannot go on. Being an IOException, it must be
 * caught or declared.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.exception;

/**
 * 无法继续处理的DLMS异常
 */
public class FatalDlmsException extends DlmsException {

	private static final long serialVersionUID = 1L;

	public FatalDlmsException(ExceptionId exceptionId, Fault fault, String message) {
		super(exceptionId, fault, message);
	}
}
