/*
 * Holds twenty-three values as a plain mutable data holder: each private field is read and written
 * only through its own getter and setter, with no validation, computation or checks across fields.
 * Amounts, dates, one month count and the mobile number are kept as Strings, so any parsing,
 * arithmetic or formatting happens in the caller. The remaining counts and status codes are ints
 * that read 0 until set. CurrentBillDetailBean declares the same fields with the same types, but
 * the two classes share no supertype, so one cannot stand in for the other.
 */
package com.bravevo.meihaoapp.bean;

public class AdvancePaybackBean {

    /**
     * An int, while needPayMonthCount is a String, so comparing the two needs a parse first; e.g.
     * 12 against "3" must become 12 against 3.
     */
    private int allMonthCounts;
    /**
     * Amount held as text and returned exactly as stored, e.g. "1000.00" stays "1000.00"; null
     * when never set.
     */
    private String applyMoney;
    private String bankAccount;
    private String currentMonthPayed;
    /**
     * debitId and detailId are separate int ids; both are 0 until set, so a stored 0 cannot be
     * told apart from a missing value.
     */
    private int debitId;
    /**
     * Dates stay unparsed Strings in whatever format the setter was given.
     */
    private String debitStartDate;
    private int detailId;
    private String lastPayDate;
    private String manageFee;
    private String mobile;
    private String needPayCapital;
    private String needPayMoney;
    private String needPayMonthCount;
    /**
     * No code links overdueDays to overdueStatus or overdueInterests, so 0 days with a nonzero
     * interest text is accepted.
     */
    private int overdueDays;
    private String overdueInterests;
    /**
     * overdueStatus, payFinished, payType and payWay are raw int codes with no range check; any
     * int, negatives included, is stored as given.
     */
    private int overdueStatus;
    private int payFinished;
    private int payType;
    private int payWay;
    /**
     * Free text beside payWay; nothing ties the two together, so they can disagree.
     */
    private String payWayDesc;
    private String serviceMoney;
    /**
     * Kept as a plain String with no format check.
     */
    private String signUrl;
    private String userName;

    public int getAllMonthCounts() {
        return allMonthCounts;
    }

    public void setAllMonthCounts(int allMonthCounts) {
        this.allMonthCounts = allMonthCounts;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCurrentMonthPayed() {
        return currentMonthPayed;
    }

    public void setCurrentMonthPayed(String currentMonthPayed) {
        this.currentMonthPayed = currentMonthPayed;
    }

    public int getDebitId() {
        return debitId;
    }

    public void setDebitId(int debitId) {
        this.debitId = debitId;
    }

    public String getDebitStartDate() {
        return debitStartDate;
    }

    public void setDebitStartDate(String debitStartDate) {
        this.debitStartDate = debitStartDate;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getLastPayDate() {
        return lastPayDate;
    }

    public void setLastPayDate(String lastPayDate) {
        this.lastPayDate = lastPayDate;
    }

    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNeedPayCapital() {
        return needPayCapital;
    }

    public void setNeedPayCapital(String needPayCapital) {
        this.needPayCapital = needPayCapital;
    }

    public String getNeedPayMoney() {
        return needPayMoney;
    }

    public void setNeedPayMoney(String needPayMoney) {
        this.needPayMoney = needPayMoney;
    }

    public String getNeedPayMonthCount() {
        return needPayMonthCount;
    }

    public void setNeedPayMonthCount(String needPayMonthCount) {
        this.needPayMonthCount = needPayMonthCount;
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(int overdueDays) {
        this.overdueDays = overdueDays;
    }

    public String getOverdueInterests() {
        return overdueInterests;
    }

    public void setOverdueInterests(String overdueInterests) {
        this.overdueInterests = overdueInterests;
    }

    public int getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(int overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public int getPayFinished() {
        return payFinished;
    }

    public void setPayFinished(int payFinished) {
        this.payFinished = payFinished;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPayWayDesc() {
        return payWayDesc;
    }

    public void setPayWayDesc(String payWayDesc) {
        this.payWayDesc = payWayDesc;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
