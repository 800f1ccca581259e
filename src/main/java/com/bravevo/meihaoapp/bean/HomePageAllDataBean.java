/*
 * Groups one article query result, one banner query result and a list of BeautySecretBean items so
 * they can be passed around as a single object.
 */
package com.bravevo.meihaoapp.bean;

import java.util.List;

//把三个主页数据放在一个bean
public class HomePageAllDataBean {

    /**
     * No field is checked for null, in the constructor or in the setters.
     */
    private QueryArticleBean queryArticleBean;
    private QueryBannerBean queryBannerBean;
    private List<BeautySecretBean> beautySecretList;

    /**
     * Stores the three arguments as given without copying the list, so later changes to that list
     * show through getBeautySecretList.
     */
    public HomePageAllDataBean(QueryArticleBean queryArticleBean, QueryBannerBean queryBannerBean, List<BeautySecretBean> beautySecretList) {
        this.queryArticleBean = queryArticleBean;
        this.queryBannerBean = queryBannerBean;
        this.beautySecretList = beautySecretList;
    }

    public QueryArticleBean getQueryArticleBean() {
        return queryArticleBean;
    }

    public void setQueryArticleBean(QueryArticleBean queryArticleBean) {
        this.queryArticleBean = queryArticleBean;
    }

    public QueryBannerBean getQueryBannerBean() {
        return queryBannerBean;
    }

    public void setQueryBannerBean(QueryBannerBean queryBannerBean) {
        this.queryBannerBean = queryBannerBean;
    }

    public List<BeautySecretBean> getBeautySecretList() {
        return beautySecretList;
    }

    public void setBeautySecretList(List<BeautySecretBean> beautySecretList) {
        this.beautySecretList = beautySecretList;
    }
}
