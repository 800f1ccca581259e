package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.ChiGuaInfoTypeBean;

import java.util.List;

/**
 * Shows the info types together with a list of urls.
 */
public interface InfoTypeView extends MvpView {
    void showInfoTypes(List<ChiGuaInfoTypeBean> secondList, List<String> urlList);

    void hideLoading();
}
