package com.bravevo.meihaoapp.bean;

/**
 * One entry of a skincare-tips category; linkUrl may be empty (the row then opens nothing).
 */
public class BeautySecretDetailBean {

    private int id;
    private String title;
    /**
     * Check this for null or empty before opening anything. An empty value means the row opens
     * nothing.
     */
    private String linkUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
