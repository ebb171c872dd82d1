/*
 * Plain bean carrying currency name, unit and scale for JSON output. The scale is a power-of-ten
 * exponent, so -2 stands for a factor of 0.01. Both numeric fields default to 0 and the name to
 * null until set.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.dto;

/**
 * 货币信息的输出对象 (Account currency)，由 fastjson 序列化
 */
public class CurrencyInfoDto {
    /**
     * 货币名称
     */
    private String currencyName;
    /**
     * 货币单位
     */
    private int currencyUnit;
    /**
     * 换算系数(10的幂)
     */
    private int currencyScale;

    public CurrencyInfoDto() {
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(int currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public int getCurrencyScale() {
        return currencyScale;
    }

    public void setCurrencyScale(int currencyScale) {
        this.currencyScale = currencyScale;
    }
}
