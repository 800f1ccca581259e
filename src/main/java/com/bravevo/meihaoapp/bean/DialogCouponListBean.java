/*
 * Holds one coupon entry: an int id, a name, an int worth, start and end times as Strings, a
 * canUse flag, two int limits and an untyped itemCategoryInfo, each with a plain getter and
 * setter, plus a toString for debugging.
 */
package com.bravevo.meihaoapp.bean;

public class DialogCouponListBean {

    private int voucherId;
    private String voucherName;
    /**
     * worthValue and limitFloor are ints, so fractional amounts cannot be held, and nothing
     * compares the two.
     */
    private int worthValue;
    /**
     * Times stay as Strings; no code checks that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    /**
     * Stored as set; nothing here derives it from the times or limits.
     */
    private boolean canUse;
    private int limitFloor;
    private int useRange;
    /**
     * Typed as Object, so callers must cast it before use; toString prints it through its own
     * toString, or null.
     */
    private Object itemCategoryInfo;

    public int getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public int getWorthValue() {
        return worthValue;
    }

    public void setWorthValue(int worthValue) {
        this.worthValue = worthValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public int getLimitFloor() {
        return limitFloor;
    }

    public void setLimitFloor(int limitFloor) {
        this.limitFloor = limitFloor;
    }

    public int getUseRange() {
        return useRange;
    }

    public void setUseRange(int useRange) {
        this.useRange = useRange;
    }

    public Object getItemCategoryInfo() {
        return itemCategoryInfo;
    }

    public void setItemCategoryInfo(Object itemCategoryInfo) {
        this.itemCategoryInfo = itemCategoryInfo;
    }

    @Override
    public String toString() {
        return "DialogCouponListBean{" +
                "voucherId=" + voucherId +
                ", voucherName='" + voucherName + '\'' +
                ", worthValue=" + worthValue +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", canUse=" + canUse +
                ", limitFloor=" + limitFloor +
                ", useRange=" + useRange +
                ", itemCategoryInfo=" + itemCategoryInfo +
                '}';
    }
}
