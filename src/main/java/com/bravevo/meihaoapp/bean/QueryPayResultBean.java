/*
 * Carries the result of a payment query: the paying order id and its transaction status, exposed
 * through plain getters and setters with no checks.
 */
package com.bravevo.meihaoapp.bean;

/**
 * Payment state: transStatus 20 pending, 30 paid.
 */
public class QueryPayResultBean {

    private String payBizOrderId;
    private int transStatus;

    public String getPayBizOrderId() {
        return payBizOrderId;
    }

    public void setPayBizOrderId(String payBizOrderId) {
        this.payBizOrderId = payBizOrderId;
    }

    public int getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(int transStatus) {
        this.transStatus = transStatus;
    }
}
