/*
 * Plain row model built locally, either with the no-argument constructor plus setters or with the
 * three-argument constructor that fills every field at once.
 */
package com.bravevo.meihaoapp.bean;

/**
 * Row of the local home list: text, type label and an image resource.
 */
public class HomelistItemBean {

    private String desc;
    private String type;
    /**
     * An Android resource id; 0 when unset, and 0 is never a valid resource id.
     */
    private int resId;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public HomelistItemBean() {
    }

    public HomelistItemBean(String desc, String type, int resId) {
        this.desc = desc;
        this.type = type;
        this.resId = resId;
    }
}
