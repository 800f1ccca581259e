/*
 * Shows the user's profile header, available coupon count and menu entries, and opens the order,
 * bill, coupon, profile and help screens. Lazy loading, pull-to-refresh and LoginEvent posts all
 * go through loadUserData, which reads the IF_LOGIN preference and then either asks MinePresenter
 * for the profile and coupon total or resets the header to its logged-out look. The presenter
 * answers through showProfile, showCount and hideLoading, which fill the views and end the
 * refresh; showProfile also stores payStatus, which the stage-bill tap checks later. Help entries
 * use menuClickListener, order-related entries use orderClickListener, and onActivityResult with
 * request 116 calls that listener's performDelayedClick.
 */
package com.bravevo.meihaoapp.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.base.LazyLoadBaseFragment;
import com.bravevo.meihaoapp.bean.MyselfBean;
import com.bravevo.meihaoapp.presenter.MinePresenter;
import com.bravevo.meihaoapp.ui.activity.AboutUsActivity;
import com.bravevo.meihaoapp.ui.activity.CommonProblemsActivity;
import com.bravevo.meihaoapp.ui.activity.SuggestionFeedkbackActivity;
import com.bravevo.meihaoapp.ui.activity.payMoney.StagesBillActivity;
import com.bravevo.meihaoapp.ui.activity.personal.PersonalInfoActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.DiscountCouponActivityListActivity;
import com.bravevo.meihaoapp.ui.activity.shopMall.OrderManagementActivity;
import com.bravevo.meihaoapp.ui.view.MyselfView;
import com.bravevo.meihaoapp.utils.SnackbarUtils;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.LogUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.ScreenUtils;
import com.bravevo.meihaoapp.utils.b.LoginCheckClickListener;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.LoginEvent;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.widget.CircleImageView;
import com.bravevo.meihaoapp.widget.PullScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MyselfFragment extends LazyLoadBaseFragment implements MyselfView {


    /**
     * These view fields are set by MyselfFragment_ViewBinding from fragment_myself and set back to
     * null by its unbind, which is why some callbacks check mPullscrollview for null before using
     * it.
     */
    @BindView(R.id.civ_head_portrait)
    CircleImageView mCivHeadPortrait;
    @BindView(R.id.tv_username_myself)
    TextView mTvUsernameMyself;
    @BindView(R.id.rl_myself_common_problems)
    RelativeLayout mRlMyselfCommonProblems;
    @BindView(R.id.rl_myself_about_us)
    RelativeLayout mRlMyselfAboutUs;
    @BindView(R.id.rl_myself_suggestion_feedback)
    RelativeLayout mRlMyselfSuggestionFeedback;
    @BindView(R.id.pullscrollview_my_fragment)
    PullScrollView mPullscrollview;
    @BindView(R.id.ll_myself_scrollview_child)
    LinearLayout mLlMyselfScrollviewChild;
    @BindView(R.id.rl_personal_info_container_myself)
    RelativeLayout mRlPersonalInfoContainerMyself;
    @BindView(R.id.rl_myself_my_order)
    RelativeLayout mRlMyOrder;
    @BindView(R.id.ll_myself_wait_pay)
    LinearLayout mLlWaitPay;
    @BindView(R.id.ll_myself_wait_send)
    LinearLayout mLlWaitSend;
    @BindView(R.id.ll_myself_wait_receive)
    LinearLayout mLlWaitReceive;
    @BindView(R.id.ll_myself_finish)
    LinearLayout mLlOrderFinish;
    @BindView(R.id.rl_myself_my_stages)
    RelativeLayout mRlMyStageBill;
    @BindView(R.id.rl_myself_discount_coupon)
    RelativeLayout mRlDiscountCoupon;
    @BindView(R.id.tv_myself_discount_coupon_available_num)
    TextView mTvAvailableCouponNum;

    /**
     * Copied from the last profile in showProfile, and 0 until one arrives; the stage-bill tap
     * opens the bill screen only when this is 1.
     */
    private int payStatus;

    /**
     * Rewritten from the IF_LOGIN preference on every loadUserData call.
     */
    private boolean isLoggedIn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myself;
    }

    /**
     * Delegates to createMinePresenter, which is protected so a subclass can supply its own
     * MinePresenter; loadUserData casts mPresenter to MinePresenter.
     */
    @Override
    protected BasePresenter newPresenter() {
        return createMinePresenter();
    }

    protected MinePresenter createMinePresenter() {
        return new MinePresenter(this);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        initScrollView();
    }

    private void initScrollView() {
        // Keeps the scroll content at least as tall as the screen less dp_42, e.g. a 1920 px
        // screen and a 126 px dimension give 1794 px.
        mLlMyselfScrollviewChild.setMinimumHeight(ScreenUtils.getScreenHeight() - (int) DeviceUtils.getDimension(R.dimen.dp_42));
        mPullscrollview.setRefreshProgressStyle(23);
        mPullscrollview.setRefreshColors(R.color.gray8, R.color.gray8, R.color.white);
        // A pull gesture reloads with lazy set to false, unlike the first lazy load.
        mPullscrollview.setRefreshListener(new PullScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserData(false);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlPersonalInfoContainerMyself.setOnClickListener(orderClickListener);
        mRlMyselfCommonProblems.setOnClickListener(menuClickListener);
        mRlMyselfAboutUs.setOnClickListener(menuClickListener);
        mRlMyselfSuggestionFeedback.setOnClickListener(menuClickListener);
        mRlMyOrder.setOnClickListener(orderClickListener);
        mLlWaitPay.setOnClickListener(orderClickListener);
        mLlWaitSend.setOnClickListener(orderClickListener);
        mLlWaitReceive.setOnClickListener(orderClickListener);
        mLlOrderFinish.setOnClickListener(orderClickListener);
        mRlMyStageBill.setOnClickListener(orderClickListener);
        mRlDiscountCoupon.setOnClickListener(orderClickListener);
    }

    /**
     * The first visible load is the only caller that passes lazy as true, apart from code 113 when
     * the refresh view is gone.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadUserData(true);
    }

    /**
     * Does nothing; this screen gets its data through showProfile and showCount.
     */
    @Override
    public void showData(Object response) {
    }

    /**
     * Ends the refresh first; a blank nickname or head image leaves the old text or picture in
     * place, while payStatus is always overwritten.
     */
    @Override
    public void showProfile(MyselfBean bean) {
        if (mPullscrollview != null) mPullscrollview.finishRefresh();
        if (!TextUtils.isEmpty(bean.getNickName())) mTvUsernameMyself.setText(bean.getNickName());
        if (!TextUtils.isEmpty(bean.getHeadImg())) {
            GlideImageLoader.loadImage(getContext(), bean.getHeadImg(), mCivHeadPortrait);
        }
        this.payStatus = bean.getPayStatus();
    }

    /**
     * Only stops the pull-to-refresh indicator, so a failed load does not leave it spinning.
     */
    @Override
    public void hideLoading() {
        if (mPullscrollview != null) mPullscrollview.finishRefresh();
    }

    /**
     * Puts the number in front of the resource text, e.g. 3 gives "3" followed by
     * how_much_useage_coupon.
     */
    @Override
    public void showCount(int count) {
        mTvAvailableCouponNum.setText(count + DeviceUtils.getString(R.string.how_much_useage_coupon));
    }

    /***************************************
     * 菜单点击事件
     **************************************/
    private SafeClickListener menuClickListener = new SafeClickListener() {
        // Each case builds an explicit Intent for its screen and hands it to launchActivity; ids
        // not listed do nothing.
        @Override
        protected void onSafeClick(View view) {
            super.onSafeClick(view);
            Intent intent = null;
            switch (view.getId()) {
                case R.id.rl_myself_common_problems:                // 常见问题
                    intent = new Intent(getContext(), CommonProblemsActivity.class);
                    launchActivity(intent);
                    break;
                case R.id.rl_myself_about_us:                       // 关于我们
                    intent = new Intent(getContext(), AboutUsActivity.class);
                    launchActivity(intent);
                    break;
                case R.id.rl_myself_suggestion_feedback:            // 建议与反馈
                    intent = new Intent(getContext(), SuggestionFeedkbackActivity.class);
                    launchActivity(intent);
                    break;
            }
        }
    };

    /**
     * 全部订单|代付款|待发货|待收货点击事件
     */
    private LoginCheckClickListener orderClickListener = new LoginCheckClickListener(this) {
        // Handles the profile header and every order, bill and coupon tile.
        @Override
        protected void onAuthorizedClick(View v) {
            super.onAuthorizedClick(v);
            Intent intent = null;
            switch (v.getId()) {
                // All orders opens OrderManagementActivity with no status extra.
                case R.id.rl_myself_my_order:                   // 全部订单
                    intent = new Intent(getContext(), OrderManagementActivity.class);
                    launchActivity(intent);
                    break;
                case R.id.ll_myself_wait_pay:                   // 待付款
                    intent = new Intent(getContext(), OrderManagementActivity.class);
                    // Each status tile passes its own string under TRANS_QUERY_WHICH_ORDER_STATUS:
                    // "10" wait pay, "30" wait send, "40" wait receive, "90" finished.
                    intent.putExtra("TRANS_QUERY_WHICH_ORDER_STATUS", "10");
                    launchActivity(intent);
                    break;
                case R.id.ll_myself_wait_send:                  // 待发货
                    intent = new Intent(getContext(), OrderManagementActivity.class);
                    intent.putExtra("TRANS_QUERY_WHICH_ORDER_STATUS", "30");
                    launchActivity(intent);
                    break;
                case R.id.ll_myself_wait_receive:               // 待收货
                    intent = new Intent(getContext(), OrderManagementActivity.class);
                    intent.putExtra("TRANS_QUERY_WHICH_ORDER_STATUS", "40");
                    launchActivity(intent);
                    break;
                case R.id.ll_myself_finish:                     // 交易成功
                    intent = new Intent(getContext(), OrderManagementActivity.class);
                    intent.putExtra("TRANS_QUERY_WHICH_ORDER_STATUS", "90");
                    launchActivity(intent);
                    break;
                case R.id.rl_myself_my_stages:                  // 分期账单
                    // DEBIT_ID defaults to 0 when unset. The bill opens only when it is non-zero
                    // and payStatus is 1; payStatus 4 shows the submitted-repayment message, and
                    // any other value, such as 0 before a profile loads, shows the no-bill
                    // message.
                    int debitId = (Integer) PreferenceManager.getInstance().get("DEBIT_ID", 0);
                    if (debitId == 0 || payStatus != 1) {
                        if (payStatus == 4) {
                            // The Snackbar is attached to the host activity's content view, with
                            // white text on the theme colour.
                            SnackbarUtils.make(getHostActivity().findViewById(android.R.id.content), "还款申请已提交，请耐心等待，避免重复付款！", getResources().getColor(R.color.white), getResources().getColor(R.color.main_theme_color)).show();
                        } else {
                            SnackbarUtils.make(getHostActivity().findViewById(android.R.id.content), "当前无账单信息!", getResources().getColor(R.color.white), getResources().getColor(R.color.main_theme_color)).show();
                        }
                        // Returning here skips the launch below.
                        return;
                    }
                    intent = new Intent(getContext(), StagesBillActivity.class);
                    launchActivity(intent);
                    break;
                case R.id.rl_myself_discount_coupon:            // 优惠券
                    intent = new Intent(getContext(), DiscountCouponActivityListActivity.class);
                    launchActivity(intent);
                    break;
                case R.id.rl_personal_info_container_myself:    // 个人信息
                    intent = new Intent(getContext(), PersonalInfoActivity.class);
                    // The profile screen is the only one launched with the extra false flag.
                    launchActivity(intent, false);
                    break;
            }
        }
    };


    /**
     * 根据eventbus传递过来的事件刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(LoginEvent event) {
        // Runs on the main thread. Codes 109, 114 and any unlisted code reload with lazy false;
        // 113 starts the refresh animation, or loads with lazy true if the view is unbound; 115
        // starts the refresh animation.
        switch (event.getCode()) {
            case 109:
            case 114:
                loadUserData(false);
                break;
            case 113:
                if (mPullscrollview != null) mPullscrollview.startRefresh();
                else loadUserData(true);
                break;
            case 115:
                mPullscrollview.startRefresh();
                break;
            default:
                loadUserData(false);
                break;
        }
    }

    /**
     * 判断加载用户数据过程
     */
    private void loadUserData(boolean lazy) {
        // The stored value is cast to Boolean, with false when the key is absent.
        isLoggedIn = (Boolean) PreferenceManager.getInstance().get("IF_LOGIN", false);
        // When logged in, both requests go out together and their answers arrive separately
        // through showProfile and showCount.
        if (isLoggedIn) {
            LogUtils.debug("已登录设置");
            ((MinePresenter) mPresenter).loadMyself(this, lazy);
            ((MinePresenter) mPresenter).loadCouponTotal(this);
        } else {
            LogUtils.debug("未登录设置");
            mTvUsernameMyself.setText(R.string.pls_click_login);
            mCivHeadPortrait.setImageResource(R.mipmap.img_personal_info_portrait);
            mTvAvailableCouponNum.setText("");
            // No presenter call is made on this path, so the refresh must be ended here or the
            // indicator keeps spinning.
            if (mPullscrollview != null) mPullscrollview.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("requestCode -- " + requestCode + ",resultCode -- " + resultCode + ",data -- " + data);
        // The delayed click in orderClickListener is replayed for request 116 whatever resultCode
        // is.
        if (requestCode == 116) {
            orderClickListener.performDelayedClick();
        }
    }


}
