/*
 * Holds one item's detail: scalar fields plus three lists of image strings, SKU groups and
 * category ids. Each SkuGroupListBean pairs an attribute id and name with its SkuOptionListBean
 * options, and each option holds an id and a value string, giving a two-level tree from item to
 * attribute to options. All three classes are plain getter and setter holders with no validation.
 * None overrides toString, so printing one shows only the class name and hash code.
 */
package com.bravevo.meihaoapp.bean;

import java.util.List;

public class GoodsDetailInfoBean {

    private int itemId;//商品id
    private String itemName;//商品名
    /**
     * itemMinPrice and itemMaxPrice are independent doubles; nothing here ensures min is not above
     * max, and both read 0.0 until set.
     */
    private double itemMinPrice;//商品最小价格
    private double itemMaxPrice;//商品最大价格
    private String itemFirstImage;//商品首图
    private String itemDescription;//商品描述
    private String itemDetail;//商品详情
    private boolean qualityPromise;//商品是否支持品质保障
    /**
     * Lists are stored by reference and stay null until set, so iterating one that was never set
     * throws NullPointerException.
     */
    private List<String> imageList;//商品图片集合
    private List<SkuGroupListBean> skuGroupList;//商品规格
    /**
     * Boxed Integer elements, so a null element throws NullPointerException when unboxed to int.
     */
    private List<Integer> belongCategoryIds;//商品所属类别id

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getItemMinPrice() {
        return itemMinPrice;
    }

    public void setItemMinPrice(double itemMinPrice) {
        this.itemMinPrice = itemMinPrice;
    }

    public String getItemFirstImage() {
        return itemFirstImage;
    }

    public void setItemFirstImage(String itemFirstImage) {
        this.itemFirstImage = itemFirstImage;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public double getItemMaxPrice() {
        return itemMaxPrice;
    }

    public void setItemMaxPrice(double itemMaxPrice) {
        this.itemMaxPrice = itemMaxPrice;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    public boolean isQualityPromise() {
        return qualityPromise;
    }

    public void setQualityPromise(boolean qualityPromise) {
        this.qualityPromise = qualityPromise;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<SkuGroupListBean> getSkuGroupList() {
        return skuGroupList;
    }

    public void setSkuGroupList(List<SkuGroupListBean> skuGroupList) {
        this.skuGroupList = skuGroupList;
    }

    public List<Integer> getBelongCategoryIds() {
        return belongCategoryIds;
    }

    public void setBelongCategoryIds(List<Integer> belongCategoryIds) {
        this.belongCategoryIds = belongCategoryIds;
    }

    /**
     * One attribute group with its options; skuOptionList is null until set and keeps whatever
     * order the setter received.
     */
    public static class SkuGroupListBean {

        private int skuAttributeId;
        private String skuAttributeName;
        private List<SkuOptionListBean> skuOptionList;

        public int getSkuAttributeId() {
            return skuAttributeId;
        }

        public void setSkuAttributeId(int skuAttributeId) {
            this.skuAttributeId = skuAttributeId;
        }

        public String getSkuAttributeName() {
            return skuAttributeName;
        }

        public void setSkuAttributeName(String skuAttributeName) {
            this.skuAttributeName = skuAttributeName;
        }

        public List<SkuOptionListBean> getSkuOptionList() {
            return skuOptionList;
        }

        public void setSkuOptionList(List<SkuOptionListBean> skuOptionList) {
            this.skuOptionList = skuOptionList;
        }

        /**
         * Leaf of the tree; an option holds no link back to its attribute group, so the caller
         * must keep track of the parent.
         */
        public static class SkuOptionListBean {

            private int skuOptionId;
            /**
             * Value text as stored, with no trimming or checks.
             */
            private String skuOptionValue;

            public int getSkuOptionId() {
                return skuOptionId;
            }

            public void setSkuOptionId(int skuOptionId) {
                this.skuOptionId = skuOptionId;
            }

            public String getSkuOptionValue() {
                return skuOptionValue;
            }

            public void setSkuOptionValue(String skuOptionValue) {
                this.skuOptionValue = skuOptionValue;
            }
        }
    }
}
