package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.ChiGuaInfoTypeBean;

import java.util.List;

/**
 * Shows the info types together with a list of their names.
 */
public interface InfoTypeView extends MvpView {
    void showInfoTypes(List<ChiGuaInfoTypeBean> types, List<String> titles);

    void hideLoading();
}
