package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.ModifyPersonalInfoBean;

/**
 * Personal info contract that shows the edit result plus loading, error, success and retry states.
 */
public interface PersonalInfoView extends MvpView {
    void showInfoResult(ModifyPersonalInfoBean data);

    void hideLoading();

    void showError();

    void showSuccess();

    void showRetry();
}
