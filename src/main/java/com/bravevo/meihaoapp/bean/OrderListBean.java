/*
 * Carries one page of orders for a multi-type list. Each row holds the server's order fields, an
 * embedded goods object with the order-detail goods shape, and an itemType set by the client,
 * which lets an empty placeholder row share the list with real orders. All members are plain
 * getters and setters with no checks.
 */
package com.bravevo.meihaoapp.bean;

import com.bravevo.meihaoapp.utils.lrecyclerview.MultiItemEntity;
import java.util.List;

/**
 * A page of orders.
 */
public class OrderListBean {

    /**
     * Stored apart from list, so it may differ from list.size().
     */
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
     * One order row. cusStatus: 10 awaiting payment, 30 awaiting shipment, 40 shipped, 80 cancelled, 90 completed.
     * itemType is client-only: 0 order row, 1 empty placeholder.
     */
    public static class ListBean implements MultiItemEntity {

        private String orderId;
        /**
         * The setter stores any int without checking it against the listed codes; an unset row
         * reads 0, which is none of them.
         */
        private int cusStatus;
        private String cusStatusDesc;
        /**
         * Null until set; a placeholder row built by the client has no goods unless the caller
         * sets them.
         */
        private ItemInfoBean itemInfo;
        /**
         * Amounts are doubles, so sums such as cusPayAmount + expressPayAmount can pick up binary
         * rounding: 0.1 + 0.2 gives 0.30000000000000004, so format before display.
         */
        private double cusPayAmount;
        private double expressPayAmount;
        private String orderTime;
        private String orderPayBizId;
        /**
         * 0 until set, which is the order-row type, so any row whose itemType is never changed is
         * treated as an order.
         */
        private int itemType;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getCusStatus() {
            return cusStatus;
        }

        public void setCusStatus(int cusStatus) {
            this.cusStatus = cusStatus;
        }

        public String getCusStatusDesc() {
            return cusStatusDesc;
        }

        public void setCusStatusDesc(String cusStatusDesc) {
            this.cusStatusDesc = cusStatusDesc;
        }

        public ItemInfoBean getItemInfo() {
            return itemInfo;
        }

        public void setItemInfo(ItemInfoBean itemInfo) {
            this.itemInfo = itemInfo;
        }

        public double getCusPayAmount() {
            return cusPayAmount;
        }

        public void setCusPayAmount(double cusPayAmount) {
            this.cusPayAmount = cusPayAmount;
        }

        public double getExpressPayAmount() {
            return expressPayAmount;
        }

        public void setExpressPayAmount(double expressPayAmount) {
            this.expressPayAmount = expressPayAmount;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderPayBizId() {
            return orderPayBizId;
        }

        public void setOrderPayBizId(String orderPayBizId) {
            this.orderPayBizId = orderPayBizId;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * The ordered goods, with the same fields as in the order detail.
         */
        public static class ItemInfoBean extends OrderDetailInfoBean.ItemInfoBean {
        }
    }
}
