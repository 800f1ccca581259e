/*
 * Carries twenty-three billing and payment values through plain getters and setters; no method
 * validates, derives or cross-checks anything, and each setter overwrites its field outright, null
 * included. Money amounts, dates, needPayMonthCount and the mobile number are Strings, so callers
 * parse them before doing arithmetic. The ids, day counts and status codes are ints that default
 * to 0 when never set. AdvancePaybackBean has exactly this field set, yet neither class extends
 * the other, so moving data between them means copying each getter into the matching setter.
 */
package com.bravevo.meihaoapp.bean;

public class CurrentBillDetailBean {

    /**
     * Total count as an int; it is not checked against needPayMonthCount, which is text, so "5"
     * remaining out of 3 months is accepted.
     */
    private int allMonthCounts;
    private String applyMoney;
    private String bankAccount;
    /**
     * Kept as the exact text set, with no parsing here; null if never set.
     */
    private String currentMonthPayed;
    private int debitId;
    private String debitStartDate;
    /**
     * detailId and debitId are independent ints, each 0 until set; the class never checks that
     * either is positive.
     */
    private int detailId;
    private String lastPayDate;
    /**
     * manageFee, serviceMoney, needPayCapital and needPayMoney are separate Strings; nothing here
     * sums or reconciles them.
     */
    private String manageFee;
    private String mobile;
    private String needPayCapital;
    private String needPayMoney;
    private String needPayMonthCount;
    /**
     * overdueDays and overdueStatus are not kept in step; e.g. overdueDays 5 with overdueStatus 0
     * is stored without complaint.
     */
    private int overdueDays;
    private String overdueInterests;
    private int overdueStatus;
    /**
     * An int code, not a boolean, so values other than 0 and 1 are kept too.
     */
    private int payFinished;
    private int payType;
    private int payWay;
    private String payWayDesc;
    private String serviceMoney;
    private String signUrl;
    /**
     * Like mobile and bankAccount, stored as raw text with no checks.
     */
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
