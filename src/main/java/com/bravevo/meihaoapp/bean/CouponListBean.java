/*
 * Carries one page of coupons as plain getters and setters. Each coupon row mixes server fields
 * with list state the client sets itself. The row and its category entries are Serializable, so a
 * row can be written out and read back whole through Java serialization, with its category list
 * inside.
 */
package com.bravevo.meihaoapp.bean;

import com.bravevo.meihaoapp.utils.lrecyclerview.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A page of coupons: the total count and the rows.
 */
public class CouponListBean {

    /**
     * Kept apart from list, so it can differ from list.size(); it reads 0 when never set.
     */
    private int total;
    /**
     * Null when never set; the setter stores the given list itself, not a copy, so later changes
     * to that list show through here.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One coupon. useRange 1 = all goods, 2 = the categories in itemCategoryInfo. itemType, selected and fold are
     * client-only list state (view type, ticked, detail folded).
     */
    public static class ListBean implements Serializable, MultiItemEntity {

        /**
         * A fixed serial version keeps serialized rows readable while the field layout stays
         * compatible; changing it makes earlier serialized rows fail to load.
         */
        private static final long serialVersionUID = 1L;

        private int voucherId;
        private String voucherName;
        private int worthValue;
        private int limitFloor;
        /**
         * Only the values 1 and 2 are described; the setter stores any int without a check, and an
         * unset row reads 0, which is neither.
         */
        private int useRange;
        /**
         * Start and end times are plain strings with no parsing or comparison here, so any format
         * or ordering check falls to the caller.
         */
        private String startTime;
        private String endTime;
        /**
         * Read together with useRange 2; left null when never set, so check it before iterating.
         */
        private List<ItemCategoryInfoBean> itemCategoryInfo;
        /**
         * Returned by getItemType for the multi-type list; 0 until the client sets it.
         */
        private int itemType;
        /**
         * Neither selected nor fold is marked transient, so both are written with the server
         * fields when a row is serialized and come back ticked or folded as they were.
         */
        private boolean selected;
        private boolean fold;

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

        public List<ItemCategoryInfoBean> getItemCategoryInfo() {
            return itemCategoryInfo;
        }

        public void setItemCategoryInfo(List<ItemCategoryInfoBean> itemCategoryInfo) {
            this.itemCategoryInfo = itemCategoryInfo;
        }

        /**
         * Implements the MultiItemEntity contract by returning the stored itemType unchanged.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isFold() {
            return fold;
        }

        public void setFold(boolean fold) {
            this.fold = fold;
        }

        /**
         * A goods category the coupon is limited to.
         */
        public static class ItemCategoryInfoBean implements Serializable {

            /**
             * The nested category needs its own serial version because it is serialized inside
             * itemCategoryInfo along with the outer row.
             */
            private static final long serialVersionUID = 1L;

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
