/*
 * Describes a repayment plan: an int flag for whether a plan exists, a month count and total
 * capital as strings, and a list of per-installment DetailVOSBean rows. Readers take the summary
 * from the outer class and iterate detailVOS for each installment.
 */
package com.bravevo.meihaoapp.bean;

import java.util.List;

public class PayPlanBean {

    /**
     * allMonthCount and totalCapital are strings, so counting or adding them requires parsing,
     * e.g. "12" to 12.
     */
    private String allMonthCount;
    /**
     * existsPlan is an int code that nothing here ties to detailVOS; check the list for null and
     * emptiness on its own before iterating.
     */
    private int existsPlan;
    private String totalCapital;
    private List<DetailVOSBean> detailVOS;

    public String getAllMonthCount() {
        return allMonthCount;
    }

    public void setAllMonthCount(String allMonthCount) {
        this.allMonthCount = allMonthCount;
    }

    public int getExistsPlan() {
        return existsPlan;
    }

    public void setExistsPlan(int existsPlan) {
        this.existsPlan = existsPlan;
    }

    public String getTotalCapital() {
        return totalCapital;
    }

    public void setTotalCapital(String totalCapital) {
        this.totalCapital = totalCapital;
    }

    public List<DetailVOSBean> getDetailVOS() {
        return detailVOS;
    }

    public void setDetailVOS(List<DetailVOSBean> detailVOS) {
        this.detailVOS = detailVOS;
    }

    /**
     * Holds one installment with every value, amounts, month number, status and due date, as text.
     */
    public static class DetailVOSBean {

        private String capital;
        private String overdueMoney;
        private String payMonthCount;
        /**
         * payStatus here is a string, unlike the int payStatus in other beans, so compare it with
         * equals rather than ==.
         */
        private String payStatus;
        private String payTotal;
        private String serviceMoney;
        private String shouldPayDate;

        public String getCapital() {
            return capital;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        public String getOverdueMoney() {
            return overdueMoney;
        }

        public void setOverdueMoney(String overdueMoney) {
            this.overdueMoney = overdueMoney;
        }

        public String getPayMonthCount() {
            return payMonthCount;
        }

        public void setPayMonthCount(String payMonthCount) {
            this.payMonthCount = payMonthCount;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayTotal() {
            return payTotal;
        }

        public void setPayTotal(String payTotal) {
            this.payTotal = payTotal;
        }

        public String getServiceMoney() {
            return serviceMoney;
        }

        public void setServiceMoney(String serviceMoney) {
            this.serviceMoney = serviceMoney;
        }

        public String getShouldPayDate() {
            return shouldPayDate;
        }

        public void setShouldPayDate(String shouldPayDate) {
            this.shouldPayDate = shouldPayDate;
        }
    }
}
