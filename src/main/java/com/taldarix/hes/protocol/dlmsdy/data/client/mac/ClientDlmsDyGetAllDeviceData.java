/*
 * Serializes a list of measure points into one frame: an 8-byte fixed prefix, a one-byte point
 * count at offset 8, then one 44-byte block per point. getFrame builds a fresh array on every call
 * from the list held since construction, so later changes to that list show up in the next frame.
 * For two points the frame is 9 + 2 × 44 = 97 bytes, with the blocks starting at offsets 9 and 53.
 */
package com.taldarix.hes.protocol.dlmsdy.data.client.mac;

import com.taldarix.hes.protocol.core.base.data.Data;
import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlmsdy.bean.MeasurePoint;

import java.util.List;

public class ClientDlmsDyGetAllDeviceData implements Data {
    private List<MeasurePoint> measurePointList;


    private byte[] prefixFrame = {(byte) 0xE6, (byte) 0xE7, (byte) 0x00, (byte) 0xC4, (byte) 0x01, (byte) 0x02, (byte) 0x00, (byte) 0x01};

    public ClientDlmsDyGetAllDeviceData(List<MeasurePoint> measurePointList) {
        this.measurePointList = measurePointList;
    }


    @Override
    public byte[] getFrame() {
        // The size is fixed before the loop, and each block writes exactly index+1 through
        // index+44, so changing a block's layout means changing 44 here and in every offset below.
        // A null list throws NullPointerException here.
        byte[] frame = new byte[1 + 8 + measurePointList.size() * 44];


        System.arraycopy(prefixFrame, 0, frame, 0, 8);
        //起始位置
        int index = 8;

        // The cast keeps only the low 8 bits, so a list of 256 points is written as count 0 while
        // still producing 256 blocks.
        frame[index] = (byte) measurePointList.size();


        // each measure point takes 44 bytes after the count byte
        for (int i = 0; i < measurePointList.size(); i++) {

            MeasurePoint measurePoint = measurePointList.get(i);


            frame[(index + 1 + (i * 44))] = (byte) 0x02;
            frame[(index + 2 + (i * 44))] = (byte) 0x0A;
            frame[(index + 3 + (i * 44))] = (byte) 0x12;
            //innerId
            ProTool.convertLong2Byte2(frame, index + 4 + (i * 44), measurePoint.getInnerId());
            frame[(index + 6 + (i * 44))] = (byte) 0x12;
            ProTool.convertLong2Byte2(frame, index + 7 + (i * 44), measurePoint.getInnerId());
            frame[(index + 9 + (i * 44))] = (byte) 0x11;
            frame[(index + 10 + (i * 44))] = (byte) 0x1F;
            frame[(index + 11 + (i * 44))] = (byte) 0x11;
            frame[(index + 12 + (i * 44))] = (byte) 0x1E;
            //octet
            frame[(index + 13 + (i * 44))] = (byte) 0x09;
            frame[(index + 14 + (i * 44))] = (byte) 0x06;
            // The meter address is padded to 12 hex characters so that it fills the six bytes
            // index+15 through index+20, ending just before the next 0x09.
            ProTool.convertHexString2Byte(frame, index + 15 + (i * 44), ProTool.fillZeros(measurePoint.getMeterAddr(), 12), 0, false);
            //octet
            frame[(index + 21 + (i * 44))] = (byte) 0x09;
            frame[(index + 22 + (i * 44))] = (byte) 0x06;

            //six zero bytes
            byte[] temp = new byte[6];
            frame[(index + 23 + (i * 44))] = temp[0];
            frame[(index + 24 + (i * 44))] = temp[1];
            frame[(index + 25 + (i * 44))] = temp[2];
            frame[(index + 26 + (i * 44))] = temp[3];
            frame[(index + 27 + (i * 44))] = temp[4];
            frame[(index + 28 + (i * 44))] = temp[5];

            frame[(index + 29 + (i * 44))] = (byte) 0x11;
            frame[(index + 30 + (i * 44))] = (byte) 0x04;
            frame[(index + 31 + (i * 44))] = (byte) 0x04;

            frame[(index + 32 + (i * 44))] = (byte) 0x08;
            frame[(index + 33 + (i * 44))] = (byte) 0x05;

            frame[(index + 34 + (i * 44))] = (byte) 0x09;
            frame[(index + 35 + (i * 44))] = (byte) 0x06;
            // The same six-byte literal goes into every block, unlike the per-point address above.
            ProTool.convertHexString2Byte(frame, index + 36 + (i * 44), "123456654321", 0, false);

            frame[index + 42 + (i * 44)] = (byte) 0x04;
            frame[(index + 43 + (i * 44))] = (byte) 0x08;
            frame[(index + 44 + (i * 44))] = (byte) 0x25;

        }
        return frame;
    }
}
