package com.bravevo.meihaoapp.bean;

import java.util.List;

/**
 * Goods a coupon applies to (one page).
 */
public class ApplyGoodsBean {

    private int total;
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
     * One goods row.
     */
    public static class ListBean {

        private int itemId;
        private String itemFirstImage;
        private String itemName;
        private String itemDescription;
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
