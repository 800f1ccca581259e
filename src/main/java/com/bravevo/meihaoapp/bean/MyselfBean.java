/*
 * Holds account and billing values on top of what BaseBean supplies: amounts as strings, ids and
 * status codes as ints, and profile text such as nickname, mobile and head image. Callers fill it
 * through setters and read it back through the matching getters, and toString prints every field
 * declared here.
 */
package com.bravevo.meihaoapp.bean;

public class MyselfBean extends BaseBean {


    /**
     * applyMoney and currentNeedPay are strings, so any sum or comparison needs parsing first, and
     * a null value must be handled.
     */
    private String applyMoney;
    private int consId;
    private String currentNeedPay;
    private int debitId;
    private String headImg;
    private String idCard;
    /**
     * The initializer makes isCurrentMonth 1 in every new instance, so it reads 1 until set,
     * whereas the other int fields start at 0.
     */
    private int isCurrentMonth = 1;
    private String mobile;
    private String nickName;
    private int payStatus;
    /**
     * isOpen is a plain int with no range check; any value set is kept.
     */
    private int isOpen;

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public int getConsId() {
        return consId;
    }

    public void setConsId(int consId) {
        this.consId = consId;
    }

    public String getCurrentNeedPay() {
        return currentNeedPay;
    }

    public void setCurrentNeedPay(String currentNeedPay) {
        this.currentNeedPay = currentNeedPay;
    }

    public int getDebitId() {
        return debitId;
    }

    public void setDebitId(int debitId) {
        this.debitId = debitId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getIsCurrentMonth() {
        return isCurrentMonth;
    }

    public void setIsCurrentMonth(int isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public String toString() {
        // Lists the eleven fields declared here in declaration order and does not call
        // super.toString(), so nothing held by BaseBean appears.
        return "MyselfBean{" +
                "applyMoney='" + applyMoney + '\'' +
                ", consId=" + consId +
                ", currentNeedPay='" + currentNeedPay + '\'' +
                ", debitId=" + debitId +
                ", headImg='" + headImg + '\'' +
                ", idCard='" + idCard + '\'' +
                ", isCurrentMonth=" + isCurrentMonth +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", payStatus=" + payStatus +
                ", isOpen=" + isOpen +
                '}';
    }
}
