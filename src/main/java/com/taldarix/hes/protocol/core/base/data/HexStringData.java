/*
 * Holds hex text and turns it into bytes only when getFrame is first called, through ProTool with
 * the stored plus offset and inversion flag.
 */
package com.taldarix.hes.protocol.core.base.data;

import com.taldarix.hes.protocol.core.util.ProTool;

/**
 * 十六进制字符串数据，转换时带上plus和取反标志。
 */
public class HexStringData implements Data {
    private String dataText;
    private int plus;
    private boolean inverted;// 标明了需要取反

    private byte[] frame;

    public HexStringData(String dataText) {
        this(dataText,0,false);
    }

    public HexStringData(String dataText, int plus, boolean inverted) {
        this.dataText = dataText;
        this.plus = plus;
        this.inverted = inverted;
    }

    @Override
    public byte[] getFrame() {
        // A null result from ProTool is not cached, so the conversion runs again on the next call.
        if(frame  ==null){
            frame = ProTool.convertHexString2Byte(dataText,plus,inverted );
        }
        return frame;
    }

}
