/*
 * Fetches the gossip category list and passes the attached InfoTypeView both the category beans
 * and a parallel list of their names.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api.GossipTypeApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.ChiGuaInfoTypeBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.InfoTypeView;
import com.bravevo.meihaoapp.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChiGuaInfoTypePresenter extends BasePresenter<InfoTypeView> {


    public ChiGuaInfoTypePresenter(InfoTypeView view) {
        attachView(view);
    }

    public void loadTypes(BaseView baseView) {
        GossipTypeApi.getInstance().queryGossipTypes(new ResultSubscriber<List<ChiGuaInfoTypeBean>>(baseView, DeviceUtils.getString(R.string.loading), false) {
            @Override
            protected void onSuccess(List<ChiGuaInfoTypeBean> responseData) {
                // titles.get(i) is the name of responseData.get(i). An empty response still calls
                // showInfoTypes, with two empty lists.
                ArrayList<String> titles = new ArrayList<>();

                for (int i = 0; i < responseData.size(); i++) {
                    titles.add(responseData.get(i).getName());
                }

                getView().showInfoTypes(responseData,titles);

            }

            @Override
            public void onError(Throwable e) {
                // On failure only hideLoading is called after the base subscriber's handling;
                // showInfoTypes is not called.
                super.onError(e);
                getView().hideLoading();
            }
        });
    }
}
