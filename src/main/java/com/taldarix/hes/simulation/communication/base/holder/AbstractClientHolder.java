/*
 * Shared base for a simulated metering terminal that dials a server over TCP. One static Netty
 * Bootstrap and event loop serve every terminal, so start sets host, port and pipeline on it under
 * a lock and then connects. After a fixed five-second wait, a successful connection sets the link
 * to Connected, bumps the global connection count and calls the subclass login. Later sends and
 * closes go through the stored channel, while the meter calendar and upgrade bookkeeping are
 * per-terminal state read and set by subclasses and handlers.
 */
package com.taldarix.hes.simulation.communication.base.holder;

import com.taldarix.hes.protocol.core.base.dataframe.DataFrame;
import com.taldarix.hes.protocol.core.util.Tool;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.util.SimulationUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public abstract class AbstractClientHolder implements ClientHolder {
	private static final Logger logger = Logger.getLogger(AbstractClientHolder.class);

	protected	String      	termAddress;
	protected	int				port;
	protected	String			host;
	protected	int				heartbeatCycle;//心跳周期s
	protected	SocketChannel	socketChannel;
	protected   Calendar        meterCalendar;//仿真样本点时间

	/**
	 * Static, so these twenty threads are shared by every terminal rather than created per
	 * instance.
	 */
	protected static final EventExecutorGroup group = new DefaultEventExecutorGroup(20);//业务处理线程池

	protected	LinkState linkState=LinkState.Disconnected;
	protected   boolean	firstLoginFinished;//终端首次登录成功标志
	protected	static EventLoopGroup eventLoopGroup=	new NioEventLoopGroup();//网络收发线程池
	protected	static	Bootstrap bootstrap = new Bootstrap();
	protected   byte[] updateInfos;//终端广播式远程升级信息
	/**
	 * A copy-on-write list lets reads and adds from different threads work without a lock;
	 * addReceivedIndex keeps each frame number only once.
	 */
	protected 	List<Integer> receivedIndexs=new CopyOnWriteArrayList<Integer>(); //收到的广播式远程升级帧号

	static {
		bootstrap.channel(NioSocketChannel.class);
		bootstrap.option(ChannelOption.SO_KEEPALIVE, true)
				.option(ChannelOption.TCP_NODELAY, true)
				.option(ChannelOption.ALLOCATOR, UnpooledByteBufAllocator.DEFAULT);
		bootstrap.group(eventLoopGroup);
	}

	/**
	 * The meter clock starts one hour behind the wall clock at construction; built at 10:30, it
	 * reads 09:30.
	 */
	public  AbstractClientHolder() {
		Calendar calendar=Calendar.getInstance();
		calendar.add(Calendar.HOUR_OF_DAY, -1);
		this.meterCalendar=calendar;
	}

	/**
	 * 启动仿真终端
	 */
	@Override
	public void start() {
		ChannelFuture future=null;
		// The lock keeps another terminal's start from replacing the shared remote address or
		// handler between these settings and connect.
		synchronized(bootstrap){
			bootstrap.remoteAddress(host, port);

			bootstrap.handler(new ChannelInitializer<SocketChannel>() {
				@Override
				protected void initChannel(SocketChannel socketChannel) throws Exception {
					// Idle times are in seconds and are read from heartbeatCycle when the channel
					// initializes, so the field must be set before start.
					socketChannel.pipeline().addLast(new IdleStateHandler(heartbeatCycle, heartbeatCycle, heartbeatCycle));//设置心跳
					socketChannel.pipeline().addLast("encoder", new ByteArrayEncoder());//添加编码
					socketChannel.pipeline().addLast("decoder", new ByteArrayDecoder());//添加解码
					// A new handler is created for each channel, so terminals never share handler
					// state.
					socketChannel.pipeline().addLast(createClientHandler());//添加业务处理
				}
			});
			try {
				future = bootstrap.connect(host, port);
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("terminal "+termAddress+" connect to server failed:"+e.toString());
				return;
			}
		}
		// This is a fixed wait, not an await on the future: a connect not done within five seconds
		// reports isSuccess false here, so no login is sent and socketChannel and linkState keep
		// their earlier values.
		Tool.sleep(5000L);
		if(future.isSuccess()) {
			socketChannel = (SocketChannel) future.channel();
			linkState=LinkState.Connected;
			SimulationUtil.connectionNum++;
			logger.info("terminal " +termAddress+ " connect to server successfully!");
			terminalLogin();
		}
	}

	/**
	 * 创建clientHandler
	 */
	protected abstract AbstractClientHandler createClientHandler();

	/**
	 * 发送DataFrame并日志输出
	 * @param dataFrame
	 */
	@Override
	public void sendDataFrame(DataFrame dataFrame) {
		// Needs socketChannel from a successful start; writeAndFlush is asynchronous, so the log
		// line means the frame was queued, not delivered.
		socketChannel.writeAndFlush(dataFrame.getFrame());
		logger.info(new Date()+" ==> terminal " + termAddress + " send message:"+dataFrame.show()+   " - "+SimulationUtil.getIpPortFromChannel(socketChannel));
	}
	/**
	 * 关闭连接
	 */
	@Override
	public void closeChannel() {
		closeChannel(false);
	}

	@Override
	public void closeChannel(boolean sync) {
		try {
			ChannelFuture channelFuture=socketChannel.close();
			// Only the sync variant blocks until the channel is closed; an interrupt while waiting
			// is printed and swallowed.
			if(sync)
				channelFuture.sync();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置目标端口
	 * @param port
	 */
	@Override
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * 设置目标ip地址
	 * @param host
	 */
	@Override
	public void setHost(String host) {
		this.host = host;
	}

	@Override
	public LinkState getLinkState() {
		return linkState;
	}

	@Override
	public void setLinkState(LinkState linkState) {
		this.linkState = linkState;
	}

	@Override
	public void setFirstLoginFinished(boolean firstLoginFinished) {
		this.firstLoginFinished = firstLoginFinished;
	}

	/**
	 * 获取终端物理地址
	 */
	@Override
	public String getTermAddress() {
		return termAddress;
	}

	@Override
	public byte[] getUpdateInfos() {
		return updateInfos;
	}

	@Override
	public void setUpdateInfos(byte[] updateInfos) {
		this.updateInfos = updateInfos;
	}

	@Override
	public void addReceivedIndex(int index) {
		if(!receivedIndexs.contains(index))
			receivedIndexs.add(index);
	}

	@Override
	public void clearReceivedIndexs() {
		receivedIndexs.clear();
	}

	/**
	 * 设置仿真电表日期
	 * @param year 年
	 * @param month 月
	 * @param day   日
	 */
	@Override
	public void setMeterDate(int year,int month,int day) {
		// Calendar months start at 0, so month 3 is stored as index 2, and the time of day is left
		// untouched. A lenient Calendar rolls out-of-range values over, so month 13 becomes
		// January of the next year.
		meterCalendar.set(year, month-1, day);
	}

	/**
	 * 设置仿真电表时间
	 * @param hour 时
	 * @param minute 分
	 * @param second 秒
	 */
	@Override
	public void setMeterTime(int hour,int minute,int second) {
		// Only hour, minute and second change; the date and milliseconds stay as they were.
		meterCalendar.set(Calendar.HOUR_OF_DAY, hour);
		meterCalendar.set(Calendar.MINUTE, minute);
		meterCalendar.set(Calendar.SECOND, second);
	}

	@Override
	public Calendar getMeterCalendar() {
		// Returns the live Calendar, so changes made by the caller move this terminal's clock.
		return meterCalendar;
	}
}
