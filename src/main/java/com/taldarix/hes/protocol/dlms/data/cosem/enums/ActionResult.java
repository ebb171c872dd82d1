/*
 * Lists the DLMS action-result codes. Each constant stores its wire code, which getId returns. The
 * codes have gaps: 5 to 8 and 10 are absent, and other_reason jumps to 250.
 */
package com.taldarix.hes.protocol.dlms.data.cosem.enums;

public enum ActionResult implements EnumInterface {
	success(0),hardware_fault(1),temporary_failure(2),read_write_denied(3),object_undefined(4),
	object_class_inconsistent(9),object_unavailable(11),type_unmatched(12),
	scope_of_access_violated(13),data_block_unavailable(14),long_action_aborted(15),
	no_long_action_in_progress(16),other_reason(250);
	private int id;
	public int getId() {
		return this.id;
	}
	@Override
	public String getDescription() {
		return null;
	}
	private ActionResult(int id) {
		this.id=id;
	}

}
