/*
 * Lists the user's coupons under three status tabs and pages each status through CouponPresenter
 * with pull-to-refresh and load-more. mStatus holds the selected tab's status and is passed to
 * every load. Switching tabs therefore reloads the first page for the new status, while refresh
 * and load-more stay on the current one. The presenter answers through CouponView: showError
 * empties the rows, showCoupons appends a page, showCount writes a total into the selected tab's
 * title, and showEmpty ends a pending refresh. The "use now" button on a coupon opens
 * ApplyGoodsActivity with that coupon's category list.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.TabEntity;
import com.bravevo.meihaoapp.presenter2.CouponPresenter;
import com.bravevo.meihaoapp.ui.adapter.DiscountCouponListAdapter;
import com.bravevo.meihaoapp.ui.view.CouponView;
import com.bravevo.meihaoapp.utils.dialog.couponDialog.CouponUseNowListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券界面
 * <p>
 * Three tabs by cusVoucherStatus: 10 valid, 50 used, 40 expired (also the adapter's item types).
 * The current tab's title shows the total of that status.
 */
public class DiscountCouponActivityListActivity extends BaseActivity implements CouponView {

    private CommonTabLayout             mTablayout;
    private LRecyclerView               mRecyclerView;
    private LRecyclerViewAdapter        mLRecyclerViewAdapter;
    private DiscountCouponListAdapter   mAdapter;

    /**
     * Same order as the tab titles.
     */
    private final int[]                 mStatuses   = {10, 50, 40};
    /**
     * Kept so that showCount can rebuild a title from its base text. Index i pairs with
     * mStatuses[i].
     */
    private String[]                    mTabTitles;
    private ArrayList<CustomTabEntity>  mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Starts at 10, the value of mStatuses[0], so the first load fetches the status of the first
     * tab.
     */
    private int                         mStatus      = 10;

    @Override
    protected BasePresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_coupon_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_discount_coupon));

        mTablayout = findViewById(R.id.tablayout_discount_coupon);
        mRecyclerView = findViewById(R.id.recyclerview_discount_coupon);

        mTabTitles = new String[]{getString(R.string.coupon_tab_valid), getString(R.string.coupon_used), getString(R.string.coupon_overdue)};
        // One tab entity per title, in the same order as mStatuses, so a single tab position
        // indexes both arrays.
        for (String title : mTabTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        mTablayout.setTabData(mTabEntities);

        mAdapter = new DiscountCouponListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        mRecyclerView.setHeaderViewColor(R.color.gray8, R.color.gray8, R.color.white);
        mRecyclerView.setFooterViewColor(R.color.gray8, R.color.gray8, R.color.white);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        ((CouponPresenter) mPresenter).loadCoupons(mStatus, this, true);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position maps straight to a status; for example, tab 1 gives 50. The
                // reload passes true, the same flag as the first load, while pull-to-refresh
                // passes false.
                mStatus = mStatuses[position];
                ((CouponPresenter) mPresenter).loadCoupons(mStatus, DiscountCouponActivityListActivity.this, true);
            }

            // Reselecting the current tab does nothing. The list reloads only when the tab changes
            // or the user pulls to refresh.
            @Override
            public void onTabReselect(int position) {
            }
        });

        //下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((CouponPresenter) mPresenter).loadCoupons(mStatus, DiscountCouponActivityListActivity.this, false);
            }
        });

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((CouponPresenter) mPresenter).loadMoreCoupons(mStatus, DiscountCouponActivityListActivity.this);
            }
        });

        //立即使用：优惠券适用的商品
        mAdapter.setOnUseNowClickListener(new CouponUseNowListener() {
            @Override
            public void onUseNowClick(View v, int position) {
                // The position is checked against mAdapter's rows before it is used as an index
                // into getDataList.
                if (position < 0 || position >= mAdapter.getItemCount()) {
                    return;
                }
                CouponListBean.ListBean bean = mAdapter.getDataList().get(position);
                Intent intent = new Intent(DiscountCouponActivityListActivity.this, ApplyGoodsActivity.class);
                // The coupon's category list is cast to Serializable for the extra, and
                // ApplyGoodsActivity reads each ItemCategoryInfoBean's id from it. A null list
                // arrives there as a missing extra, which leaves its id list empty.
                intent.putExtra("belongCategoryIds", (Serializable) bean.getItemCategoryInfo());
                openActivity(intent);
            }
        });
    }

    /**
     * First page arrived: the rows are replaced.
     */
    @Override
    public void showError() {
        mAdapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCount(int size) {
        // The count goes into the title of the tab that is selected when this call arrives. It is
        // formatted with coupon_tab_count from that tab's base title and the size, so it replaces
        // any earlier count instead of adding to it.
        int tab = mTablayout.getCurrentTab();
        mTablayout.getTitleView(tab).setText(String.format(getString(R.string.coupon_tab_count), mTabTitles[tab], size));
    }

    @Override
    public void showCoupons(List<CouponListBean.ListBean> list) {
        // Rows are appended, and the page size given to refreshComplete lets the list end its
        // refresh or load-more state.
        mAdapter.addAll(list);
        mRecyclerView.refreshComplete(list.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more on or off.
     */
    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        mRecyclerView.setLoadMoreEnabled(hasMore);
    }

    /**
     * Failed request or empty later page: ends the refresh / load-more state.
     */
    @Override
    public void showEmpty() {
        // Passing 0 ends the refresh or load-more state without counting new rows, and the rows
        // already shown stay in place.
        mRecyclerView.refreshComplete(0);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }
}
