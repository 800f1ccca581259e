/*
 * Holds one installment bill's summary on top of BaseBean: money amounts, last pay date and
 * remaining month count as strings, and ids, overdue days and several status flags as ints. Values
 * come in through setters and go out through getters with no checks, and toString prints each
 * field declared here.
 */
package com.bravevo.meihaoapp.bean;

public class StagesBillBean extends BaseBean {


    private String applyMoney;
    private int debitId;
    /**
     * isCurrentMonth has no initializer here, so it starts at 0, unlike MyselfBean's field of the
     * same name, which starts at 1.
     */
    private int isCurrentMonth;
    private String lastPayDate;
    /**
     * needPayMoney and needPayMonthCount are text; parse them before comparing, e.g. "3" to 3
     * months.
     */
    private String needPayMoney;
    private String needPayMonthCount;
    /**
     * overdueDays is a plain int count and overdueStatus a separate code; nothing here keeps them
     * consistent, so a caller may see days above 0 with any status.
     */
    private int overdueDays;
    private int overdueStatus;
    private int payFinished;
    private int payStatus;

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public int getDebitId() {
        return debitId;
    }

    public void setDebitId(int debitId) {
        this.debitId = debitId;
    }

    public int getIsCurrentMonth() {
        return isCurrentMonth;
    }

    public void setIsCurrentMonth(int isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

    public String getLastPayDate() {
        return lastPayDate;
    }

    public void setLastPayDate(String lastPayDate) {
        this.lastPayDate = lastPayDate;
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

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public String toString() {
        // Lists the ten fields declared here and skips BaseBean's state, since super.toString() is
        // not called.
        return "StagesBillBean{" +
                "applyMoney='" + applyMoney + '\'' +
                ", debitId=" + debitId +
                ", isCurrentMonth=" + isCurrentMonth +
                ", lastPayDate='" + lastPayDate + '\'' +
                ", needPayMoney='" + needPayMoney + '\'' +
                ", needPayMonthCount='" + needPayMonthCount + '\'' +
                ", overdueDays=" + overdueDays +
                ", overdueStatus=" + overdueStatus +
                ", payFinished=" + payFinished +
                ", payStatus=" + payStatus +
                '}';
    }
}
