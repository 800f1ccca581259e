/*
 * Holds one page of goods a coupon applies to: a count and the rows, each row taking every field
 * of the mall goods cell through an empty subclass.
 */
package com.bravevo.meihaoapp.bean;

import java.util.List;

/**
 * Goods a coupon applies to (one page).
 */
public class ApplyGoodsBean {

    private int total;
    /**
     * Null until set; check before iterating.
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
     * One goods row.
     */
    public static class ListBean extends GoodsOuterListBean.ItemsBean {
    }
}
