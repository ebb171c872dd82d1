/*
 * Pairs the logical name of a credit object with the share of each token that goes to it. One
 * instance describes one element of the configuration list.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.dto;

/**
 * token 网关配置元素的输出对象 (Account token_gateway_configuration)，由 fastjson 序列化
 */
public class TokenGatewayConfigurationElementDto {
    /**
     * 信用对象的逻辑名(OBIS)
     */
    private String creditReference;
    /**
     * token 分配比例
     */
    private int tokenProportion;

    public TokenGatewayConfigurationElementDto() {
    }

    public String getCreditReference() {
        return creditReference;
    }

    public void setCreditReference(String creditReference) {
        this.creditReference = creditReference;
    }

    /**
     * The proportion is a plain int with no range check here. It defaults to 0 until
     * setTokenProportion is called.
     */
    public int getTokenProportion() {
        return tokenProportion;
    }

    public void setTokenProportion(int tokenProportion) {
        this.tokenProportion = tokenProportion;
    }
}
