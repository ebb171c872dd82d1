/*
 * Plays the client side of a meter link: it checks incoming frames and answers server requests by
 * building reply frames and sending them through the shared ClientHolder. Frames starting with
 * DltDataFrame.PREFIX carry the first-login exchange, which stores a new host and port, sends a
 * quit frame, and closes the channel once the quit is answered. Frames starting with 0x00 are DLMS
 * requests: the payload after a 10-byte header is decrypted, a six-byte OBIS text is read from it,
 * and that text picks a fixed or date-derived reply.
 */
package com.taldarix.hes.simulation.communication.dlms.handler;

import com.taldarix.hes.protocol.core.util.CodeCUtil;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.DlmsDataFrameFactory;
import com.taldarix.hes.protocol.dlms.dataframe.DlmsDataFrame;
import com.taldarix.hes.protocol.dlms.security.DlmsSecurityContext;
import com.taldarix.hes.protocol.dlt.DltDataFrameFactory;
import com.taldarix.hes.protocol.dlt.dataframe.DltDataFrame;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;

import io.netty.channel.ChannelHandlerContext;

import java.util.Calendar;

public class DlmsClientHandler extends AbstractClientHandler {
    public DlmsClientHandler(ClientHolder clientHolder) {
        super(clientHolder);
    }

    @Override
    protected boolean checkReceivedMsgValid(byte[] receivedMsg) {
        if (receivedMsg.length == 9
                && receivedMsg[0] == 0x7E
                && receivedMsg[1] == (byte) 0xA0
                && receivedMsg[8] == 0x7E
        ) {
            return true;
        } else if (receivedMsg.length >= 10
                && receivedMsg[0] == 0x00
                && receivedMsg[1] == 0x01
                && receivedMsg[2] == 0x00
                && receivedMsg[3] == 0x01
                && receivedMsg[4] == 0x00
                && receivedMsg[5] == 0x01) {
            return true;
        } else if (receivedMsg.length >= DltDataFrame.NO_DATA_LENGTH && receivedMsg[0] == DltDataFrame.PREFIX && receivedMsg[7] == DltDataFrame.PREFIX && (ProTool.getInt(receivedMsg, DltDataFrame.BIT_DATA_LENGTH) <= 0 || receivedMsg.length == DltDataFrame.NO_DATA_LENGTH + ProTool.getInt(receivedMsg, DltDataFrame.BIT_DATA_LENGTH))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void messageReceived(ChannelHandlerContext ctx, Object msg) throws Exception {
        byte[] receivedMsg = handlerReceivedMsg(msg, ctx);

        // Every branch below reads fixed offsets up to 10, and the DLMS branches copy from offset
        // 10, so a null result or a frame under 10 bytes gets no reply.
        if (null == receivedMsg || receivedMsg.length < 10) {
            return;
        }

        if (receivedMsg[0] == DltDataFrame.PREFIX && receivedMsg.length >= DltDataFrame.NO_DATA_LENGTH) {
            int control = ProTool.getInt(receivedMsg, DltDataFrame.BIT_CONTROL);

            switch (control) {
                case DltDataFrame.SERVER_CONTROL_LOGIN:
                    // Byte 10, read with the -51 adjustment, picks the step of the first-login
                    // exchange: 0x11 is the answer carrying the new host and port, 0x12 answers
                    // the quit frame, and any other value is ignored.
                    if (ProTool.getInt(receivedMsg, 10, -51) == 0x11)
                        handleFirstLoginResponse(receivedMsg);
                    else if (ProTool.getInt(receivedMsg, 10, -51) == 0x12) {
                        handleQuitFirstLoginResponse(receivedMsg);
                    }

                    break;
                default:
                    break;
            }
        } else if (receivedMsg[0] == 0x00) {
            int control = ProTool.getInt(receivedMsg, DlmsDataFrame.BIT_CONTROL);

            switch (control) {
                case DlmsDataFrame.SERVER_CONTROL_AARQ:
                    clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientAareDataFrame());
                    break;
                case DlmsDataFrame.SERVER_CONTROL_INFO:
                    // The 10-byte minimum checked above keeps this length from going negative; a
                    // 10-byte frame gives an empty payload.
                    byte[] datas = new byte[receivedMsg.length - 10];
                    System.arraycopy(receivedMsg, 10, datas, 0, datas.length);
                    System.out.println("*** LEFT = " + CodeCUtil.ByteArrayToHexStr(datas));
                    byte[] newDatas = DlmsSecurityContext.AuthenticatedDecryptionGmac(datas);
                    // Fewer than 11 decrypted bytes cannot hold the six OBIS bytes read from
                    // offset 5 (offsets 5 to 10), so the request is dropped, as it is for a null
                    // result.
                    if (newDatas == null || newDatas.length < 11) {
                        break;
                    }
                    System.out.println("*** LEFT DECODE = " + CodeCUtil.ByteArrayToHexStr(newDatas));
                    // Upper-casing lets the text match the upper-case case labels below.
                    String obisText = ProTool.convertByte2String(newDatas, 5, 6, 0, false).toUpperCase();
                    System.out.println("*** obisText = " + obisText);
                    // Calendar.MONTH counts from 0, hence the +1; on 7 May this gives month 5 and
                    // day 7, which the third case encodes as 5 * 100 + 7 = 507.
                    Calendar now = Calendar.getInstance();
                    int month = now.get(Calendar.MONTH) + 1;
                    int day = now.get(Calendar.DAY_OF_MONTH);
                    // Each known OBIS text maps to one reply builder; a text matching no case
                    // sends nothing.
                    switch (obisText) {
                        case "0000600100FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientMeterSerialNoDataFrame(clientHolder.getTermAddress()));
                            break;
                        case "0000010000FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientFormatTimeDataFrame(Calendar.getInstance()));
                            break;
                        case "0100021D00FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientFormatDoubleDataFrame(true, month * 100 + day));
                            break;

                        case "0100620200FF":
                            if (newDatas.length < 40) {
                                break;
                            }
                            // Bytes 36 and 37 give the year and bytes 38 and 39 give month and
                            // day, hence the 40-byte minimum; the reply uses the requested date,
                            // not today.
                            int yearDailyFreeze = ProTool.count2(newDatas, 36, 37);
                            int monthDailyFreeze = ProTool.getInt(newDatas, 38);
                            int dayDailyFreeze = ProTool.getInt(newDatas, 39);
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientDailyFreezeDataFrame(yearDailyFreeze, monthDailyFreeze, dayDailyFreeze));
                            break;

                        case "0100620100FF":
                            if (newDatas.length < 39) {
                                break;
                            }
                            // Only year and month are read, ending at byte 38, hence the 39-byte
                            // minimum.
                            int yearMonthlyFreeze = ProTool.count2(newDatas, 36, 37);
                            int monthMontylyFreeze = ProTool.getInt(newDatas, 38);
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientMonthlyFreezeDataFrame(yearMonthlyFreeze, monthMontylyFreeze));
                            break;

                        case "0100630100FF":
                            if (newDatas.length < 43) {
                                break;
                            }
                            // The timestamp ends at byte 42, hence the 43-byte minimum; byte 40 is
                            // not read, and bytes 41 and 42 give hour and minute.
                            int yearLoadProfile = ProTool.count2(newDatas, 36, 37);
                            int monthLoadProfile = ProTool.getInt(newDatas, 38);
                            int dayLoadProfile = ProTool.getInt(newDatas, 39);
                            int hourLoadProfile = ProTool.getInt(newDatas, 41);
                            int minuteLoadProfile = ProTool.getInt(newDatas, 42);
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientSingleLoadProfileDataFrame(yearLoadProfile, monthLoadProfile, dayLoadProfile, hourLoadProfile, minuteLoadProfile));
                            break;

                        // The empty labels fall through, so all three codes get the same reply;
                        // the groups below follow the same pattern.
                        case "0100200700FF":

                        case "0100340700FF":

                        case "0100480700FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientVoltageDataFrame());
                            break;
                        case "01001F0700FF":

                        case "0100330700FF":
                        case "0100470700FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientCurrentDataFrame());
                            break;
                        case "0100150700FF":
                        case "0100290700FF":
                        case "01003D0700FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientActivePowerDataFrame());
                            break;

                        case "0100210700FF":
                        case "0100350700FF":
                        case "0100490700FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientPowerFactorDataFrame());
                            break;

                        case "0000600500FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientStateoftheInternalControlSignalDataFrame());
                            break;

                        case "0000138200FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientResidualCreditDataFrame());
                            break;

                        case "0100000200FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientMeterSoftwareVersionDataFrame());
                            break;

                        case "01000F0900FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientCurrentDataFrame());
                            break;

                    }
                    break;

                // Set requests repeat the decrypt-and-extract steps of the info case, with the
                // same 11-byte minimum, and all four listed codes share the reply from
                // buildClientWriteValueDataFrame.
                case DlmsDataFrame.SERVER_CONTROL_SET_INFO:
                    byte[] datasSet = new byte[receivedMsg.length - 10];
                    System.arraycopy(receivedMsg, 10, datasSet, 0, datasSet.length);
                    System.out.println("*** LEFT = " + CodeCUtil.ByteArrayToHexStr(datasSet));
                    byte[] newDatasSet = DlmsSecurityContext.AuthenticatedDecryptionGmac(datasSet);
                    if (newDatasSet == null || newDatasSet.length < 11) {
                        break;
                    }
                    System.out.println("*** LEFT DECODE = " + CodeCUtil.ByteArrayToHexStr(newDatasSet));
                    String obisTextSet = ProTool.convertByte2String(newDatasSet, 5, 6, 0, false).toUpperCase();
                    System.out.println("*** obisText = " + obisTextSet);

                    switch (obisTextSet) {
                        case "0000600100FF":
                        case "0000603602FF":
                        case "0000603600FF":
                        case "0000010000FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientWriteValueDataFrame());
                            break;
                    }
                    break;

                case DlmsDataFrame.SERVER_CONTROL_ACTION_REQUEST:
                    byte[] datasAction = new byte[receivedMsg.length - 10];
                    System.arraycopy(receivedMsg, 10, datasAction, 0, datasAction.length);
                    System.out.println("*** LEFT = " + CodeCUtil.ByteArrayToHexStr(datasAction));
                    byte[] newDatasAction = DlmsSecurityContext.AuthenticatedDecryptionGmac(datasAction);
                    if (newDatasAction == null || newDatasAction.length < 11) {
                        break;
                    }
                    System.out.println("*** LEFT DECODE = " + CodeCUtil.ByteArrayToHexStr(newDatasAction));
                    String obisTextAction = ProTool.convertByte2String(newDatasAction, 5, 6, 0, false).toUpperCase();
                    System.out.println("*** obisText = " + obisTextAction);

                    switch (obisTextAction) {
                        case "0000280000FF":
                            // The reply is handed to sendDataFrame before the state becomes
                            // Logined.
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientActionRequestDataFrame());
                            clientHolder.setLinkState(LinkState.Logined);
                            break;

                        // Falls through, so these two codes share one reply.
                        case "000060030AFF":

                        case "0001020100FF":
                            clientHolder.sendDataFrame(DlmsDataFrameFactory.buildClientDisconnectedOrConnectedDataFrame());
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Reads the server's first-login answer, with every byte read using the -51 adjustment: host
     * length at byte 14, host text from byte 15, port length directly after the host, and port
     * text after that.
     */
    private void handleFirstLoginResponse(byte[] receivedMsg) {
        if (receivedMsg.length < 16) {
            return;
        }
        int hostLength = ProTool.getInt(receivedMsg, 14, -51);
        if (hostLength < 0 || 16 + hostLength > receivedMsg.length) {
            return;
        }
        String host = ProTool.convertAsciiByte2String(receivedMsg, 15, hostLength, -51);

        // Example: with hostLength 9 the host fills bytes 15 to 23, the port length sits at byte
        // 24 and the port text starts at byte 25; a port length of 4 then needs at least 10 + 9 +
        // 6 + 4 = 29 bytes.
        int portLength = ProTool.getInt(receivedMsg, 10 + hostLength + 5, -51);
        if (portLength < 0 || 10 + hostLength + 6 + portLength > receivedMsg.length) {
            return;
        }
        // Nothing is stored until both length checks pass; if the port text is not a decimal
        // number, parseInt throws NumberFormatException and the steps after it do not run.
        clientHolder.setHost(host);
        int port = Integer.parseInt(ProTool.convertAsciiByte2String(receivedMsg, 10 + hostLength + 6, portLength, -51));
        clientHolder.setPort(port);

        // The server's 0x12 answer to the quit frame sent next reaches
        // handleQuitFirstLoginResponse, which closes the channel.
        clientHolder.setFirstLoginFinished(true);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientDltQuitFirstLoginDataFrame(clientHolder.getTermAddress()));
    }

    /**
     * The frame contents are not inspected.
     */
    private void handleQuitFirstLoginResponse(byte[] receivedMsg) {
        clientHolder.closeChannel();
    }
}
