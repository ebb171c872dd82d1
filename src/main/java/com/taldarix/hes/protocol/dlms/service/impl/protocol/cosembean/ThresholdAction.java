/*
 * Pairs a threshold value, held as a DlmsDataItem of the monitored attribute's type, with the
 * action set for crossing it. It is a mutable bean and does no validation.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

/**
 阈值与对应动作集的组合 (RegisterMonitor.GetCurrentThresholdsActions 的结果项)
*/
public class ThresholdAction
{
	/** 
	 阈值(和被监控属性类型一样)
	*/
	private DlmsDataItem threshold;
	/** 
	 越限动作集
	*/
	private ActionSet action;

	public ThresholdAction()
	{
	}

	public final DlmsDataItem getThreshold()
	{
		return threshold;
	}
	public final void setThreshold(DlmsDataItem value)
	{
		threshold = value;
	}
	public final ActionSet getAction()
	{
		return action;
	}
	public final void setAction(ActionSet value)
	{
		action = value;
	}
}
