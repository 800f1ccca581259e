/*
 * Loads the detail entries for one id, with the app's loading text passed to the subscriber, and
 * shows them or an empty state on the attached BeautySecretView.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.BeautySecretApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.BeautySecretDetailBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.BeautySecretView;

import java.util.List;

public class BeautySecretPresenter extends BasePresenter<BeautySecretView> {

    public BeautySecretPresenter(BeautySecretView view) {
        attachView(view);
    }

    public void loadDetail(int id, BaseView baseView) {
        BeautySecretApi.getInstance().queryBeautySecretDetails(id, new ResultSubscriber<List<BeautySecretDetailBean>>(baseView, MyApp.getContext().getString(R.string.loading), false) {
            @Override
            protected void onSuccess(List<BeautySecretDetailBean> beautySecretDetailBeans) {
                // The loading view is hidden before the result is sorted: a non-empty list goes to
                // showSecrets and an empty one to showEmpty.
                getView().hideLoading();
                if (beautySecretDetailBeans.size() > 0) {
                    getView().showSecrets(beautySecretDetailBeans);

                } else if (beautySecretDetailBeans.size() == 0) {
                    getView().showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request ends in the same empty state as an empty result, after the base
                // subscriber's error handling.
                super.onError(e);
                getView().showEmpty();
            }
        });
    }
}
