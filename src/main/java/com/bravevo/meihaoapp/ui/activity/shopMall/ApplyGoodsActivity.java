/*
 * Shows, in a two-column grid with pull-to-refresh and load-more, the goods that match a list of
 * category ids taken from the launching intent. initData reads the ids, builds the list and asks
 * ApplyGoodsPresenter for the first page. Refresh and load-more go back to the same presenter with
 * the same id list. The presenter answers through GoodsListView: hideLoading empties the rows,
 * showGoods appends a page, setLoadMoreEnabled switches paging, and showError ends a pending
 * refresh and shows the empty text when no rows are left. Tapping a row opens GoodsDetailsActivity
 * for that item.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.bean.ApplyGoodsBean;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.presenter2.ApplyGoodsPresenter;
import com.bravevo.meihaoapp.ui.adapter.ApplyGoodsListAdapter;
import com.bravevo.meihaoapp.ui.view.GoodsListView;
import com.bravevo.meihaoapp.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券适用商品界面
 * <p>
 * Opened with "belongCategoryIds" = the coupon's List of ItemCategoryInfoBean (HomeFragment,
 * GoodsDetailsActivity, DiscountCouponActivityListActivity). No ids (an all-goods coupon) lists
 * every goods item.
 */
public class ApplyGoodsActivity extends BaseActivity implements GoodsListView {

    private LRecyclerView           mRecyclerView;
    private TextView                mTvEmpty;
    private LRecyclerViewAdapter    mLRecyclerViewAdapter;
    private ApplyGoodsListAdapter   mAdapter;

    /**
     * Filled once by initIntentData and then passed unchanged to every load, refresh and load-more
     * request; it stays empty when the extra is missing or holds no matching elements.
     */
    private List<Integer>           mCategoryIds = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return new ApplyGoodsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_goods;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.apply_goods_title));

        mRecyclerView = findViewById(R.id.recyclerview_apply_goods);
        mTvEmpty = findViewById(R.id.tv_apply_goods_empty);

        // The ids must be read before the first load request that follows, because the presenter
        // is handed mCategoryIds, and the list must exist before any page can be shown.
        initIntentData();
        initRecyclerView();

        ((ApplyGoodsPresenter) mPresenter).loadApplyGoods(this, mCategoryIds, true);
    }

    /**
     * The same key carries List&lt;Integer&gt; to the checkout screens, so plain ids
     * are accepted as well.
     */
    private void initIntentData() {
        // A missing extra or one that is not a List leaves mCategoryIds empty, and elements of any
        // other type are skipped. For example, a list with two ItemCategoryInfoBean of ids 5 and 8
        // gives [5, 8], and a list of Integer 3 gives [3].
        Object extra = getIntent().getSerializableExtra("belongCategoryIds");
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof CouponListBean.ListBean.ItemCategoryInfoBean) {
                    mCategoryIds.add(((CouponListBean.ListBean.ItemCategoryInfoBean) item).getId());
                } else if (item instanceof Integer) {
                    mCategoryIds.add((Integer) item);
                }
            }
        }
    }

    private void initRecyclerView() {
        mAdapter = new ApplyGoodsListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Two goods per row; the refresh header and the load-more footer span the whole row.
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // getAdapterPosition(true, position) turns the wrapper's position into an index in
                // mAdapter. Any index outside 0..itemCount-1 is a header or footer row and takes
                // the full span count. For example, with 3 goods, inner indexes 0 to 2 get span 1
                // and the footer gets 2.
                int inner = mLRecyclerViewAdapter.getAdapterPosition(true, position);
                return inner >= 0 && inner < mAdapter.getItemCount() ? 1 : manager.getSpanCount();
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        mRecyclerView.setHeaderViewColor(R.color.gray8, R.color.gray8, R.color.white);
        mRecyclerView.setFooterViewColor(R.color.gray8, R.color.gray8, R.color.white);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
    }

    @Override
    protected void initListener() {
        super.initListener();

        //下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ApplyGoodsPresenter) mPresenter).loadApplyGoods(ApplyGoodsActivity.this, mCategoryIds, false);
            }
        });

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((ApplyGoodsPresenter) mPresenter).loadMoreApplyGoods(ApplyGoodsActivity.this, mCategoryIds);
            }
        });

        //商品详情
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is checked against mAdapter's rows before it is used as an index,
                // and the details screen opens only when FastClickUtils.isNotFastClick() returns
                // true.
                if (FastClickUtils.isNotFastClick() && position >= 0 && position < mAdapter.getItemCount()) {
                    Intent intent = new Intent(ApplyGoodsActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra("TRANS_GOODS_ITEM_ID", mAdapter.getDataList().get(position).getItemId());
                    openActivity(intent);
                }
            }
        });
    }

    /**
     * First page arrived: the rows are replaced.
     */
    @Override
    public void hideLoading() {
        // Clearing here, before showGoods appends the first page, keeps a refresh from stacking
        // the new page on top of the rows already shown.
        mAdapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGoods(List<ApplyGoodsBean.ListBean> listBeans) {
        // Rows are appended, so a load-more page extends the list. refreshComplete gets this
        // page's size so the list view can end its refresh or load-more state.
        mAdapter.addAll(listBeans);
        mRecyclerView.refreshComplete(listBeans.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
        // Any rows delivered here hide the empty-state text.
        mTvEmpty.setVisibility(View.GONE);
    }

    /**
     * Load-more on or off.
     */
    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        mRecyclerView.setLoadMoreEnabled(hasMore);
    }

    /**
     * Empty page or failed request: ends the refresh / load-more state.
     */
    @Override
    public void showError() {
        mRecyclerView.refreshComplete(0);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        // The empty text appears only when no rows remain, so a failed load-more keeps the rows
        // already shown and the text stays hidden.
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
