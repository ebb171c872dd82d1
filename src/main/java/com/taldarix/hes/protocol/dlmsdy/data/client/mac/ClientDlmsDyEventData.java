package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

import java.util.Calendar;

/**
 * Terminal event report, sent unsolicited (UI, control 3) as an event-notification-request on the
 * event code object 0.0.96.11.0.255 (class 1, attribute 2): structure {unsigned eventType,
 * octet-string(5) current time as BCD mm hh DD MM YY}, read back by DlmsDyDataFrameFactory.getEventDateTimeText.
 */
public class ClientDlmsDyEventData implements Data {

    private byte[] frame;
    private int eventType;

    public ClientDlmsDyEventData(int eventType) {
        frame = new byte[25];
        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE7;
        //event notification, no time
        frame[3] = (byte) 0xC2;
        //class 1
        frame[6] = (byte) 0x01;
        //00 00 60 0B 00 FF
        frame[9] = (byte) 0x60;
        frame[10] = (byte) 0x0B;
        frame[12] = (byte) 0xFF;
        frame[13] = (byte) 0x02;
        //02 02 11
        frame[14] = (byte) 0x02;
        frame[15] = (byte) 0x02;
        frame[16] = (byte) 0x11;
        //09 05
        frame[18] = (byte) 0x09;
        frame[19] = (byte) 0x05;

        this.eventType = eventType;
    }

    @Override
    public byte[] getFrame() {
        frame[17] = (byte) this.eventType;
        byte[] time = ProTool.convertCalendar2Byte_YYMMDDhhmm(Calendar.getInstance(), 0, false);
        System.arraycopy(time, 0, frame, 20, 5);
        return frame;
    }
}
