/*
 * Represents one script as an identifier plus its list of action specifications, built from a
 * decoded two-element structure item.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import java.util.ArrayList;

/** 
 脚本属性
*/
public class Script
{
	/** 
	 脚本id
	*/
	public final int getScriptIdentifier()
	{
		return privateScriptIdentifier;
	}
	public final void setScriptIdentifier(int value)
	{
		privateScriptIdentifier = value;
	}
	/** 
	 动作列表
	*/
	public final ArrayList<ActionSpecification> getActions()
	{
		return privateActions;
	}
	public final void setActions(ArrayList<ActionSpecification> value)
	{
		privateActions = value;
	}
	private int privateScriptIdentifier;
	private ArrayList<ActionSpecification> privateActions;

	public static Script CreateFromDlmsData(DlmsDataItem ddi)
	{
		// Returns null for a wrong shape: a non-structure, an item count other than two, an
		// identifier that is not longunsigned, or a second item that is not an array.
		if (ddi == null || !(ddi.getValue() instanceof DlmsStructure))
		{
			return null;
		}
		DlmsStructure ds = (DlmsStructure)((ddi.getValue() instanceof DlmsStructure) ? ddi.getValue() : null);
		if (ds.getItems().length != 2)
		{
			return null;
		}

		Script result = new Script();

		if (ds.getItems()[0].getTypeName().compareToIgnoreCase("longunsigned") != 0)
		{
			return null;
		}

		// The identifier is hex text, so "0005" gives 5.
		result.setScriptIdentifier(Short.parseShort(ds.getItems()[0].getValue().toString(), 16));

		DlmsArray da = (DlmsArray)((ds.getItems()[1].getValue() instanceof DlmsArray) ? ds.getItems()[1].getValue() : null);
		if (da == null)
		{
			return null;
		}

		result.setActions(new ArrayList<ActionSpecification>());
		// A single unparseable action discards the whole script; an empty array gives an empty
		// action list.
		for (int i = 0; i < da.getItems().length; i++)
		{
			ActionSpecification temp = ActionSpecification.CreateFromDlmsData(da.getItems()[i]);
			if (temp == null)
			{
				return null;
			}
			result.getActions().add(temp);
		}
		return result;
	}

	@Override
	public String toString()
	{
		return "Script [privateScriptIdentifier=" + privateScriptIdentifier + ", privateActions=" + privateActions
				+ "]";
	}
	
}
