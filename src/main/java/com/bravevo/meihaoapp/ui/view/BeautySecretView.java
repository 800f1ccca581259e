/*
 * Callbacks for a list of BeautySecretDetailBean records, with separate show, append and refresh
 * methods and the loading, error, empty and retry states.
 */
package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;
import com.bravevo.meihaoapp.bean.BeautySecretDetailBean;

import java.util.List;

public interface BeautySecretView extends MvpView {

    void showSecrets(List<BeautySecretDetailBean> records);

    void appendSecrets(List<BeautySecretDetailBean> records);

    void refreshSecrets(List<BeautySecretDetailBean> records);
    void hideLoading();

    void showError();

    void showEmpty();
    void showRetry();


}
