/*
 * Holds the result of decoding one message. Address and code are fixed by the constructor and have
 * no setters, while the decoded key/value map is attached afterwards and stays null until setData
 * is called.
 */
package com.taldarix.hes.protocol.core.base.data;

import java.util.Map;

/**
 * 报文解析结果
 */
public class DecodeData {

    private String address;
    private String code;
    private Map<String, String> data;

    public DecodeData(String address, String code) {
        this.address = address;
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
