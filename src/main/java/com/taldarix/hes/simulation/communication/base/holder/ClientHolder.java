package com.taldarix.hes.simulation.communication.base.holder;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.simulation.common.LinkState;

import java.util.Calendar;

/**
 * Implementations connect in start(), so setHost and setPort must be called first.
 */
public interface ClientHolder {
	
	/**
	 * 启动仿真终端
	 */
	public void start();
	
	/**
	 * 发送登录报文
	 */
	public void terminalLogin();
	
	/**
	 * 回复主站询问
	 */
	public void terminalAuth();
	
	/**
	 * 发送心跳报文
	 */
	public void terminalHeartBeat();
	
	/**
	 * 终端上报数据
	 */
	public void terminalMeasureRun();
	
	 /**
     * 发送DataFrame报文
     */
	public void sendDataFrame(DataFrame dataFrame);
	
	/**
	 * 关闭连接
	 */
	public void closeChannel();
	
	/**
	 * With sync true, this call blocks until the channel has closed; closeChannel() is the
	 * non-waiting form.
	 */
	public void closeChannel(boolean sync);
	
	/**
	 * 设置目标端口
	 * @param port
	 */
	public void setPort(int port);
	
	/**
	 * 设置目标ip地址
	 * @param host
	 */
	public void setHost(String host) ;
	
	public LinkState getLinkState();

	public void setLinkState(LinkState linkState);

	public void setFirstLoginFinished(boolean firstLoginFinished);

	public String getTermAddress() ;
	
	public byte[] getUpdateInfos() ;

	public void setUpdateInfos(byte[] updateInfos);
	
	/**
	 * In AbstractClientHolder a number already recorded is not added again.
	 */
	public void addReceivedIndex(int index) ;

	public void clearReceivedIndexs() ;
	
	/**
	 * 设置仿真电表日期
	 * @param year 年
	 * @param month 月
	 * @param day   日
	 */
	public void setMeterDate(int year,int month,int day) ;
	
	/**
	 * 设置仿真电表时间
	 * @param hour 时
	 * @param minute 分
	 * @param second 秒
	 */
	public void setMeterTime(int hour,int minute,int second) ;
	
	/**
	 * In AbstractClientHolder this is the holder's own mutable calendar, not a copy.
	 */
	public Calendar getMeterCalendar();
}
