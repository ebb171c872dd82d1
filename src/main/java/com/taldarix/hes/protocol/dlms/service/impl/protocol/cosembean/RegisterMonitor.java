/*
 * Holds a register monitor's thresholds (attribute 2), monitored value definition (attribute 3)
 * and action sets (attribute 4), each filled by dlmsDataHandle from a decoded item. Thresholds are
 * also rendered as a comma-joined string for display, and GetCurrentThresholdsActions pairs them
 * by position with the action sets. SetThresholds builds the array item to write from a decimal
 * string and stages it in thresholdsToSet, which updateAttributeValue(2) then makes the cached
 * thresholds.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ScalerUnitUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegisterMonitor extends CosemIc
{
	/** 
	 阈值(和被监控属性类型一样)
	*/
	public final ArrayList<DlmsDataItem> getThresholds()
	{
		return thresholds;
	}
	private ArrayList<DlmsDataItem> thresholds;
	/** 
	 阈值设置(用于修改)
	*/
	private ArrayList<DlmsDataItem> thresholdsToSet;
	/** 
	 监控属性对象定义
	*/
	public final ValueDefinition getMonitoredValue()
	{
		return monitoredValue;
	}
	private ValueDefinition monitoredValue;
	/** 
	 动作集
	*/
	public final ArrayList<ActionSet> getActions()
	{
		return actions;
	}
	private ArrayList<ActionSet> actions;






	public final void GetThresholds()
	{
	}

	public final void GetMonitoredValue()
	{
	}

	public final void GetActions()
	{
	}


	/** 
	 将阈值与对应的动作集组合成列表(数量不一致时返回null)
	 
*/
	public final ArrayList<ThresholdAction> GetCurrentThresholdsActions()
	{
		// Thresholds and action sets are matched by position, so a missing list or a count
		// mismatch gives null instead of a partial pairing; each pair holds clones rather than the
		// cached objects.
		if (thresholds == null || actions == null || thresholds.size() != actions.size())
		{
			return null;
		}

		ArrayList<ThresholdAction> result = new ArrayList<ThresholdAction>();
		for (int i = 0; i < thresholds.size(); i++)
		{
			ThresholdAction ta = new ThresholdAction();
			ta.setThreshold((DlmsDataItem)thresholds.get(i).clone());
			ta.setAction((ActionSet)actions.get(i).clone());
			result.add(ta);
		}
		return result;
	}




	@Override
	public DataObject dlmsDataHandle(byte attrIndex, DlmsDataItem ddi, XmlBean bean)
	{
		switch (attrIndex)
		{
			case 2:
				return BuildThresholds(ddi);
			case 3:
				return BuildMonitoredValue(ddi);
			case 4:
				return BuildActions(ddi);
			default:
				break;
		}
		return null;

	}

	private DataObject BuildThresholds(DlmsDataItem ddi)
	{
		DataObject dataObject = new DataObject();
		// Anything but an array clears the cache and returns an empty DataObject with no type or
		// value.
		if (ddi == null || ddi.getTypeName().compareToIgnoreCase("array") != 0)
		{
			this.thresholds = null;

		}
		else
		{
			DlmsArray da = (DlmsArray)((ddi.getValue() instanceof DlmsArray) ? ddi.getValue() : null);
			ArrayList<DlmsDataItem> temps = new ArrayList<DlmsDataItem>();
			temps.addAll(Arrays.asList(da.getItems()));
			thresholds = temps;
			StringBuffer stringBuffer = new StringBuffer();
			if (temps.size() > 0)
			{
				for (DlmsDataItem dataItem : temps)
				{
					DataObject data = new DataObject();
					data.setType(dataItem.getTypeName());
					data.setValue(dataItem.getValue());
					stringBuffer.append(ScalerUnitUtil.DataWithNormalString(data)).append(",");
				}
				// Drops the comma left after the last element, so two thresholds render as "a,b";
				// an empty array renders as an empty string.
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			}
			dataObject.setType(ddi.getTypeName());
			dataObject.setValue(stringBuffer.toString());
		}
		return dataObject;
	}

	private DataObject BuildMonitoredValue(DlmsDataItem ddi)
	{
		DataObject dataObject = new DataObject();
		if (ddi != null)
		{
			monitoredValue = ValueDefinition.CreateFromDlmsData(ddi);
			dataObject.setValue(monitoredValue);
		}
		else
		{
			monitoredValue = null;
		}
		return dataObject;
	}

	private DataObject BuildActions(DlmsDataItem ddi)
	{
		DataObject dataObject = new DataObject();
		if (ddi == null || ddi.getTypeName().compareToIgnoreCase("array") != 0)
		{
			this.actions = null;
			return dataObject;
		}
		else
		{
			DlmsArray da = (DlmsArray)((ddi.getValue() instanceof DlmsArray) ? ddi.getValue() : null);
			ArrayList<ActionSet> temps = new ArrayList<ActionSet>();
			boolean isOk = true;
			// One action set that fails to parse discards the whole list: actions becomes null and
			// the DataObject carries no value.
			for (int i = 0; i < da.getItems().length; i++)
			{
				ActionSet temp = ActionSet.CreateFromDlmsData(da.getItems()[i]);
				if (temp == null)
				{
					isOk = false;
					break;
				}
				temps.add(temp);
			}

			if (isOk)
			{
				this.actions = temps;
				dataObject.setValue(actions);
				return dataObject;
			}
			else
			{
				this.actions = null;
				return dataObject;
			}
		}
	}




	/** 
	 返回阈值
	 
 @param clone 
 @return  DLMS数据项
*/
	public final ArrayList<DlmsDataItem> DownloadThresholds(boolean clone)
	{
		// Only with clone true and thresholds present is a new list of cloned items built;
		// otherwise the cached list itself, or null, is returned.
		if (clone && thresholds != null)
		{
			ArrayList<DlmsDataItem> result = new ArrayList<DlmsDataItem>(thresholds.size());

			for (int i = 0; i < thresholds.size(); i++)
			{
				result.add((DlmsDataItem)thresholds.get(i).clone());
			}

			return result;
		}
		else
		{
			return thresholds;
		}
	}




	/** 
	 设置阈值
	 
 @param value  
*/
	public final DlmsDataItem SetThresholds(String value)
	{
		// Each comma-separated part must be a decimal int, since Integer.parseInt throws
		// NumberFormatException otherwise; for "100,2000" the items get values "00000064" and
		// "000007D0", typed doublelongunsigned.
		String[] strs = value.split(",");
		List<DlmsDataItem> thres = new ArrayList<DlmsDataItem>();
		List<String> strList = Arrays.asList(strs);
		for (String str : strList)
		{
			DlmsDataItem ddiDataItem = new DlmsDataItem();
			ddiDataItem.setTypeName("doublelongunsigned");
			ddiDataItem.setValue(String.format("%08X", Integer.parseInt(str)));
			thres.add(ddiDataItem);
		}
		// Staged only: the cached thresholds change when updateAttributeValue(2) runs, and the
		// returned array item is not sent here.
		this.thresholdsToSet = new ArrayList<DlmsDataItem>(thres);
		DlmsDataItem ddi = new DlmsDataItem();
		ddi.setTypeName("array");
		DlmsArray da = new DlmsArray();
		da.setItems(thres.toArray(new DlmsDataItem[0]));
		ddi.setValue(da);
		return ddi;
	}





	@Override
	protected void updateAttributeValue(byte attrIndex)
	{
		switch (attrIndex)
		{
			case 2:
				this.thresholds = this.thresholdsToSet;
				break;

		}
	}








}
