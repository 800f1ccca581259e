/*
 * Holds one page of list data: five int position values, a flagTime String and a list of
 * ArticleVOSBean rows. Each ArticleVOSBean implements MultiItemEntity by returning its stored
 * itemType, and NORMAL_ITEM and BANNER are the two named values for it. No code here assigns
 * either constant, so a row only carries one after the caller invokes setItemType. The outer type
 * field is an int and the row type field is a String, and neither is tied to itemType.
 */
package com.bravevo.meihaoapp.bean;

import com.bravevo.meihaoapp.utils.lrecyclerview.MultiItemEntity;

import java.util.List;

/**
 *
 * description: 吃瓜资讯bean
 *
 */

public class ChiGuaInfotmationBean {


    /**
     * Named values for ArticleVOSBean itemType; nothing in this class reads them, so 1 and 2 only
     * matter where callers compare getItemType against them.
     */
    public static final int NORMAL_ITEM = 1;
    public static final int BANNER = 2;

    /**
     * endIndex, historyIndex and publishIndex are plain ints with no ordering enforced between
     * them; each is 0 until set.
     */
    private int endIndex;
    private String flagTime;
    private int historyIndex;
    private int place;
    private int publishIndex;
    private int type;

    /**
     * Null until setArticleVOS is called; the setter stores and the getter returns the same list
     * reference, so edits made through either show up in both.
     */
    private List<ArticleVOSBean> articleVOS;

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getFlagTime() {
        return flagTime;
    }

    public void setFlagTime(String flagTime) {
        this.flagTime = flagTime;
    }

    public int getHistoryIndex() {
        return historyIndex;
    }

    public void setHistoryIndex(int historyIndex) {
        this.historyIndex = historyIndex;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getPublishIndex() {
        return publishIndex;
    }

    public void setPublishIndex(int publishIndex) {
        this.publishIndex = publishIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ArticleVOSBean> getArticleVOS() {
        return articleVOS;
    }

    public void setArticleVOS(List<ArticleVOSBean> articleVOS) {
        this.articleVOS = articleVOS;
    }

    @Override
    public String toString() {
        // A null articleVOS prints as null; for a standard List each element is printed through
        // ArticleVOSBean.toString.
        return "ChiGuaInfotmationBean{" +
                "endIndex=" + endIndex +
                ", flagTime='" + flagTime + '\'' +
                ", historyIndex=" + historyIndex +
                ", place=" + place +
                ", publishIndex=" + publishIndex +
                ", type=" + type +
                ", articleVOS=" + articleVOS +
                '}';
    }

    /**
     * List row type; implements MultiItemEntity so it can be shown through the list utilities, which read
     * getItemType.
     */
    public static class ArticleVOSBean implements MultiItemEntity{

        private int articleId;
        private String h5Url;
        private String indexImg;
        /**
         * An int flag, not a boolean; no values are defined or checked here.
         */
        private int isImage;
        private String title;
        private String type;
        /**
         * Stays 0, which matches neither NORMAL_ITEM nor BANNER, until setItemType is called.
         */
        private int itemType;

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public void setIndexImg(String indexImg) {
            this.indexImg = indexImg;
        }

        public int getIsImage() {
            return isImage;
        }

        public void setIsImage(int isImage) {
            this.isImage = isImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public String toString() {
            return "ArticleVOSBean{" +
                    "articleId=" + articleId +
                    ", h5Url='" + h5Url + '\'' +
                    ", indexImg='" + indexImg + '\'' +
                    ", isImage=" + isImage +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", itemType=" + itemType +
                    '}';
        }
    }
}
