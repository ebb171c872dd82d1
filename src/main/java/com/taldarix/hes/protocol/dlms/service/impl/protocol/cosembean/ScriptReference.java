/*
 * Names a script by the logical name of its script table and a selector, built either from a
 * decoded two-element structure or from the "name:selector" text that toString produces, with
 * clone making a field-by-field copy.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;

/** 
 script信息
*/
class ScriptReference implements Cloneable
{
	/** 
	 脚本表OBIS值
	*/
	public final String getScriptLogicalName()
	{
		return scriptLogicalName;
	}
	public final void setScriptLogicalName(String scriptLogicalName)
	{
		this.scriptLogicalName = scriptLogicalName;
	}
	/** 
	 脚本id
	*/
	public final int getScriptSelector()
	{
		return scriptSelector;
	}
	public final void setScriptSelector(int scriptSelector)
	{
		this.scriptSelector = scriptSelector;
	}
	private String scriptLogicalName;
	private int scriptSelector;

	public static ScriptReference CreateFromDlmsData(DlmsDataItem ddi)
	{
		if (ddi == null || !(ddi.getValue() instanceof DlmsStructure))
		{
			return null;
		}
		DlmsStructure ds = (DlmsStructure)((ddi.getValue() instanceof DlmsStructure) ? ddi.getValue() : null);
		if (ds.getItems().length != 2)
		{
			return null;
		}

		ScriptReference result = new ScriptReference();
		if (ds.getItems()[0].getTypeName().compareToIgnoreCase("octetstring") != 0)
		{
			return null;
		}

		// The octet string is passed to DlmsUtils.GetObisOriginal, and a null or empty result
		// rejects the reference.
		result.setScriptLogicalName(DlmsUtils.GetObisOriginal(ds.getItems()[0].getValue().toString()));
		if (result.getScriptLogicalName() == null || "".equals(result.getScriptLogicalName()))
		{
			return null;
		}

		if (ds.getItems()[1].getTypeName().compareToIgnoreCase("longunsigned") != 0)
		{
			return null;
		}

		// The selector is hex text, so "000A" gives 10.
		result.setScriptSelector(Short.parseShort(ds.getItems()[1].getValue().toString(), 16));

		return result;
	}

	@Override
	public String toString()
	{
		return String.format("%1$s:%2$s", this.getScriptLogicalName(), this.getScriptSelector());
	}

	public final boolean LoadFromString(String s)
	{
		if (s == null || "".equals(s))
		{
			return false;
		}
		// The -1 limit keeps trailing empty parts, so "x:" splits into two parts and reaches the
		// later checks instead of failing on the count, while "a:b:c" is rejected.
		String[] ss = s.split("[:]", -1);
		if (ss.length != 2)
		{
			return false;
		}
		if (!DlmsUtils.StringIsObis(ss[0]))
		{
			return false;
		}

		int temp = DlmsUtils.StringIsNum(ss[1]).getLenTag();

		// A result of 0 is treated as failure; both fields are set only after every check passes.
		if (temp == 0) {
			return false;
		}

		setScriptLogicalName(ss[0]);
		setScriptSelector(temp);

		return true;
	}

	@Override
	public final Object clone() {
		ScriptReference newObj = new ScriptReference();
		newObj.setScriptLogicalName(this.getScriptLogicalName());
		newObj.setScriptSelector(this.getScriptSelector());
		return newObj;
	}

}
