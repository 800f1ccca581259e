/*
 * Shows one article category as a paged list, with pull to refresh and load more, and the paging
 * kept in the presenter. A refresh swaps in a fresh presenter and keeps the old one in shownPages
 * until the outcome is known. showArticles commits the new one, and showError restores the old
 * one. Example: presenter A has shown pages 1–3 and the user pulls, so B loads page 1. If B
 * succeeds, the list is replaced and the next load more asks B for page 2. If B fails, A is
 * restored, the old list stays, and load more asks A for page 4.
 */
package com.bravevo.meihaoapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.LazyLoadBaseFragment;
import com.bravevo.meihaoapp.bean.ChiGuaInfotmationBean;
import com.bravevo.meihaoapp.presenter.ChiGuaInformationPresenter;
import com.bravevo.meihaoapp.ui.activity.InformationWebviewActivity;
import com.bravevo.meihaoapp.ui.adapter.ChiGuaInformationAdapter;
import com.bravevo.meihaoapp.ui.view.InformationView;
import com.bravevo.meihaoapp.utils.FastClickUtils;

import java.util.List;

/**
 * 吃瓜资讯列表（一个分类一页）：下拉刷新，上拉加载更多
 */
public class ChiGuaInformationFragment extends LazyLoadBaseFragment implements InformationView {

    private LRecyclerView mRecyclerView;
    private ChiGuaInformationAdapter listAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private String typeId;
    /** While a refresh runs, the presenter whose pages are shown: back in place if the refresh fails. */
    private BasePresenter shownPages;

    /**
     * The category id travels in the arguments. initView reads it with getArguments, so instances
     * must be made here.
     */
    public static ChiGuaInformationFragment newInstance(String typeId) {
        ChiGuaInformationFragment fragment = new ChiGuaInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TRANS_INFO_TYPE_ID", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chigua_information;
    }

    @Override
    protected BasePresenter newPresenter() {
        return new ChiGuaInformationPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        typeId = getArguments().getString("TRANS_INFO_TYPE_ID");
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.lrv_chigua_information);
        listAdapter = new ChiGuaInformationAdapter(getContext());
        lRecyclerAdapter = new LRecyclerViewAdapter(listAdapter);
        mRecyclerView.setAdapter(lRecyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setHeaderViewColor(R.color.gray8, R.color.gray8, R.color.white);
        mRecyclerView.setFooterViewColor(R.color.gray8, R.color.gray8, R.color.white);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at the newest page, in a new presenter; the one whose
                // pages are shown comes back if the refresh fails.
                shownPages = mPresenter;
                mPresenter = newPresenter();
                ((ChiGuaInformationPresenter) mPresenter).loadFirstPage(typeId, ChiGuaInformationFragment.this, false);
            }
        });
        // Uses whatever presenter is current, which during a pending refresh is the new one.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((ChiGuaInformationPresenter) mPresenter).loadNextPage(typeId, ChiGuaInformationFragment.this);
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeat taps are dropped, and articles without an H5 url open nothing.
                if (FastClickUtils.isNotFastClick()) {
                    ChiGuaInfotmationBean.ArticleVOSBean bean = listAdapter.getDataList().get(position);
                    if (!TextUtils.isEmpty(bean.getH5Url())) {
                        Intent intent = new Intent(getContext(), InformationWebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("TRANSMIT_WEB_URL", bean.getH5Url());
                        bundle.putString("TRANSMIT_TITLE", bean.getTitle());
                        bundle.putInt("TRANSMIT_ARTICLE_ID", bean.getArticleId());
                        bundle.putString("TRANSMIT_THUMB_URL", bean.getIndexImg());
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        ((ChiGuaInformationPresenter) mPresenter).loadFirstPage(typeId, this, true);
    }

    @Override
    public void showArticles(List<ChiGuaInfotmationBean.ArticleVOSBean> articleVOS) {
        // The refresh succeeded, so the old presenter is dropped and the new one's paging now
        // matches the list.
        shownPages = null;
        listAdapter.clear();
        listAdapter.addAll(articleVOS);
        // Ends the refresh indicator and reports the count of items just loaded.
        mRecyclerView.refreshComplete(articleVOS.size());
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendArticles(List<ChiGuaInfotmationBean.ArticleVOSBean> articleVOS) {
        listAdapter.addAll(articleVOS);
        // Reports only the appended count, not the list total.
        mRecyclerView.refreshComplete(articleVOS.size());
        lRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Empty page or failed request: ends the refresh or load-more and keeps the list with its
     * paging.
     */
    @Override
    public void showError() {
        // Only set while a refresh is pending. A failed load more leaves the presenter and list as
        // they are.
        if (shownPages != null) {
            mPresenter = shownPages;
            shownPages = null;
        }
        // A count of 0 ends whichever indicator is running without adding items.
        mRecyclerView.refreshComplete(0);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mRecyclerView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void hideLoading() {
        // Empties the list and redraws it.
        listAdapter.clear();
        lRecyclerAdapter.notifyDataSetChanged();
    }
}
