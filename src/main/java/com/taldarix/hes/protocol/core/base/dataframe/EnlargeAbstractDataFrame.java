/*
 * Adds decoding: subclasses implement parseFrame, and showInfo serializes whatever resultInfo
 * currently holds to JSON.
 */
package com.taldarix.hes.protocol.core.base.dataframe;

import com.alibaba.fastjson.JSON;
import com.taldarix.hes.protocol.core.base.data.DecodeData;

public abstract class EnlargeAbstractDataFrame  extends  AbstractDataFrame implements  DataFrame{

    protected   DecodeData    resultInfo;

    abstract public DecodeData  parseFrame();

    public String showInfo(){
        return  JSON.toJSONString(resultInfo);
    }

}
