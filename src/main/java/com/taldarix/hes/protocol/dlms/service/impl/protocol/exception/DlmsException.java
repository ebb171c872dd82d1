/*
 * Checked DLMS communication failure whose message folds in an error id and whether the system or
 * the user is at fault.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.exception;

import java.io.IOException;

/**
 * DLMS通信异常
 */
public class DlmsException extends IOException {

	private static final long serialVersionUID = 1L;

	public enum ExceptionId {
		UNKNOWN, AUTHENTICATION_ERROR, AUTHENTICATION_REQUIRED, CONNECTION_ESTABLISH_ERROR, UNKNOWN_ASSOCIATION_RESULT
	}

	public enum Fault {
		SYSTEM, USER
	}

	public DlmsException(ExceptionId exceptionId, Fault fault, String message) {
		// The message reads, for example, "AUTHENTICATION_ERROR (USER): bad key". The id and fault
		// are kept only inside this text, not as fields.
		super(exceptionId + " (" + fault + "): " + message);
	}
}
