/*
 * Lets the user pick one coupon, or choose none, and returns the choice to the calling screen.
 * Intent extras give the category ids, goods price, current coupon id and a use flag. These set
 * the "not use" marker and are sent to SelectCouponPresenter on the first load and on every pull
 * refresh, with results arriving in showCoupons. Picking a coupon clears any other selection,
 * marks the tapped row and, after 200 ms, finishes with that row's bean. Tapping "not use" clears
 * all selections and finishes with RESULT_OK and no data.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.net.ResultSubscriber;
import com.bravevo.meihaoapp.presenter2.SelectCouponPresenter;
import com.bravevo.meihaoapp.ui.adapter.SelectCouponListAdapter;
import com.bravevo.meihaoapp.ui.view.CouponListView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择优惠券界面
 */
public class SelectCouponActivity extends BaseActivity implements CouponListView {


    @BindView(R.id.iv_select_coupon_list_not_use_img)
    ImageView   mIvNotUseImg;

    @BindView(R.id.recyclerView_select_coupon_list)
    LRecyclerView               mRecyclerView;

    @BindView(R.id.rl_select_coupon_list_not_use)
    RelativeLayout mRlNotUse;


    /**
     * These values are kept from the intent so that each refresh sends the same query.
     */
    private List<Integer>       mBelongCategoryIds;
    private double              mGoodsPrice;
    private int                 mCouponId;
    private boolean             mIfUseCoupon;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SelectCouponListAdapter mAdapter;
    protected SelectCouponPresenter createPresenter() {


        return new SelectCouponPresenter(this);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_select_coupon;
    }



    @Override
    public void showData(Object object) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitleText(DeviceUtils.getString(R.string.discount_coupon));

        initIntentData();

        initRecyclerView();

        ((SelectCouponPresenter)mPresenter).loadCoupons(this,
                mBelongCategoryIds,
                mGoodsPrice,
                mCouponId,
                mIfUseCoupon);
    }

    private void initIntentData() {
        Intent intent = getIntent();

        // Missing extras give null category ids, price 0, coupon id 0 and false.
        mBelongCategoryIds = (List<Integer>) intent.getSerializableExtra("belongCategoryIds");

        mGoodsPrice = intent.getDoubleExtra("TRANS_GOODS_PRICE", 0);
        mCouponId = intent.getIntExtra("TRANS_COUPON_ID", 0);
        mIfUseCoupon = intent.getBooleanExtra("TRANS_IF_USE_COUPON", false);

        // The "not use" marker shows as chosen unless a coupon is in use with a nonzero id. For
        // example, true with id 0, or false with any id, shows it chosen, while true with id 5
        // shows it not chosen.
        if (mIfUseCoupon) {
            if (mCouponId == 0) {
                mIvNotUseImg.setBackgroundResource(R.mipmap.img_select_coupon_choosed);
            } else {
                mIvNotUseImg.setBackgroundResource(R.mipmap.img_select_coupon_not_choose);
            }
        } else {
            mIvNotUseImg.setBackgroundResource(R.mipmap.img_select_coupon_choosed);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {

        mAdapter = new SelectCouponListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Load-more stays off; only pull refresh is wired.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setHeaderViewColor(R.color.gray8, R.color.gray8,R.color.white);

        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

    }


    @Override
    protected void initListener() {
        super.initListener();

        //下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //调用数据
                ((SelectCouponPresenter)mPresenter).loadCoupons(SelectCouponActivity.this,
                        mBelongCategoryIds,
                        mGoodsPrice,
                        mCouponId,
                        mIfUseCoupon);

            }
        });

        //条目点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


            }
        });

        //选中 position 位置的优惠券
        mAdapter.setOnCouponSelectListener(new SelectCouponListAdapter.OnCouponSelectListener() {
            @Override
            public void onCouponSelect(final int position, boolean isSelect) {
                if (!isSelect) {	//只有当前优惠券未被选中。才能执行选中操作

                    //更新“不使用优惠券”按钮
                    mIvNotUseImg.setBackgroundResource(R.mipmap.img_select_coupon_not_choose);
                    //取消其它已选择的优惠券
                    clearSelectedCoupons();
                    //选中当前优惠券
                        mAdapter.getDataList().get(position).setSelected(true);
                        // The data index is mapped to the wrapper's position, which counts the
                        // header rows it adds. The "changeSelect" payload is passed along to the
                        // adapter's bind.
                        mLRecyclerViewAdapter.notifyItemChanged(mLRecyclerViewAdapter.getAdapterPosition(false, position), "changeSelect");
                }

                // Runs whether or not the row was already selected, so tapping the chosen coupon
                // again also returns it. After 200 ms, back on the main thread, the bean at
                // position is sent back with RESULT_OK and the activity finishes.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<Long>(SelectCouponActivity.this) {
                            @Override
                            protected void onResult(Long data) {
                                Intent response = new Intent();
                                response.putExtra("TRANS_COUPON_BEAN", mAdapter.getDataList().get(position));
                                setResult(RESULT_OK, response);
                                finish();
                            }
                        });
            }
        });

        //“不使用优惠券” 点击事件
        mRlNotUse.setOnClickListener(mNotUseClickListener);
    }

    /**
     * The switch handles only the "not use" row's id.
     */
    private SafeClickListener mNotUseClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);


            switch (v.getId()) {
                case R.id.rl_select_coupon_list_not_use: {

                    //取消所有已选择的优惠券
                    clearSelectedCoupons();
                    mIvNotUseImg.setBackgroundResource(R.mipmap.img_select_coupon_choosed);

                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(new ResultSubscriber<Long>(SelectCouponActivity.this) {
                               @Override
                               protected void onResult(Long data) {
                                   // Returns RESULT_OK with no intent, unlike the coupon path,
                                   // which adds TRANS_COUPON_BEAN.
                                   setResult(RESULT_OK, null);
                                   finish();
                               }
                           });

                }
                break;
            }

        }
    };

    /**
     * 取消其它已选择的优惠券
     */
    private void clearSelectedCoupons() {

        // Only rows that were selected are unmarked and notified, each through the wrapper
        // position mapping with the same payload.
        List<CouponListBean.ListBean> couponList = mAdapter.getDataList();

        for (int i = 0; i < couponList.size(); i++) {

            if (couponList.get(i).isSelected()) {

                couponList.get(i).setSelected(false);

                mLRecyclerViewAdapter.notifyItemChanged(mLRecyclerViewAdapter.getAdapterPosition(false, i), "changeSelect");
            }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void hideLoading() {
        // Clears the rows and redraws the whole list.
        mAdapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {

        // Ends the refresh with zero results, leaving whatever rows remain.
        mRecyclerView.refreshComplete(0);

        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCoupons(List<CouponListBean.ListBean> list) {

        mAdapter.addAll(list);

        // The coupon count is passed so the refresh header can finish. Rows are appended, so
        // hideLoading must clear the list before a reload.
        mRecyclerView.refreshComplete(list.size());

        mLRecyclerViewAdapter.notifyDataSetChanged();
    }
}
