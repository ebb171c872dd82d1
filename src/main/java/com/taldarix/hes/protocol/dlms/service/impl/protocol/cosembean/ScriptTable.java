/*
 * Reads a script table's scripts attribute (index 2) and builds the argument for running a script.
 * GetScripts asks the base class for attribute 2, dlmsDataHandle passes the decoded item to
 * BuildScripts, which caches the parsed list in scripts, and ScriptExecute only returns a
 * longunsigned item holding the chosen identifier.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.util.ArrayList;

/** 
 实现DLMS/COSEM Scripter接口(类别9)
*/
public class ScriptTable extends CosemIc
{
	/** 
	 可以被执行的脚本
	*/
	public final ArrayList<Script> getScripts()
	{
		return scripts;
	}
	private ArrayList<Script> scripts;

	public final void GetScripts()
	{
		GetAttributeData((byte)2);
	}


	@Override
	public DataObject dlmsDataHandle(byte attrIndex, DlmsDataItem ddi, XmlBean xmlBean)
	{
		DataObject dataObject = new DataObject();
		switch (attrIndex)
		{
			case 2:
				return BuildScripts(ddi, xmlBean);
			default:
				break;
		}
		// Other indexes return an empty DataObject rather than null.
		return dataObject;

	}

	/** 
	 分析脚本表
	 
*/
	private DataObject BuildScripts(DlmsDataItem ddi, XmlBean xmlBean)
	{
		DataObject dataObject = new DataObject();
		if (ddi == null || ddi.getTypeName().compareToIgnoreCase("array") != 0)
		{
			this.scripts = null;
		}
		else
		{
			DlmsArray da = (DlmsArray)((ddi.getValue() instanceof DlmsArray) ? ddi.getValue() : null);
			ArrayList<Script> temps = new ArrayList<Script>();
			boolean isOk = true;
			// All-or-nothing: one script that fails to parse leaves scripts null.
			for (int i = 0; i < da.getItems().length; i++)
			{
				Script temp = Script.CreateFromDlmsData(da.getItems()[i]);
				if (temp == null)
				{
					isOk = false;
					break;
				}
				temps.add(temp);
			}

			if (isOk)
			{
				this.scripts = temps;
			}
			else
			{
				this.scripts = null;
			}
		}
		dataObject.setValue(scripts);
		dataObject.setType(ddi.getTypeName());
		return dataObject;
	}


	@Override
	protected void updateAttributeValue(byte attrIndex)
	{

	}






	/** 
	 构建action请求
	 
*/
	public DlmsDataItem ScriptExecute(int scriptId)
	{
		DlmsDataItem ddi = new DlmsDataItem();
		ddi.setTypeName("longunsigned");
		// The identifier is written as four hex digits, so 3 becomes "0003".
		ddi.setValue(String.format("%04X", scriptId));
		return ddi;
	}

}
