package com.bravevo.meihaoapp.bean;

import java.util.List;

/**
 * A page of articles.
 */
public class QueryArticleBean {

    /**
     * The rows reuse ChiGuaInfotmationBean.ArticleVOSBean, so both replies are read with the same
     * fields.
     */
    private List<ArticleVOSBean> articleVOS;

    public List<ArticleVOSBean> getArticleVOS() {
        return articleVOS;
    }

    public void setArticleVOS(List<ArticleVOSBean> articleVOS) {
        this.articleVOS = articleVOS;
    }

    @Override
    public String toString() {
        // Each article prints through its own toString.
        return "QueryArticleBean{" +
                "articleVOS=" + articleVOS +
                '}';
    }

    /**
     * One article. itemType is client-only: 1 highlighted first row, 2 normal row.
     */
    public static class ArticleVOSBean extends ChiGuaInfotmationBean.ArticleVOSBean {
    }
}
