/*
 * Holds a business order id and a success message as text plus an int detailId, each read back
 * exactly as set.
 */
package com.bravevo.meihaoapp.bean;

public class YIBAOPayGetVerifyBean {

    private String bizOrderId;
    private int detailId;
    private String successMsg;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    @Override
    public String toString() {
        // Quotes both string fields but not detailId, so a null id prints as 'null' inside quotes.
        return "YIBAOPayGetVerifyBean{" +
                "bizOrderId='" + bizOrderId + '\'' +
                ", detailId=" + detailId +
                ", successMsg='" + successMsg + '\'' +
                '}';
    }
}
