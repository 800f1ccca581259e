/*
 * Callbacks for a list of ChiGuaInfotmationBean articles: show and append methods, a load-more
 * switch, and the loading and error states.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.ChiGuaInfotmationBean;

import java.util.List;

public interface InformationView extends MvpView {

    void showArticles(List<ChiGuaInfotmationBean.ArticleVOSBean> articleVOS);

    void setLoadMoreEnabled(boolean enabled);

    void appendArticles(List<ChiGuaInfotmationBean.ArticleVOSBean> articleVOS);

    void hideLoading();

    void showError();
}
