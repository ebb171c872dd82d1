/*
 * Holds the up and down script references of an action set and builds them from a two-element DLMS
 * structure. Each element is handed to ScriptReference.CreateFromDlmsData. A wrong shape or any
 * element that fails to parse yields null rather than a half-filled object. clone gives each
 * present reference its own clone call.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

/** 
 Action-Set ::= SEQUENCE
 {
   action-up Script,
   action-down Script
 }
*/
class ActionSet implements Cloneable
{
	private ScriptReference actionUp;
	public final ScriptReference getActionUp()
	{
		return actionUp;
	}
	public final void setActionUp(ScriptReference value)
	{
		actionUp = value;
	}
	private ScriptReference actionDown;
	public final ScriptReference getActionDown()
	{
		return actionDown;
	}
	public final void setActionDown(ScriptReference value)
	{
		actionDown = value;
	}
	public static ActionSet CreateFromDlmsData(DlmsDataItem ddi)
	{
		if (ddi == null || !(ddi.getValue() instanceof DlmsStructure))
		{
			return null;
		}
		DlmsStructure ds = (DlmsStructure)(ddi.getValue() instanceof DlmsStructure ? ddi.getValue() : null);
		if (ds.getItems().length != 2)
		{
			return null;
		}
		ActionSet result = new ActionSet();
		result.setActionUp(ScriptReference.CreateFromDlmsData(ds.getItems()[0]));
		// A failed first element returns at once, so the second element is never parsed.
		if (result.getActionUp() == null)
		{
			return null;
		}
		result.setActionDown(ScriptReference.CreateFromDlmsData(ds.getItems()[1]));
		if (result.getActionDown() == null)
		{
			return null;
		}
		return result;
	}
	public final Object clone()
	{
		ActionSet newObj = new ActionSet();
		// Null references stay null in the copy; each present one is replaced by the result of its
		// clone() instead of being copied by reference.
		if (this.getActionUp() != null)
		{
			newObj.setActionUp((ScriptReference) actionUp.clone());
		}
		if (this.getActionDown() != null)
		{
			newObj.setActionDown((ScriptReference) actionDown.clone());
		}
		return newObj;
	}
}
