/*
 * Prepares a 60-byte template once in the constructor, and getFrame fills in the variable fields:
 * the inner id twice and the six-byte meter address. From 02 0A on, the element order matches one
 * point block of ClientDlmsDyGetAllDeviceData, except that the byte after 08 and the last byte are
 * 01. The six bytes after the last 09 06 also stay zero, where that class writes a literal.
 * getFrame writes into the stored array and returns it, so repeated calls give the same bytes and
 * all callers share one array.
 */
package com.taldarix.hes.protocol.dlmsdy.data.server.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 主站下行设置电表数据
 */
public class ServerDlmsDyAddDeviceData implements Data {

    private byte[] frame;
    private String meterAddr;
    private int innerId;

    /**
     * Bytes 2, 6, 8 and 9 are never set and stay zero, as do 38–43 and 51–56 after the last two 09
     * 06 pairs.
     */
    public ServerDlmsDyAddDeviceData(int innerId, String meterAddr) {
        frame = new byte[60];
        //e6 e6 00
        frame[0] = (byte) 0xE6;
        frame[1] = (byte) 0xE6;
        frame[3] = (byte) 0xC3;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) 0x02;
        frame[7] = (byte) 0x01;

        //60 36 01 ff 81
        frame[10] = (byte) 0x60;
        frame[11] = (byte) 0x36;
        frame[12] = (byte) 0x01;
        frame[13] = (byte) 0xFF;
        frame[14] = (byte) 0x81;

        //01 02 0A
        frame[15] = (byte) 0x01;
        frame[16] = (byte) 0x02;
        frame[17] = (byte) 0x0A;


        //12
        frame[18] = (byte) 0x12;


        //12
        frame[21] = (byte) 0x12;


        //11 1f 11 1e
        frame[24] = (byte) 0x11;
        frame[25] = (byte) 0x1F;
        frame[26] = (byte) 0x11;
        frame[27] = (byte) 0x1E;

        //09 06
        frame[28] = (byte) 0x09;
        frame[29] = (byte) 0x06;

        frame[36] = (byte) 0x09;
        frame[37] = (byte) 0x06;


        //11 04 04 08 01

        frame[44] = (byte) 0x11;
        frame[45] = (byte) 0x04;
        frame[46] = (byte) 0x04;
        frame[47] = (byte) 0x08;
        frame[48] = (byte) 0x01;


        frame[49] = (byte) 0x09;
        frame[50] = (byte) 0x06;


        frame[57] = (byte) 0x04;
        frame[58] = (byte) 0x08;
        frame[59] = (byte) 0x01;

        this.innerId = innerId;
        // Padding to 12 hex characters here lets getFrame write exactly six bytes at offsets
        // 30–35, ending just before the 09 06 at 36.
        this.meterAddr = ProTool.fillZeros(meterAddr, 12);
    }

    @Override
    public byte[] getFrame() {
        // Each copy of the id takes two bytes, 19–20 and 22–23, right after the 0x12 bytes at 18
        // and 21.
        ProTool.convertLong2Byte2(this.frame, 19, this.innerId);
        ProTool.convertLong2Byte2(this.frame, 22, this.innerId);
        ProTool.convertHexString2Byte(this.frame, 30, this.meterAddr, 0, false);


        return frame;
    }
}
