/*
 * Holds one list row of item data: two ids, a name, a first image, a double price, a list of text
 * specs, a chosen coupon and a boolean coupon flag. It implements MultiItemEntity by returning
 * whatever itemType was set through setItemType. Fields carry an m prefix that the accessors drop,
 * but toString prints the prefixed names.
 */
package com.bravevo.meihaoapp.bean;

import com.bravevo.meihaoapp.utils.lrecyclerview.MultiItemEntity;

import java.util.ArrayList;

/**
 *
 * description: 商品列表展示的列表项实体类
 *
 */

public class GoodsConfirmInfoBean  implements MultiItemEntity{

    /**
     * mItemConfirmId and mItemId are separate ints, both 0 until set.
     */
    private int mItemConfirmId;
    private int mItemId;
    private String mItemName;
    private String mItemFirstImg;
    /**
     * A double, so summing prices can show binary rounding; e.g. 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    private double mGoodsPrice;
    /**
     * The setter keeps the caller's list reference, so later edits to that list show through the
     * getter; null until set.
     */
    private ArrayList<String> mGuiGeMap;
    private int itemType;
    /**
     * Null until setBestCoupon is called; typed as the nested CouponListBean.ListBean.
     */
    private CouponListBean.ListBean bestCoupon;

    private boolean ifUseCoupon;//是否使用优惠券

    public CouponListBean.ListBean getBestCoupon() {
        return bestCoupon;
    }

    public void setBestCoupon(CouponListBean.ListBean bestCoupon) {
        this.bestCoupon = bestCoupon;
    }

    public int getItemConfirmId() {
        return mItemConfirmId;
    }

    public void setItemConfirmId(int mItemConfirmId) {
        this.mItemConfirmId = mItemConfirmId;
    }

    public int getItemId() {
        return mItemId;
    }

    public void setItemId(int mItemId) {
        this.mItemId = mItemId;
    }

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public String getItemFirstImg() {
        return mItemFirstImg;
    }

    public void setItemFirstImg(String mItemFirstImg) {
        this.mItemFirstImg = mItemFirstImg;
    }

    public double getGoodsPrice() {
        return mGoodsPrice;
    }

    public void setGoodsPrice(double mGoodsPrice) {
        this.mGoodsPrice = mGoodsPrice;
    }

    public ArrayList<String> getGuiGeMap() {
        return mGuiGeMap;
    }

    public void setGuiGeMap(ArrayList<String> mGuiGeMap) {
        this.mGuiGeMap = mGuiGeMap;
    }

    /**
     * Required by MultiItemEntity; returns the stored value, which is zero if never set.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isIfUseCoupon() {
        return ifUseCoupon;
    }

    /**
     * Independent of bestCoupon: the flag may be true while bestCoupon is null, and nothing here
     * checks the pair.
     */
    public void setIfUseCoupon(boolean ifUseCoupon) {
        this.ifUseCoupon = ifUseCoupon;
    }

    @Override
    public String toString() {
        return "GoodsConfirmInfoBean{" +
                "mItemConfirmId=" + mItemConfirmId +
                ", mItemId=" + mItemId +
                ", mItemName='" + mItemName + '\'' +
                ", mItemFirstImg='" + mItemFirstImg + '\'' +
                ", mGoodsPrice=" + mGoodsPrice +
                ", mGuiGeMap=" + mGuiGeMap +
                ", itemType=" + itemType +
                ", bestCoupon=" + bestCoupon +
                ", ifUseCoupon=" + ifUseCoupon +
                '}';
    }
}
