/*
 * Shows the shop front: a banner carousel in a list header, then goods grouped by category, with
 * no pull to refresh and no load more. The first lazy load asks GoodsPresenter for banners and
 * goods. showBanner keeps the banner beans in banners and feeds their url list to the carousel,
 * and a banner tap looks up the bean at the same position. Autoplay runs only with more than one
 * banner and only while the fragment is visible.
 */
package com.bravevo.meihaoapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.LazyLoadBaseFragment;
import com.bravevo.meihaoapp.bean.GoodsOuterListBean;
import com.bravevo.meihaoapp.bean.QueryBannerBean;
import com.bravevo.meihaoapp.presenter2.GoodsPresenter;
import com.bravevo.meihaoapp.ui.activity.InformationWebviewActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.GoodsDetailsActivity;
import com.bravevo.meihaoapp.ui.adapter.ShopMallAdapter;
import com.bravevo.meihaoapp.ui.view.HomeGoodsView;
import com.bravevo.meihaoapp.utils.ScreenUtils;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;

import java.util.List;

/**
 * 商城：顶部轮播图，下面按分类分组的商品
 */
public class ShopMallFragment extends LazyLoadBaseFragment implements BGABanner.Delegate, HomeGoodsView {

    private LRecyclerView mRecyclerView;
    private BGABanner banner;
    private ShopMallAdapter shopMallAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Null until showBanner runs, then the beans whose url list the carousel shows, in the same
     * order.
     */
    private List<QueryBannerBean.BannerVOSBean> banners;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_mall;
    }

    @Override
    protected BasePresenter newPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // HomeFragment lays the window out under a transparent status bar; this keeps the title
        // below it.
        view.findViewById(R.id.view_statusbar_holder).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.lrv_shop_mall);
        shopMallAdapter = new ShopMallAdapter(getContext());
        lRecyclerAdapter = new LRecyclerViewAdapter(shopMallAdapter);
        mRecyclerView.setAdapter(lRecyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The whole list is loaded once in onLazyLoad, so neither gesture has a handler.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        // The banner sits in a header that wraps it, so the header takes no space while the
        // banner is gone (no banners).
        View header = mInflater.inflate(R.layout.header_shop_mall, mRecyclerView, false);
        lRecyclerAdapter.addHeaderView(header);
        banner = (BGABanner) header.findViewById(R.id.banner_shop_mall);
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideImageLoader.loadBannerImage(getContext(), model, itemView);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        banner.setDelegate(this);
        shopMallAdapter.setOnInnerItemClickListener(new ShopMallAdapter.OnInnerItemClickListener() {
            @Override
            public void onInnerItemClick(int index, int itemId, String itemTitle) {
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                intent.putExtra("TRANS_GOODS_ITEM_ID", itemId);
                launchActivity(intent);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        ((GoodsPresenter) mPresenter).loadBanner(this);
        ((GoodsPresenter) mPresenter).loadGoods(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // banner is null until initView. With one or no banner there is nothing to rotate.
        if (banner != null && banner.getItemCount() > 1) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (banner != null && banner.getItemCount() > 1) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
        // The url list passed to setData has one entry per banner, in the same order.
        QueryBannerBean.BannerVOSBean bean = banners.get(position);
        // Banners without a web url are not clickable.
        if (!TextUtils.isEmpty(bean.getWebUrl())) {
            Intent intent = new Intent(getContext(), InformationWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TRANSMIT_WEB_URL", bean.getWebUrl());
            bundle.putString("TRANSMIT_TITLE", bean.getTitle());
            bundle.putInt("TRANSMIT_ARTICLE_ID", bean.getId());
            bundle.putString("TRANSMIT_THUMB_URL", bean.getImageUrl());
            intent.putExtras(bundle);
            launchActivity(intent, false);
        }
    }

    @Override
    public void showGoods(List<GoodsOuterListBean> goodsOuterListBean) {
        // Replaces the whole list, so a repeated load does not duplicate groups.
        shopMallAdapter.clear();
        shopMallAdapter.addAll(goodsOuterListBean);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBanner(QueryBannerBean data, List<String> urlList) {
        banners = data.getBannerVOS();
        // An empty url list hides the banner, and the header collapses with it.
        banner.setVisibility(urlList.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setAutoPlayAble(urlList.size() > 1);
        // Null tips means the pages carry no caption text.
        banner.setData(urlList, null);
    }
}
