/*
 * Holds one meter-level frame and serializes it. toBytes writes 0x68, six address bytes, 0x68, the
 * command, a length byte, an optional four-byte DI, the data, a checksum and 0x16. The address
 * comes from the byte array or, if that is null, from the hex string. A DI is written only when it
 * is present and valveFlag is false. getFrameLength applies the same rule to predict the size that
 * toBytes produces.
 */
package com.taldarix.hes.protocol.dlmsdy.bean;

import com.taldarix.hes.protocol.core.util.StringCoder;

import org.apache.commons.lang.ArrayUtils;

public class MeterPacket {

    //表地址，帧中0x68后的6字节
    private byte[] meterAddress;
    private String address;

    private byte cmd;

    private byte dataLength;

    private byte[] di;

    private byte[] datas;

    private int frameLength;

    //判断是否是透传阀门帧
    private boolean valveFlag = false;

    public MeterPacket() {
    }

    public MeterPacket(byte[] meterAddress, byte cmd, byte[] datas) {
        this.meterAddress = meterAddress;
        this.cmd = cmd;
        this.datas = datas;
    }

    public MeterPacket(String address, byte cmd, byte[] datas) {
        this.address = address;
        this.cmd = cmd;
        this.datas = datas;
    }

    public MeterPacket(byte[] meterAddress, byte cmd, byte dataLength, byte[] di) {
        this.meterAddress = meterAddress;
        this.cmd = cmd;
        this.dataLength = dataLength;
        this.di = di;
    }

    public MeterPacket(byte[] meterAddress, byte cmd, byte dataLength, byte[] di, byte[] datas) {
        this.meterAddress = meterAddress;
        this.cmd = cmd;
        this.dataLength = dataLength;
        this.di = di;
        this.datas = datas;
    }

    public byte[] getMeterAddress() {
        return meterAddress;
    }

    public void setMeterAddress(byte[] meterAddress) {
        this.meterAddress = meterAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public byte getDataLength() {
        return dataLength;
    }

    public void setDataLength(byte dataLength) {
        this.dataLength = dataLength;
    }

    public byte[] getDi() {
        return di;
    }

    public void setDi(byte[] di) {
        this.di = di;
    }

    /**
     * frameLength is recomputed and stored on every call, so a value set through setFrameLength is
     * replaced. Example: a DI with 2 data bytes gives 16 + 2 = 18.
     */
    public int getFrameLength() {
        int datasLen = 0;
        if (datas != null) datasLen = datas.length;
        if (di == null || valveFlag) frameLength = 12 + datasLen;
        else frameLength = 16 + datasLen;
        return frameLength;
    }

    public void setFrameLength(int frameLength) {
        this.frameLength = frameLength;
    }

    public boolean isValveFlag() {
        return valveFlag;
    }

    public void setValveFlag(boolean valveFlag) {
        this.valveFlag = valveFlag;
    }

    public byte[] toBytes() {

        int datasLen = 0;

        if (datas != null) datasLen = datas.length;

        int constLen = 12;

        if (di != null && !valveFlag) constLen = 16;

        byte[] dataBytes = new byte[constLen + datasLen];

        dataBytes[0] = (byte) 0x68;

        // Either source must supply at least six bytes. If both are null, bytes 1 to 6 stay zero.
        if (meterAddress != null) {

            System.arraycopy(meterAddress, 0, dataBytes, 1, 6);

        } else if (address != null) {

            // The hex string is parsed and byte-reversed, so its last hex pair lands at index 1.
            // The result is kept in meterAddress, and later calls reuse it.
            meterAddress = StringCoder.hexStringToByte(address);

            ArrayUtils.reverse(meterAddress);

            System.arraycopy(meterAddress, 0, dataBytes, 1, 6);
        }

        dataBytes[7] = (byte) 0x68;

        dataBytes[8] = cmd;

        // Only DI and data bytes are counted here. For an 18-byte frame this is 6.
        dataBytes[9] = (byte) (dataBytes.length - 12);

        int pos = 10;

        if (di != null && !valveFlag) {

            //DI各字节加0x33后倒序写入
            byte[] tmpDi = new byte[4];

            for (int i = 0; i < 4; i++) {

                // di must hold at least four bytes. Example: 0x01 becomes 0x34, and after the
                // reversal di[3] is written first.
                tmpDi[i] = (byte) (di[i] + 0x33);
            }

            ArrayUtils.reverse(tmpDi);

            System.arraycopy(tmpDi, 0, dataBytes, 10, 4);

            pos = 14;
        }

        if (datas != null) System.arraycopy(datas, 0, dataBytes, pos, datas.length);

        byte sum = 0;

        // Byte addition wraps, so the checksum is the sum of every byte before it, modulo 256.
        for (int i = 0; i < dataBytes.length - 2; i++) sum += dataBytes[i];

        dataBytes[dataBytes.length - 2] = sum;

        dataBytes[dataBytes.length - 1] = 0x16;

        return dataBytes;
    }

}
