package com.bravevo.meihaoapp.bean;

import com.bravevo.meihaoapp.utils.lrecyclerview.b_2;
import java.util.List;

/**
 * A page of articles.
 */
public class QueryArticleBean {

    private List<ArticleVOSBean> articleVOS;

    public List<ArticleVOSBean> getArticleVOS() {
        return articleVOS;
    }

    public void setArticleVOS(List<ArticleVOSBean> articleVOS) {
        this.articleVOS = articleVOS;
    }

    @Override
    public String toString() {
        return "QueryArticleBean{" +
                "articleVOS=" + articleVOS +
                '}';
    }

    /**
     * One article. itemType is client-only: 1 highlighted first row, 2 normal row.
     */
    public static class ArticleVOSBean implements b_2 {

        private int articleId;
        private String h5Url;
        private String indexImg;
        private int isImage;
        private String title;
        private String type;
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
            return "ArticleVOSBean{articleId=" + articleId + ", title='" + title + "', type='" + type + "'}";
        }
    }
}
