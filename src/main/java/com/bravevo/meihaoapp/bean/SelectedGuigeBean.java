package com.bravevo.meihaoapp.bean;

/**
 * Reply for a full spec choice: the confirm id used to order and its price.
 */
public class SelectedGuigeBean {

    /**
     * 0 until a reply sets it.
     */
    private int itemConfirmId;
    private double price;

    public int getItemConfirmId() {
        return itemConfirmId;
    }

    public void setItemConfirmId(int itemConfirmId) {
        this.itemConfirmId = itemConfirmId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
