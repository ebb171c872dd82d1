/*
 * Builds the reply payload for a history read. getFrame decodes the Fn from request bytes 4 and 5,
 * and only Fn 0xA1 is answered, by handleDailyFreezeData; other Fn values give null. That reply
 * echoes the request bytes, then a time one day after the date in the request, then the byte 0x04
 * and five values in format 0x0E.
 */
package com.taldarix.hes.protocol.gdw.data.client.history;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.CalendarUtils;
import com.taldarix.hes.protocol.core.util.CodeCUtil;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.gdw.format.FormatUtil;
import com.taldarix.hes.protocol.gdw.format.GdwFormatFactory;

import java.text.ParseException;
import java.util.Date;

/**
 * 历史数据
 *
 **/
public class ClientGdwHistoryReadData implements Data {
    private byte[] unchangedBytes;

    public ClientGdwHistoryReadData(byte[] unchangedBytes) {
        this.unchangedBytes = unchangedBytes;
    }

    @Override
    public byte[] getFrame() {
        int fn = CodeCUtil.getFn(unchangedBytes[4], unchangedBytes[5]);

        switch (fn) {
            case 0xa1:
                return handleDailyFreezeData(unchangedBytes);
            default:
                return null;
        }
    }

    private byte[] handleDailyFreezeData(byte[] requestBytes) {
        int pos = 0;
        // The fixed 40-byte buffer must hold the request plus all appended fields; bytes not
        // filled stay zero.
        byte[] frames = new byte[40];

        System.arraycopy(requestBytes, 0, frames, pos, requestBytes.length);
        pos += requestBytes.length;
        // Reads three bytes from offset 6 of the stored array and reverses the hex string to get a
        // yyMMdd date before parsing.
        String strDate = CodeCUtil.reverse(CodeCUtil.ByteArrayToHexStr(ProTool.getBytes(unchangedBytes, 6, 3)));
        Date readMeterTime = CodeCUtil.addOneDay(FormatUtil.strToDate(strDate, "yyMMdd"));
        String readMeterTimeStr = FormatUtil.dateToStr(readMeterTime, "yyyy-MM-dd HH:mm:ss");
        byte[] readMeterTimeBytes = GdwFormatFactory.getGDWFormat(0x0F).ToBytes(readMeterTimeStr);
        System.arraycopy(readMeterTimeBytes, 0, frames, pos, readMeterTimeBytes.length);
        pos += readMeterTimeBytes.length;
        String value = null;
        frames[pos++] = 0x04;
        try {
            // The first value is the number of days between now and the fixed reference date; if
            // parsing fails it stays null.
            value = String.valueOf(FormatUtil.daysBetween(new Date(), CalendarUtils.parseDate("2014-11-01")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Indices 0 and 1 carry the day count, while indices 2 to 4 carry 0.
        for (int i = 0; i < 5; i++) {
            if (i > 1) {
                value = "0";
            }
            byte[] temp = GdwFormatFactory.getGDWFormat(0x0e).ToBytes(value);
            System.arraycopy(temp, 0, frames, pos, temp.length);
            pos += temp.length;
        }
        return frames;
    }
}
