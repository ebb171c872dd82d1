/*
 * Base Netty inbound handler for a simulated terminal's connection. It logs each received byte
 * array and filters it through a subclass validity check. While the link is logged in and idle, it
 * sends a heartbeat through the holder. On disconnect it lowers the global connection count and
 * marks the holder Disconnected.
 */
package com.taldarix.hes.simulation.communication.base.handler;

import com.taldarix.hes.protocol.core.util.CodeCUtil;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;
import com.taldarix.hes.simulation.util.SimulationUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

import org.apache.log4j.Logger;

public abstract class AbstractClientHandler extends SimpleChannelInboundHandler<Object> {
	private static final Logger logger = Logger.getLogger(AbstractClientHandler.class);

	protected	ClientHolder  clientHolder;  

	public AbstractClientHandler(ClientHolder  clientHolder) {
		this.clientHolder=clientHolder;
	}

	/**
	 * 接收到的报文处理，报文无效时返回null
	 */
	protected byte[] handlerReceivedMsg(Object msg, ChannelHandlerContext ctx) {
		// The pipeline's ByteArrayDecoder delivers byte[] messages, so this cast holds for
		// anything passed on by it.
		byte[] receivedMsg=(byte[])msg;
		if(receivedMsg!=null) {
			// The hex text is built before validation so that both log lines can show the raw
			// frame.
			String hexStr=CodeCUtil.ByteArrayToHexStr(receivedMsg, 0, receivedMsg.length, " ");
			if(!checkReceivedMsgValid(receivedMsg)) {
				logger.info(" <== terminal "+clientHolder.getTermAddress()+" receive invalid message: "+hexStr+" - "+SimulationUtil.getIpPortFromCtx(ctx));
				// Null tells the subclass caller to drop the frame.
				receivedMsg=null;
			}
			else
				logger.info(" <== terminal "+clientHolder.getTermAddress()+" receive message: "+hexStr+" - "+SimulationUtil.getIpPortFromCtx(ctx));
		}
		return receivedMsg;
	}

	/**
	 * 检验接收到的报文是否正确
	 */
	abstract protected boolean checkReceivedMsgValid(byte[] receivedMsg);

	//心跳保持
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if (evt instanceof IdleStateEvent) {
			IdleStateEvent e = (IdleStateEvent) evt;
			switch (e.state()) {
			// ALL_IDLE comes from the IdleStateHandler built with heartbeatCycle seconds and fires
			// when neither a read nor a write happened for that span; before login, no heartbeat
			// is sent.
			case ALL_IDLE:
				if(LinkState.Logined.equals(clientHolder.getLinkState()))
					clientHolder.terminalHeartBeat();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		((Exception) cause).printStackTrace();
		logger.error("!!! terminal "+clientHolder.getTermAddress(),cause);
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		// The guard keeps the shared count from going below zero, since start increments it only
		// after a successful connect.
		if(SimulationUtil.connectionNum>0)
			SimulationUtil.connectionNum--;
		clientHolder.setLinkState(LinkState.Disconnected);
		super.channelInactive(ctx);
	}
}
