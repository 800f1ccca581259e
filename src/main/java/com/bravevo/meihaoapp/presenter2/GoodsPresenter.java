/*
 * Loads the home goods list and the banner through HomeApi and hands each result to the attached
 * HomeGoodsView. The two loads are independent, each with its own loading text. For the banner,
 * the image URLs are first pulled out into a plain list, so the view gets both the full bean and
 * the URLs.
 */
package com.bravevo.meihaoapp.presenter2;

import android.support.annotation.NonNull;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.api2.HomeApi;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.GoodsOuterListBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.net.BaseView;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.ui.view.HomeGoodsView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsPresenter extends BasePresenter<HomeGoodsView> {

    public GoodsPresenter(HomeGoodsView homeGoodsView) {
        attachView(homeGoodsView);
    }

    public void loadGoods(BaseView baseView) {
        HomeApi.getInstance().getGoodsSpuList(new ResultSubscriber<List<GoodsOuterListBean>>(baseView, DeviceUtils.getString(R.string.loading), false) {

            @Override
            protected void onSuccess(List<GoodsOuterListBean> goodsOuterListBeans) {
                getView().showGoods(goodsOuterListBeans);
            }
        });
    }

    public void loadBanner(BaseView baseView) {
        HomeApi.getInstance().getBanners(3, new ResultSubscriber<QueryBannerBean>(baseView, DeviceUtils.getString(R.string.loading), false) {
            @Override
            protected void onSuccess(QueryBannerBean data) {
                LogUtils.log("查询banner返回 - " + data.toString());
                List<String> urlList = extractBannerUrls(data);
                getView().showBanner(data, urlList);
            }
        });
    }

    @NonNull
    private List<String> extractBannerUrls(QueryBannerBean data) {
        List<String> urlList = new ArrayList<>();
        List<QueryBannerBean.BannerVOSBean> bannerVOSBeans = data.getBannerVOS();
        if (bannerVOSBeans != null && bannerVOSBeans.size() > 0) {
            for (int i = 0; i < data.getBannerVOS().size(); i++) {
                urlList.add(data.getBannerVOS().get(i).getImageUrl());
            }
        }
        return urlList;
    }
}
