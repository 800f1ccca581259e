/*
 * Holds the pay-init reply as four strings. It is Serializable, so the whole reply can be written
 * out and read back through Java serialization as long as the serial version matches.
 */
package com.bravevo.meihaoapp.bean;

import java.io.Serializable;

/**
 * Pay-init reply: the order, the pay business order id echoed to pay-confirm, the SMS phone and the card number.
 */
public class InitPayBean implements Serializable {

    /**
     * Kept at 1 across compatible field changes; changing it makes earlier serialized instances
     * fail to read.
     */
    private static final long serialVersionUID = 1L;

    private String orderId;
    private String payBizOrderId;
    private String mobile;
    private String bankCardCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayBizOrderId() {
        return payBizOrderId;
    }

    public void setPayBizOrderId(String payBizOrderId) {
        this.payBizOrderId = payBizOrderId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankCardCode() {
        return bankCardCode;
    }

    public void setBankCardCode(String bankCardCode) {
        this.bankCardCode = bankCardCode;
    }
}
