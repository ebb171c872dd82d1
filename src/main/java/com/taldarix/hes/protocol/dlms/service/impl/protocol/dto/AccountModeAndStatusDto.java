/*
 * Plain bean holding an account's status and payment mode as integers. It has a no-argument
 * constructor, getters and setters so a JSON serializer can read it, and both fields stay 0 until
 * set.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.dto;

/**
 * 账户模式及状态的输出对象 (Account account_mode_and_status)，由 fastjson 序列化
 */
public class AccountModeAndStatusDto {
    /**
     * 账户状态
     */
    private int accountStatus;
    /**
     * 付费模式
     */
    private int paymentMode;

    public AccountModeAndStatusDto() {
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }
}
