package com.bravevo.meihaoapp.bean;

import java.io.Serializable;

/**
 * Pairs a list position with a SelectedAddressListBean so both travel as one Serializable object.
 */
public class TransUpdateAddressBean implements Serializable {
    private int position;
    /**
     * Java serialization writes mBean too, so it fails with NotSerializableException unless the
     * held object's class is serializable.
     */
    private SelectedAddressListBean mBean;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SelectedAddressListBean getBean() {
        return mBean;
    }

    public void setBean(SelectedAddressListBean bean) {
        mBean = bean;
    }

    @Override
    public String toString() {
        return "TransUpdateAddressBean{" +
                "position=" + position +
                ", mBean=" + mBean +
                '}';
    }
}
