/*
 * Acts as the client end of a simulated meter link over Netty. Each incoming frame is checked for
 * shape, then dispatched on its control byte and on the identifier bytes 13 down to 10, and
 * answered with a frame that DltDataFrameFactory builds and the shared ClientHolder sends.
 * ClientHolder carries the per-connection state: link state, host and port from the first login,
 * meter date and time, and the update payload with its received packet indexes. Login replies are
 * handled as they arrive: first login stores a new host and port, quit closes the channel, second
 * login triggers authentication, and auth marks the link logged in and starts heartbeats. Most
 * read replies are made from the current clock or from random values, while prices set by the
 * server are kept in a map on this handler.
 */
package com.taldarix.hes.simulation.communication.dlt.handler;

import com.taldarix.hes.protocol.core.common.helper.FormatHelper;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlt.DltDataFrameFactory;
import com.taldarix.hes.protocol.dlt.dataframe.DltDataFrame;
import com.taldarix.hes.simulation.common.LinkState;
import com.taldarix.hes.simulation.communication.base.handler.AbstractClientHandler;
import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;

import io.netty.channel.ChannelHandlerContext;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DltClientHandler extends AbstractClientHandler {
    /**
     * Holds the 36-byte price block from the last matching SET frame, keyed by terminal address.
     * It is written only in the SET branch and read only by the price request in the REQUEST_1
     * branch. The map is an instance field, so each handler keeps its own prices.
     */
    private Map<String,byte[]> meterPriceMap = new ConcurrentHashMap<>();
    public DltClientHandler(ClientHolder clientHolder) {
        super(clientHolder);
    }

    @Override
    protected boolean checkReceivedMsgValid(byte[] receivedMsg) {
        // Accepts a frame only if it is at least NO_DATA_LENGTH bytes long, bytes 0 and 7 both
        // equal PREFIX, and the length field at BIT_DATA_LENGTH matches the size. A field of 4
        // requires exactly NO_DATA_LENGTH+4 bytes. A field of zero or less skips the exact-size
        // test, so trailing bytes are not rejected in that case.
        if (receivedMsg.length >= DltDataFrame.NO_DATA_LENGTH &&
                receivedMsg[0] == DltDataFrame.PREFIX && receivedMsg[7] == DltDataFrame.PREFIX &&
                (ProTool.getInt(receivedMsg,DltDataFrame.BIT_DATA_LENGTH) <= 0 || (receivedMsg.length == DltDataFrame.NO_DATA_LENGTH+ProTool.getInt(receivedMsg,DltDataFrame.BIT_DATA_LENGTH)))) {
            return true;
        }
        return false;
    }

    @Override
    protected void messageReceived(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The base class turns msg into bytes. Nothing is done when it returns null.
        byte[] receivedMsg = handlerReceivedMsg(msg, ctx);
        if (receivedMsg != null) {
            // The control byte selects the family of request. Any control value without a case
            // below is ignored and gets no reply.
            int control = ProTool.getInt(receivedMsg,DltDataFrame.BIT_CONTROL);
            switch (control) {
            	case DltDataFrame.SERVER_CONTROL_UPDATE:
                    // Identifier bytes 13, 12, 11 and 10 are read with the -51 adjustment and must
                    // equal 255, 255, 255 and 241. Otherwise the update frame is dropped silently.
                    if ( ProTool.getInt(receivedMsg,13,-51) == 255
                            && ProTool.getInt(receivedMsg, 12, -51) == 255
                            && ProTool.getInt(receivedMsg, 11, -51) == 255
                            && ProTool.getInt(receivedMsg, 10, -51) == 241) {
                		// The byte at offset 9 is read without the -51 adjustment. A positive
                		// value selects layout 1, and zero or less selects layout 0, whose payload
                		// fields sit two bytes further on.
                		int dataLength = ProTool.getInt(receivedMsg,9);
                        int formatType = (dataLength > 0) ? 1 : 0;
                        // Byte 20 picks the update sub-command. Values other than 0, 1, 2, 16 and
                        // 17 get no reply.
                        int apcu = ProTool.getInt(receivedMsg,20,-51);
                        switch (apcu) {
                            case 0:
                                // For layout 1 the payload length is the byte at offset 9. For
                                // layout 0 it is combined by ProTool.count2 from the low two bits
                                // of byte 22 and from byte 21.
                                int length = (formatType == 1) ? dataLength :
                                        ProTool.count2(ProTool.getInt(receivedMsg,22,-51)&3,ProTool.getInt(receivedMsg,21,-51));

                                // Copies length-15 bytes of update information, starting at 25 for
                                // layout 1 or 27 for layout 0. For example, a length of 40 in
                                // layout 1 copies bytes 25 through 49.
                                byte[] updateInfos = new byte[length-15];
                                System.arraycopy(receivedMsg,(formatType == 1) ? 25 : 27,updateInfos, 0, length-15);
                                clientHolder.setUpdateInfos(updateInfos);
                                // Received packet indexes are cleared before the start
                                // acknowledgement goes out. Packets that follow are then tracked
                                // from an empty set, not mixed with those of an earlier update.
                                clientHolder.clearReceivedIndexs();
                                clientHolder.sendDataFrame(DltDataFrameFactory.buildClientStartUpdateDataFrame(clientHolder.getTermAddress(),formatType));

                                break;
                            case 1:
                                // The packet index comes from the same count2 combination as
                                // above: bytes 22 and 21 in layout 1, or bytes 24 and 23 in layout
                                // 0. Each index is recorded and then acknowledged.
                                int index = ProTool.count2(ProTool.getInt(receivedMsg, (formatType == 1)?22:24,-51)&3,
                                        ProTool.getInt(receivedMsg,(formatType == 1)?21:23,-51));
                                clientHolder.addReceivedIndex(index);
                                clientHolder.sendDataFrame(DltDataFrameFactory.buildClientUpdateDataFrame(clientHolder.getTermAddress(),formatType));
                                break;
                            case 2:
                            	clientHolder.closeChannel();
                                break;
                            case 16:
                                // Echoes back the update information stored by sub-command 0. If
                                // none has been stored yet, the frame is built from whatever
                                // getUpdateInfos holds.
                                clientHolder.sendDataFrame(DltDataFrameFactory.buildClientReadUpdateInfoDataFrame(clientHolder.getTermAddress(),clientHolder.getUpdateInfos(),formatType));
                                break;
                            case 17:
                                clientHolder.sendDataFrame(DltDataFrameFactory.buildClientReadUpdateStatusDataFrame(clientHolder.getTermAddress(),formatType));
                                break;
                        }
                        
                    }
                    break;
                case DltDataFrame.SERVER_CONTROL_REQUEST_1:
                    // Identifier 5, 6 in bytes 13 and 12 selects the daily freeze group. Byte 11
                    // of 0 with byte 10 of 1 asks for the freeze time, and byte 11 of 1 asks for a
                    // value at the day offset in byte 10.
                    if (ProTool.getInt(receivedMsg,13,-51) == 5
                            && ProTool.getInt(receivedMsg, 12, -51) == 6) {
                        if (ProTool.getInt(receivedMsg,11,-51) == 0) {
                            if (ProTool.getInt(receivedMsg,10,-51) == 1) {
                                handleLastDailyFreezeTimeRequest();
                            }
                        }else if (ProTool.getInt(receivedMsg,11,-51) == 1) {
                            handleDailyFreezeValueRequest(receivedMsg);
                        }
                    }
                    // This chain runs after the block above whatever that block did. Its branches
                    // are exclusive, and a frame that matches none of them gets no reply from this
                    // chain.
                    if (ProTool.getInt(receivedMsg,13,-51) == 5
                            && ProTool.getInt(receivedMsg, 12, -51) == 6
                            && ProTool.getInt(receivedMsg, 11, -51) == 2) {
                        if (ProTool.getInt(receivedMsg,11,-51) == 0) {
                            if (ProTool.getInt(receivedMsg,10,-51) == 1) {
                                handleLastDailyFreezeTimeRequest();
                            }
                        }else if (ProTool.getInt(receivedMsg,11,-51) == 2) {
                            handleDailyReverseFreezeValueRequest(receivedMsg);
                        }
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 0
                            && ProTool.getInt(receivedMsg, 12, -51) == 0
                            && ProTool.getInt(receivedMsg, 11, -51) == 0) {
                        // Bytes 13 to 11 all zero select monthly freeze energy, with byte 10
                        // giving how many months back.
                        handleMonthlyFreezeValueRequest(receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 4
                            && ProTool.getInt(receivedMsg, 12, -51) == 0
                            && ProTool.getInt(receivedMsg, 11, -51) == 1) {
                        // Byte 10 is passed as the item selector for the meter-time reply,
                        // together with the calendar held by ClientHolder. That calendar is the
                        // one adjusted by the SET date and time frames below.
                        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientMeterTimeDataFrame(clientHolder.getTermAddress(),
                                ProTool.getInt(receivedMsg,10,-51),clientHolder.getMeterCalendar()));
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 6
                            && ProTool.getInt(receivedMsg, 12, -51) == 0
                            && ProTool.getInt(receivedMsg, 11, -51) == 0
                            && ProTool.getInt(receivedMsg, 10, -51) == 1) {
                        // Bytes 19 down to 15 give year, month, day, hour and minute. They are
                        // passed to the factory exactly as getInt returns them, with no range
                        // check or century offset.
                        int year = ProTool.getInt(receivedMsg,19,-51);
                        int month = ProTool.getInt(receivedMsg,18,-51);
                        int day = ProTool.getInt(receivedMsg,17,-51);
                        int hour = ProTool.getInt(receivedMsg,16,-51);
                        int minute = ProTool.getInt(receivedMsg,15,-51);
                        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientLoadCurvePhase3ValueDataFrame(clientHolder.getTermAddress(),year,month,day,hour,minute));
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 195) {
                        if (ProTool.getInt(receivedMsg,12,-51) == 1
                                && ProTool.getInt(receivedMsg,11,-51) == 0) {
                            handleLoadCurvePhase1ValueRequest(receivedMsg);
                        }
                        if (ProTool.getInt(receivedMsg,12,-51) == 2
                                && ProTool.getInt(receivedMsg,11,-51) == 0
                                && ProTool.getInt(receivedMsg,10,-51) == 1) {
                            handleLoadCurveTimeRequest();
                        }
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 1
                            && ProTool.getInt(receivedMsg,12,-51) == 1
                            && ProTool.getInt(receivedMsg,11,-51) == 255) {
                        handleMaxDemandRequest(receivedMsg);
                    } else if (ProTool.getInt(receivedMsg, 13, -51) == 4 && ProTool.getInt(receivedMsg, 12, -51) == 6
                            && ProTool.getInt(receivedMsg, 11, -51) == 1
                            && ProTool.getInt(receivedMsg, 10, -51) == 255) {
                        // The price is null when no SET price frame has yet been stored for this
                        // terminal address.
                        byte[] price = meterPriceMap.get(clientHolder.getTermAddress());
                        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientPriceDataFrame(clientHolder.getTermAddress(),price));
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 2
                            && ProTool.getInt(receivedMsg,12,-51) == 2
                            && ProTool.getInt(receivedMsg,11,-51) == 255
                            && ProTool.getInt(receivedMsg,10,-51) == 0) {
                        // The current, voltage, active power and power factor branches differ only
                        // in byte 12 (2, 1, 3 and 6), and each is answered with freshly made
                        // values.
                        handleCurrentRequest(clientHolder.getTermAddress(),receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 2
                            && ProTool.getInt(receivedMsg,12,-51) == 1
                            && ProTool.getInt(receivedMsg,11,-51) == 255
                            && ProTool.getInt(receivedMsg,10,-51) == 0) {
                        handleVoltageRequest(clientHolder.getTermAddress(),receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 2
                            && ProTool.getInt(receivedMsg,12,-51) == 3
                            && ProTool.getInt(receivedMsg,11,-51) == 255
                            && ProTool.getInt(receivedMsg,10,-51) == 0) {
                        handleActivePowerRequest(clientHolder.getTermAddress(),receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 2
                            && ProTool.getInt(receivedMsg,12,-51) == 6
                            && ProTool.getInt(receivedMsg,11,-51) == 255
                            && ProTool.getInt(receivedMsg,10,-51) == 0) {
                        handlePowerFactorRequest(clientHolder.getTermAddress(),receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 0
                            && ProTool.getInt(receivedMsg,12,-51) == 11
                            && ProTool.getInt(receivedMsg,11,-51) == 0
                            && ProTool.getInt(receivedMsg,10,-51) == 0) {
                        handleMonthlyConsumptionRequest(clientHolder.getTermAddress(),receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 0
                            && ProTool.getInt(receivedMsg,12,-51) == 144
                            && ProTool.getInt(receivedMsg,11,-51) == 1
                            && ProTool.getInt(receivedMsg,10,-51) == 0) {
                        handleEnergyBalanceRequest(clientHolder.getTermAddress(),receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,13,-51) == 4
                            && ProTool.getInt(receivedMsg,12,-51) == 0
                            && ProTool.getInt(receivedMsg,11,-51) == 5
                            && ProTool.getInt(receivedMsg,10,-51) == 3) {
                        handleRelayRequest(clientHolder.getTermAddress(),receivedMsg);
                    }
                	
                    break;

                case DltDataFrame.SERVER_CONTROL_SET:
                    // The SET checks are separate ifs, not an else-if chain. Each identifier is
                    // tested on its own, and each SET frame, recognised or not, ends with the OK
                    // reply below.
                    if (ProTool.getInt(receivedMsg,13,-51) == 4
                            && ProTool.getInt(receivedMsg, 12, -51) == 6
                    		&& ProTool.getInt(receivedMsg, 11, -51) == 1
                    		&& ProTool.getInt(receivedMsg, 10, -51) == 255) {
                        byte[] price = new byte[36];
                        // Takes 36 bytes starting at offset 22 as the price block, replacing any
                        // earlier entry for this address.
                        System.arraycopy(receivedMsg,22,price,0,36);
                        meterPriceMap.put(clientHolder.getTermAddress(),price);
                    }
                    if (ProTool.getInt(receivedMsg,13,-51) == 4
                            && ProTool.getInt(receivedMsg, 12, -51) == 0
                    		&& ProTool.getInt(receivedMsg, 11, -51) == 1
                    		&& ProTool.getInt(receivedMsg, 10, -51) == 1) {
                        // Bytes 25, 24 and 23 carry year, month and day, read with the -51
                        // adjustment. The year is counted from 2000, so a decoded 24 becomes 2024.
                        int year = 2000 + ProTool.convertByte2Int(receivedMsg,25,1,-51,false);
                        int month = ProTool.convertByte2Int(receivedMsg,24,1,-51,false);
                        int day = ProTool.convertByte2Int(receivedMsg,23,1,-51,false);
                        clientHolder.setMeterDate(year,month,day);
                    }
                    if (ProTool.getInt(receivedMsg,13,-51) == 4
                            && ProTool.getInt(receivedMsg, 12, -51) == 0
                            && ProTool.getInt(receivedMsg, 11, -51) == 1
                            && ProTool.getInt(receivedMsg, 10, -51) == 2) {
                        // Bytes 24, 23 and 22 carry hour, minute and second, read the same way as
                        // the date bytes above.
                        int hour = ProTool.convertByte2Int(receivedMsg,24,1,-51,false);
                        int minute = ProTool.convertByte2Int(receivedMsg,23,1,-51,false);
                        int second = ProTool.convertByte2Int(receivedMsg,22,1,-51,false);
                        clientHolder.setMeterTime(hour,minute,second);
                    }
                    // Sent for every SET frame, including ones whose identifier matched none of
                    // the checks above.
                    clientHolder.sendDataFrame(DltDataFrameFactory.buildClientSetOkDataFrame(clientHolder.getTermAddress()));
                    break;

                case DltDataFrame.SERVER_CONTROL_SET_SWITCH:
                	// Switch commands are acknowledged without reading any payload or changing any
                	// state.
                	clientHolder.sendDataFrame(DltDataFrameFactory.buildClientSetSwitchDataFrame(clientHolder.getTermAddress()));
                    break;
                case DltDataFrame.SERVER_CONTROL_LOGIN:
                    // Byte 10 selects the login step: 17 for first login, 18 for quit first login
                    // and 19 for second login. Other values are ignored.
                    if (ProTool.getInt(receivedMsg,10,-51) == 17) {
                        handleFirstLoginResponse(receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,10,-51) == 18) {
                        handleQuitFirstLoginResponse(receivedMsg);
                    }else if (ProTool.getInt(receivedMsg,10,-51) == 19) {
                        handleSecondLoginResponse();
                    }
                    break;
                case DltDataFrame.SERVER_CONTROL_AUTH:
                    if (ProTool.getInt(receivedMsg,10,-51) == 20) {
                    	// The link state is set before the heartbeat starts, so the heartbeat
                    	// already runs on a logged-in link.
                    	clientHolder.setLinkState(LinkState.Logined);
                    	clientHolder.terminalHeartBeat();
                    }
                    break;

            }
        }
    }

    private void handleFirstLoginResponse(byte[] receivedMsg) {
        // Byte 14 gives the host length. The host text starts at 15, its length byte at
        // 15+hostLength and the port text right after it. With hostLength 9, the host is bytes 15
        // to 23, the port length is at 24 and the port digits start at 25.
        int hostLength = ProTool.getInt(receivedMsg,14,-51);
        String host = ProTool.convertAsciiByte2String(receivedMsg,15,hostLength,-51);
        clientHolder.setHost(host);
        int portLength = ProTool.getInt(receivedMsg,10+hostLength+5,-51);
        // Integer.parseInt throws NumberFormatException on non-digit text, and the exception
        // propagates out of messageReceived. The host has already been stored by then, but the
        // first-login flag stays unset.
        int port = Integer.parseInt(ProTool.convertAsciiByte2String(receivedMsg,10+hostLength+6,portLength,-51));
        clientHolder.setPort(port);
        // The flag is set only after host and port are both stored, and only then is the
        // quit-first-login frame sent.
        clientHolder.setFirstLoginFinished(true);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientDltQuitFirstLoginDataFrame(clientHolder.getTermAddress()));
    }
    
    private void handleQuitFirstLoginResponse(byte[] receivedMsg) {
    	clientHolder.closeChannel();
    }

    private void handleSecondLoginResponse() {
    	clientHolder.terminalAuth();
    }
    /**
     * Uses today's date with hour and minute set to zero. Seconds and milliseconds keep their
     * current values.
     */
    public void handleLastDailyFreezeTimeRequest() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);

        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientDailyFreezeTimeDataFrame(clientHolder.getTermAddress(),calendar));
    }

    public void handleDailyFreezeValueRequest(byte[] receivedMsg) {
        // Byte 10 is the number of days back. On 10 March with index 3 the date is 7 March, so the
        // value is 3+(7+0.2)/100 = 3.072.
        int index = ProTool.getInt(receivedMsg,10,-51);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-index);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientDailyFreezeEnergyDataFrame(clientHolder.getTermAddress(),index,month+(day+0.2)/100));
    }

    /**
     * Built the same way as the daily freeze value but with a 0.1 fraction, so the same request on
     * 10 March gives 3.071.
     */
    public void handleDailyReverseFreezeValueRequest(byte[] receivedMsg) {
        int index = ProTool.getInt(receivedMsg,10,-51);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-index);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientDailyReverseFreezeEnergyDataFrame(clientHolder.getTermAddress(),index,month+(day+0.1)/100));
    }

    private void handleMonthlyFreezeValueRequest(byte[] receivedMsg) {
        // Byte 10 is the number of months back, and the value is the month plus its day count
        // divided by 100. Asked in March with index 1, it gives February, so 2.28 or 2.29 in a
        // leap year.
        int index = ProTool.getInt(receivedMsg,10,-51);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,-index);
        int month = calendar.get(Calendar.MONTH)+1;
        int dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientMonthlyFreezeEnergyDataFrame(clientHolder.getTermAddress(),index,month+(double)dayMax/100));
    }

    private void handleLoadCurvePhase1ValueRequest(byte[] receivedMsg) {
        int index = ProTool.getInt(receivedMsg,10,-51);
        Calendar calendar = Calendar.getInstance();
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Rounds the minute down to a quarter hour, then steps back (index-1) intervals of 15
        // minutes. At 10:37, index 1 gives 10:30 and index 2 gives 10:15.
        calendar.set(Calendar.MINUTE,(currentMinute/15)*15);
        calendar.add(Calendar.MINUTE,-(index-1)*15);
        // The hour and minute become one number. For 10:30 the value is 10.30, the total is 510.30
        // and the four tariffs are 110.30 to 410.30, so each reply shows which interval it came
        // from.
        double value = calendar.get(Calendar.HOUR_OF_DAY)+(double)calendar.get(Calendar.MINUTE)/100;
        double totalEnergy = value + 500;
        double triff1Energy = value + 100;
        double triff2Energy = value + 200;
        double triff3Energy = value + 300;
        double triff4Energy = value + 400;
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientLoadCurvePhase1ValueDataFrame(clientHolder.getTermAddress(),index,totalEnergy,
                triff1Energy,triff2Energy,triff3Energy,triff4Energy));
    }

    private void handleLoadCurveTimeRequest() {
        Calendar calendar = Calendar.getInstance();
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Reports the start of the current quarter hour. Seconds and milliseconds are left
        // unchanged.
        calendar.set(Calendar.MINUTE,(currentMinute/15)*15);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientLoadCurveTimeDataFrame(clientHolder.getTermAddress(),calendar));
    }

    private void handleMaxDemandRequest(byte[] receivedMsg) {
        // Byte 10 is the number of months back. Each demand value is the month plus a fixed
        // fraction plus the day count divided by 10000. For May with 31 days, total demand is
        // 5.5031 and tariff 1 is 5.1031.
        int index = ProTool.getInt(receivedMsg,10,-51);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,-index);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        double maxDePower = month + 0.5 +(double)dayMax/10000;
        Calendar maxDeEnergyTime = Calendar.getInstance();
        // Each demand time falls in the chosen month, with day, hour and minute equal to its slot
        // number: 5 for the total and 1 to 4 for the tariffs. Seconds stay at the current value.
        maxDeEnergyTime.set(year,month-1,5,5,5);
        double maxDeTriff1 = month + 0.1 +(double)dayMax/10000;
        Calendar maxDeTriff1Time = Calendar.getInstance();
        maxDeTriff1Time.set(year,month-1,1,1,1);
        double maxDeTriff2 = month + 0.2 +(double)dayMax/10000;
        Calendar maxDeTriff2Time = Calendar.getInstance();
        maxDeTriff2Time.set(year,month-1,2,2,2);
        double maxDeTriff3 = month + 0.3 +(double)dayMax/10000;
        Calendar maxDeTriff3Time = Calendar.getInstance();
        maxDeTriff3Time.set(year,month-1,3,3,3);
        double maxDeTriff4 = month + 0.4 +(double)dayMax/10000;
        Calendar maxDeTriff4Time = Calendar.getInstance();
        maxDeTriff4Time.set(year,month-1,4,4,4);



        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientMaxDemandDataFrame(clientHolder.getTermAddress(),index,maxDePower,
                maxDeEnergyTime,maxDeTriff1,maxDeTriff1Time,maxDeTriff2,maxDeTriff2Time,maxDeTriff3,
                maxDeTriff3Time,maxDeTriff4,maxDeTriff4Time));
    }

    private void handleCurrentRequest(String address, byte[] receivedMsg) {
        // currents follow the current second so the values are predictable
        Calendar calendar = Calendar.getInstance();
        int second = calendar.get(Calendar.SECOND);
        // With the clock at second 40, phases A, B and C report 0.4, 0.8 and 1.2.
        double iA = second * 0.01;
        double iB = second * 0.02;
        double iC = second * 0.03;
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientCurrentDataFrame(address,iA,iB,iC));
    }

    private void handleVoltageRequest(String address, byte[] receivedMsg) {
        // Each phase voltage is drawn from FormatHelper.getDoubleRandomInRange. The phases have
        // different lower bounds but the same upper bound, 250.
        double uA = FormatHelper.getDoubleRandomInRange(200,250);
        double uB = FormatHelper.getDoubleRandomInRange(210,250);
        double uC = FormatHelper.getDoubleRandomInRange(220,250);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientVoltageDataFrame(address,uA,uB,uC));
    }

    private void handleActivePowerRequest(String address, byte[] receivedMsg) {
        // The total and each phase are drawn independently, so the phase values need not add up to
        // the total.
        double totalActivePower = FormatHelper.getDoubleRandomInRange(10,250);
        double totalActivePowerA = FormatHelper.getDoubleRandomInRange(20,250);
        double totalActivePowerB = FormatHelper.getDoubleRandomInRange(30,250);
        double totalActivePowerC = FormatHelper.getDoubleRandomInRange(40,250);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientActivePowerDataFrame(address,totalActivePower,
                totalActivePowerA,totalActivePowerB,totalActivePowerC));
    }

    private void handlePowerFactorRequest(String address, byte[] receivedMsg) {
        // Power factor values come from the same random helper with bounds 10 to 50, drawn
        // independently per phase.
        double totalPf = FormatHelper.getDoubleRandomInRange(10,50);
        double totalPfA = FormatHelper.getDoubleRandomInRange(20,50);
        double totalPfB = FormatHelper.getDoubleRandomInRange(30,50);
        double totalPfC = FormatHelper.getDoubleRandomInRange(40,50);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientPowerFactorDataFrame(address,totalPf,
                totalPfA,totalPfB,totalPfC));
    }

    private void handleMonthlyConsumptionRequest(String address, byte[] receivedMsg) {
        // Each request gets a new random value between 1 and 10000, so consecutive reads do not
        // match.
        double monthlyConsumptionValue = FormatHelper.getDoubleRandomInRange(1,10000);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientMonthlyConsumptionDataFrame(address,monthlyConsumptionValue));
    }

    private void handleEnergyBalanceRequest(String address, byte[] receivedMsg) {
        // Drawn the same way as monthly consumption and just as independent between requests.
        double energyBalanceValue = FormatHelper.getDoubleRandomInRange(1,10000);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientEnergyBalanceDataFrame(address,energyBalanceValue));
    }

    private void handleRelayRequest(String address, byte[] receivedMsg) {
        // The relay state sent is a random double between 0 and 0.12, not a value stored from any
        // switch command.
        double state = FormatHelper.getDoubleRandomInRange(0,0.12);
        clientHolder.sendDataFrame(DltDataFrameFactory.buildClientRelayDataFrame(address,state));
    }
}
