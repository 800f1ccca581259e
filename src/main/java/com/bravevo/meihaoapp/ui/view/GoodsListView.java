/*
 * Callbacks for a list of ApplyGoodsBean entries, with a load-more switch and the loading and
 * error states.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.ApplyGoodsBean;

import java.util.List;

public interface GoodsListView extends MvpView {
    void showGoods(List<ApplyGoodsBean.ListBean> listBeans);

    void setLoadMoreEnabled(boolean enabled);

    void hideLoading();

    void showError();
}
