/*
 * Callbacks for an article screen: the QueryReadArticlebean, plus ZanCaiBean results for
 * showZanCai and showCaiResult.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.QueryReadArticlebean;
import com.bravevo.meihaoapp.bean.ZanCaiBean;

public interface ZanCaiView extends MvpView {

    void showArticle(QueryReadArticlebean httpData);

    void showZanCai(ZanCaiBean httpData);

    void showCaiResult(ZanCaiBean httpData);
}
