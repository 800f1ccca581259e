/*
 * Holds the details of one order: ids, amounts, timestamps and countdowns as text, status codes,
 * buyer and delivery contact data, and one nested ItemInfoBean for the ordered item. All values go
 * in and out through plain accessors with no checks, so each getter returns exactly what was last
 * set or the Java default. ItemInfoBean is static, so it can be built on its own and attached with
 * setItemInfo.
 */
package com.bravevo.meihaoapp.bean;

//订单详情
public class OrderDetailInfoBean {
    /**
     * finishReason and cusStatus are raw int codes with no range check, and cusStatusDesc is set
     * separately, so nothing here derives the text from the code.
     */
    private int finishReason;
    private String orderId;
    /**
     * Money amounts here are doubles, so sums carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, and shown totals need formatting such as two decimal places.
     */
    private double itemPayAmount;
    private String expressType;
    private String expressNumber;
    /**
     * itemInfo stays null until set, so callers must check it before reading item fields.
     */
    private ItemInfoBean itemInfo;
    /**
     * systemConfirmDeliveryCountdown is kept as a string; any countdown logic must parse it to a
     * number first and handle null or non-numeric text.
     */
    private String systemConfirmDeliveryCountdown;
    private String cusStatusDesc;
    private double expressPayAmount;
    private String cusNickName;
    private String cusMobile;
    private int cusStatus;
    private String orderTime;
    private String payTime;
    private String deliveryMobile;
    private double cusPayAmount;
    private String deliveryName;
    private String deliveryAddress;
    /**
     * Like the other amounts it defaults to 0.0 when never set, which a caller cannot tell apart
     * from a real zero.
     */
    private double voucherAmount;//抵扣卷

    /**
     * Held as a string, so a value such as "90" must be parsed to 90 before a timer can count it
     * down.
     */
    private String canPayCountdownSecs;//支付倒计时
    /**
     * orderPayBizId is separate from orderId; the two are set independently and nothing here keeps
     * them in step.
     */
    private String orderPayBizId;

    public String getCanPayCountdownSecs() {
        return canPayCountdownSecs;
    }

    public void setCanPayCountdownSecs(String canPayCountdownSecs) {
        this.canPayCountdownSecs = canPayCountdownSecs;
    }

    public double getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getItemPayAmount() {
        return itemPayAmount;
    }

    public void setItemPayAmount(double itemPayAmount) {
        this.itemPayAmount = itemPayAmount;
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

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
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

    public String getCusNickName() {
        return cusNickName;
    }

    public void setCusNickName(String cusNickName) {
        this.cusNickName = cusNickName;
    }

    public String getCusMobile() {
        return cusMobile;
    }

    public void setCusMobile(String cusMobile) {
        this.cusMobile = cusMobile;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getSystemConfirmDeliveryCountdown() {
        return systemConfirmDeliveryCountdown;
    }

    public void setSystemConfirmDeliveryCountdown(String systemConfirmDeliveryCountdown) {
        this.systemConfirmDeliveryCountdown = systemConfirmDeliveryCountdown;
    }

    public int getFinishReason() {
        return finishReason;
    }

    public void setFinishReason(int finishReason) {
        this.finishReason = finishReason;
    }


    public String getOrderPayBizId() {
        return orderPayBizId;
    }

    public void setOrderPayBizId(String orderPayBizId) {
        this.orderPayBizId = orderPayBizId;
    }

    /**
     * Describes the single ordered item: ids, name, specification text, unit price, quantity and
     * first image reference.
     */
    public static class ItemInfoBean {

        private int itemId;
        private String itemName;
        /**
         * itemConfirmId is a separate int from itemId; both default to 0 when unset.
         */
        private int itemConfirmId;
        private String specification;
        /**
         * itemPrice is a double and itemNumber an int, and nothing here multiplies them, so a line
         * total must be computed and rounded by the caller, since 0.1 × 3 gives
         * 0.30000000000000004 in double arithmetic.
         */
        private double itemPrice;
        private int itemNumber;
        private String itemFirstImage;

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

        public int getItemConfirmId() {
            return itemConfirmId;
        }

        public void setItemConfirmId(int itemConfirmId) {
            this.itemConfirmId = itemConfirmId;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public int getItemNumber() {
            return itemNumber;
        }

        public void setItemNumber(int itemNumber) {
            this.itemNumber = itemNumber;
        }

        public String getItemFirstImage() {
            return itemFirstImage;
        }

        public void setItemFirstImage(String itemFirstImage) {
            this.itemFirstImage = itemFirstImage;
        }
    }
}
