/*
 * Names DLMS action result codes, plus two negative codes for local failures, and lets callers
 * look up a constant by its integer code; forValue returns null for any code not listed.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import java.util.HashMap;

public enum ActionResponseDefine {
	ResponseFrameError(-2),
	ClouDlmsError(-1),
	Success(0),
	HardwareFault(1),
	TemporaryFailure(2),
	ReadWriteDenied(3),
	ObjectUndefined(4),
	ObjectClassInconsistent(9),
	ObjectUnavailable(11),
	TypeUnmatched(12),
	ScopeOfAccessViolated(13),
	DataBlockUnavailable(14),
	LongActionAborted(15),
	NoLongActionInProgress(16),
	OtherReason(250);
	ActionResponseDefine(int value) {
		this.intValue = value;
		// Enum constructors run before the class's static initialisers, so the map is created
		// lazily in getMappings rather than by a field initialiser.
		getMappings().put(value, this);
	}
	private int intValue;
	private static HashMap<Integer,ActionResponseDefine> mappings;
	private synchronized static HashMap<Integer,ActionResponseDefine> getMappings() {
		if (mappings == null) {
			mappings = new HashMap<Integer,ActionResponseDefine>();
		}
		return mappings;
	}
	public int getValue() {
		return this.intValue;
	}
	public static ActionResponseDefine forValue(int value) {
		return getMappings().get(value);
	}
}
