/*
 * Callbacks GoodsPresenter uses: the goods list, and the banner bean together with the image URLs
 * extracted from it.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.GoodsOuterListBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;

import java.util.List;

public interface HomeGoodsView extends MvpView {

    void showGoods(List<GoodsOuterListBean> goodsOuterListBean);

    void showBanner(QueryBannerBean data, List<String> urlList);
}
