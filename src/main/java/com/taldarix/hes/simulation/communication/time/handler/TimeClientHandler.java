/*
 * Handles replies for the plain-text time terminal: every received byte array is accepted as
 * valid, and messageReceived does nothing with it.
 */
package com.taldarix.hes.simulation.communication.time.handler;

import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;

import io.netty.channel.ChannelHandlerContext;

public class TimeClientHandler extends AbstractClientHandler {
    public TimeClientHandler(ClientHolder clientHolder) {
        super(clientHolder);
    }

    @Override
    protected boolean checkReceivedMsgValid(byte[] receivedMsg) {
        return true;
    }

    @Override
    protected void messageReceived(ChannelHandlerContext ctx, Object msg) throws Exception {

    }

}
