/*
 * Shows the list of strategy articles for one item passed in the intent, with a header holding
 * that item's banner and introduction. initData reads the BeautySecretBean extra, builds the
 * pull-to-refresh list, adds the header and asks the presenter to load details for the item's id;
 * pull-to-refresh repeats the same load. The presenter reports back through the BeautySecretView
 * methods, and each one ends the refresh state and redraws through the wrapper adapter. Tapping a
 * row that has a link opens it in InformationWebviewActivity, and a left-edge swipe is attached to
 * close the screen.
 */
package com.bravevo.meihaoapp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.BeautySecretBean;
import com.bravevo.meihaoapp.bean.BeautySecretDetailBean;
import com.bravevo.meihaoapp.presenter.BeautySecretPresenter;
import com.bravevo.meihaoapp.ui.view.BeautySecretView;
import com.bravevo.meihaoapp.ui.adapter.BeautySecretListAdapter;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;

import java.util.List;

/**
 * 攻略列表页面
 */

public class BeautySecretActivity extends BaseActivity implements BeautySecretView {
    @BindView(R.id.LRecyclerView_beauty_secret)
    LRecyclerView mLRecyclerView;
    /**
     * listAdapter holds the rows; wrapperAdapter wraps it to add the header and refresh row, so
     * change notifications go through the wrapper.
     */
    private BeautySecretListAdapter listAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * If the intent carries no bean, articleId stays 0 and bannerImage and introduction stay null,
     * so the header keeps its layout defaults and the load asks for id 0.
     */
    private int articleId;
    private String bannerImage;
    private String introduction;

    @Override
    public void showData(Object obj) {

    }

    protected BeautySecretPresenter createPresenter() {
        return new BeautySecretPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_secret;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initSlidr();
        setTitleText(getString(R.string.beauty_secret));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            BeautySecretBean bean = (BeautySecretBean) extras.getSerializable("TRANSMIT_BEAUTY_SECRET_BEAN");
            if (bean != null) {
                bannerImage = bean.getBanerImage();
                introduction = bean.getIntroductions();
                articleId = bean.getId();
            }
        }

        // The list must be built first, because addHeaderView adds to wrapperAdapter, which
        // initRecyclerView creates.
        initRecyclerView();
        addHeaderView();
        ((BeautySecretPresenter) mPresenter).loadDetail(articleId, this);
    }

    /**
     * distanceThreshold 0.35 and velocityThreshold 5 set how far or how fast a left-edge drag must
     * go before the screen closes; the scrim fades from 80% black to clear as the screen slides.
     */
    private void initSlidr() {
        int primary = this.getResources().getColor(R.color.main_theme_color);
        slidrConfigBuilder = new SlidrConfig.Builder()
                .primaryColor(0)
                .secondaryColor(primary)
                .scrimColor(Color.BLACK)
                .position(SlidrPosition.LEFT)
                .scrimStartAlpha(0.80f)
                .scrimEndAlpha(0.0f)
                .velocityThreshold(5.0f).distanceThreshold(0.35f);


        slidrConfig = slidrConfigBuilder.build();
        Slidr.attach(this, slidrConfig);
    }

    private void initRecyclerView() {
        listAdapter = new BeautySecretListAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(listAdapter);
        mLRecyclerView.setAdapter(wrapperAdapter);

        // 2.设置item分割线
        DividerDecoration divider = new DividerDecoration.Builder(MyApp.getContext())
                .setHeight(R.dimen.dp_1)
                .setColorResource(R.color.light_gray)
                .build();
        mLRecyclerView.addItemDecoration(divider);
        // 3.设置performanceModel
        mLRecyclerView.setHasFixedSize(true);
        // 4.设置LayoutManager
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 5.设置多样性
        mLRecyclerView.setRefreshProgressStyle(22);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // 6.设置刷新的颜色
        mLRecyclerView.setHeaderViewColor(R.color.gray8, R.color.gray8, R.color.white);
        // 7.关闭加载更多
        mLRecyclerView.setLoadMoreEnabled(false);
    }

    private void addHeaderView() {
        // Inflated against the list for correct layout params but not attached; the wrapper
        // adapter attaches it as a header.
        View headerView = inflater.inflate(R.layout.item_header_beauty_secret, mLRecyclerView, false);
        wrapperAdapter.addHeaderView(headerView);
        ImageView ivImg = (ImageView) headerView.findViewById(R.id.iv_beauty_secret_img);
        TextView tvDesc = (TextView) headerView.findViewById(R.id.tv_beauty_secret_img_desc);
        // An empty banner or introduction leaves that header view at its layout default.
        if (!TextUtils.isEmpty(bannerImage)) {
            GlideImageLoader.loadImage(this, bannerImage, ivImg);
        }
        if (!TextUtils.isEmpty(introduction)) {
            tvDesc.setText(introduction);
        }
    }

    @Override
    public void initListener() {
        // A refresh reuses the articleId set in initData.
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((BeautySecretPresenter) mPresenter).loadDetail(articleId, BeautySecretActivity.this);
            }
        });

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeat taps are filtered so that one tap opens one page.
                if (FastClickUtils.isNotFastClick()) {
                    // position is used directly as an index into listAdapter's data.
                    BeautySecretDetailBean bean = listAdapter.getDataList().get(position);
                    // Rows without a link do nothing when tapped.
                    if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                        Intent intent = new Intent(BeautySecretActivity.this, InformationWebviewActivity.class);
                        Bundle b = new Bundle();
                        // The URL, title and article id travel to the web page screen as extras
                        // under these keys.
                        b.putString("TRANSMIT_WEB_URL", bean.getLinkUrl());
                        b.putString("TRANSMIT_TITLE", bean.getTitle());
                        b.putInt("TRANSMIT_ARTICLE_ID", bean.getId());
                        intent.putExtras(b);
                        openActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Here hideLoading empties the rows and redraws the list.
     */
    @Override
    public void hideLoading() {
        listAdapter.clear();
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSecrets(List<BeautySecretDetailBean> beanList) {
        listAdapter.addAll(beanList);
        mLRecyclerView.refreshComplete(beanList.size());
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendSecrets(List<BeautySecretDetailBean> beanList) {
        listAdapter.addAll(beanList);
        mLRecyclerView.refreshComplete(beanList.size());
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSecrets(List<BeautySecretDetailBean> beanList) {
        listAdapter.addAll(beanList);
        mLRecyclerView.refreshComplete(beanList.size());
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Error, empty and retry all end the refresh with zero new rows and redraw, leaving the
     * current rows in place.
     */
    @Override
    public void showError() {
        mLRecyclerView.refreshComplete(0);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        mLRecyclerView.refreshComplete(0);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRetry() {
        mLRecyclerView.refreshComplete(0);
        wrapperAdapter.notifyDataSetChanged();
    }
}
