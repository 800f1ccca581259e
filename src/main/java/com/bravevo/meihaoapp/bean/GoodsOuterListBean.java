/*
 * Describes one mall category and its goods. The nested goods cell is also the base of the coupon
 * goods row in ApplyGoodsBean, so any change to its fields changes both.
 */
package com.bravevo.meihaoapp.bean;

import java.util.List;

/**
 * One shop-mall category with its goods.
 */
public class GoodsOuterListBean {

    private String categoryName;
    /**
     * Null until set; the setter keeps the caller's list, not a copy.
     */
    private List<ItemsBean> items;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One goods cell.
     */
    public static class ItemsBean {

        /**
         * These fields and accessors are inherited by ApplyGoodsBean.ListBean, so renaming one
         * here renames it there too.
         */
        private int itemId;
        private String itemFirstImage;
        private String itemName;
        private String itemDescription;
        /**
         * A double, so arithmetic on prices can drift: 0.1 * 3 gives 0.30000000000000004. Format
         * the value before showing it.
         */
        private double itemMinPrice;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemFirstImage() {
            return itemFirstImage;
        }

        public void setItemFirstImage(String itemFirstImage) {
            this.itemFirstImage = itemFirstImage;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemDescription() {
            return itemDescription;
        }

        public void setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
        }

        public double getItemMinPrice() {
            return itemMinPrice;
        }

        public void setItemMinPrice(double itemMinPrice) {
            this.itemMinPrice = itemMinPrice;
        }
    }
}
