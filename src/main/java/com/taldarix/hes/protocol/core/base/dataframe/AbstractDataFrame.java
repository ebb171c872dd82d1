/*
 * Base frame that caches its bytes in frame; getFrame(true) clears that cache before calling the
 * subclass's getFrame().
 */
package com.taldarix.hes.protocol.core.base.dataframe;

import com.taldarix.hes.protocol.core.util.ProTool;

public abstract class AbstractDataFrame  implements  DataFrame {

    protected byte[] frame;

    // rebuild 时清空缓存的报文，再重新生成
    public byte[] getFrame(boolean rebuild){
        if ( rebuild)
            frame = null;
        return getFrame();
    }

    public String show(){
        byte[] frame = getFrame();
        String result = "";
        if(frame!=null){
            for(byte data :frame){
                // Masking with 0xff drops sign extension, so byte -1 prints as ff, and fillZeros
                // pads 0x5 to 05; a null frame gives an empty string.
                result += ProTool.fillZeros(Integer.toHexString(data&0xff),2)+" ";
            }
        }
        return result.trim();
    }
}
