/*
 * Shows the user's shopping orders in a tabbed, pull-to-refresh list and handles the pay, cancel
 * and confirm-receipt actions on each row. Each tab index maps to a status code kept in
 * mOrderStatus. Every load, refresh and load-more sends that code to OrderListPresenter, passing
 * this activity, and the OrderPayView callbacks implemented here then fill, empty or update the
 * adapter. Paying runs in steps. The pay button requests payment, onPayInitialized shows a reused
 * SMS-code dialog and starts a countdown, and confirming sends the typed code. onPaySuccess then
 * updates the row and opens the pay result screen.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.OrderListBean;
import com.bravevo.meihaoapp.bean.TabEntity;
import com.bravevo.meihaoapp.presenter2.OrderListPresenter;
import com.bravevo.meihaoapp.ui.adapter.OrderManagementAdapter;
import com.bravevo.meihaoapp.ui.view.OrderPayView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.KeyboardUtils;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.ColoredVerifyCodeTimer;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.bravevo.meihaoapp.utils.c.RefreshEvent;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelSureListener;
import com.bravevo.meihaoapp.utils.dialog.pay.ConfirmOrderQueryPayDialog;
import com.bravevo.meihaoapp.utils.dialog.pay.PayQueryListener;
import com.bravevo.meihaoapp.utils.dialog.pay.VerifyCodeInputListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物订单管理界面
 */
@BindEventBus
public class OrderManagementActivity extends BaseActivity implements OrderPayView {


    @BindView(R.id.tablayout_order_management)
    CommonTabLayout     mTablayout;

    @BindView(R.id.recyclerview_order_management)
    LRecyclerView       mLRecyclerView;

    /**
     * Wraps mAdapter and adds the refresh header and load-more footer rows. Whole-list
     * notifications go to this wrapper, while row data and per-row edits go through mAdapter.
     */
    private LRecyclerViewAdapter        mLRecyclerViewAdapter;
    private OrderManagementAdapter      mAdapter;

    /**
     * Order being paid. It is set from the tapped row, then overwritten from the payment init
     * result, and sent with the verify code and to the result screen.
     */
    private String                      mOrderId;
    /**
     * Payment business id from the latest init result. It is used with mOrderId when confirming
     * the code and when opening the result screen.
     */
    private String                      mPayBizOrderId;


    /**
     * Titles in tab index order: 0 is all orders and 1 to 4 are the status tabs. The switch in
     * onTabSelect and initTabFromIntent depend on this order. They are read from the application
     * context because field initializers run before the activity has its own base context.
     */
    private String[]                    mTabTitles   = {MyApp.getContext().getString(R.string.all_order), MyApp.getContext().getString(R.string.wait_pay), MyApp.getContext().getString(R.string.wait_send), MyApp.getContext().getString(R.string.wait_receive), MyApp.getContext().getString(R.string.already_done)};
    private ArrayList<CustomTabEntity>  mTabEntities = new ArrayList<CustomTabEntity>();


    /**
     * Status filter sent with every load, where null means no filter (tab 0). It also decides
     * whether a changed row is edited in place or removed.
     */
    private String      mOrderStatus = null;

    @Override
    public void showData(Object object) {

    }

    protected OrderListPresenter createPresenter() {


        return new OrderListPresenter(this);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_order_management;
    }



    @Override
    protected void initData(Bundle savedInstanceState) {

        setTitleText(getString(R.string.order_management));

        for (int i = 0; i < mTabTitles.length; i++) {

            mTabEntities.add(new TabEntity(mTabTitles[i], 0, 0));
        }

        mTablayout.setTabData(mTabEntities);

        // Builds the list before any load can deliver rows.
        initRecyclerView();

        // Must run after setTabData, since it selects a tab by index. It must also run before the
        // first load, so that load uses the status taken from the intent.
        initTabFromIntent();

        ((OrderListPresenter)mPresenter).loadOrders(mOrderStatus,this,true);
    }

    /**
     * 初始化 tab 显示
     */
    private void initTabFromIntent() {

        Intent intent = getIntent();
        if (intent != null) {

            // A missing extra gives null, which keeps the unfiltered all-orders view.
            mOrderStatus = intent.getStringExtra("TRANS_QUERY_WHICH_ORDER_STATUS");

            if (TextUtils.isEmpty(mOrderStatus)) {

                // Null or an empty extra selects tab 0. Otherwise "10", "30", "40" and "90" select
                // tabs 1 to 4, the same pairs onTabSelect uses.
                mTablayout.setCurrentTab(0);

            } else {
                if (mOrderStatus.equals("10")) {
                    mTablayout.setCurrentTab(1);
                } else if (mOrderStatus.equals("30")) {

                    mTablayout.setCurrentTab(2);

                } else if (mOrderStatus.equals("40")) {

                    mTablayout.setCurrentTab(3);

                } else if (mOrderStatus.equals("90")) {

                    mTablayout.setCurrentTab(4);
                }

            }
        }
    }

    private void initRecyclerView() {
        mAdapter             = new OrderManagementAdapter(getContext());
        // LRecyclerView only sees the wrapper, so the item click listener is set on the wrapper,
        // while the pay, cancel and receive listeners are set on mAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Refresh and load-more spinners both use progress style 23, and setLoadMoreEnabled sets the
        // footer to the same style again when load-more is turned back on.
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setLoadingMoreProgressStyle(23);
        mLRecyclerView.setHeaderViewColor(R.color.gray8, R.color.gray8,R.color.white);
        mLRecyclerView.setFooterViewColor(R.color.gray8, R.color.gray8,R.color.white);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The reverse of initTabFromIntent: for example, position 2 becomes "30". The list
                // then reloads for that status with true as the last argument, the same as the
                // first load.
                switch (position) {

                    case 0:
                        mOrderStatus = null;
                        break;
                    case 1:
                        mOrderStatus = "10";
                        break;
                    case 2:
                        mOrderStatus = "30";
                        break;
                    case 3:
                        mOrderStatus = "40";
                        break;
                    case 4:
                        mOrderStatus = "90";

                        break;
                }

                ((OrderListPresenter)mPresenter).loadOrders(mOrderStatus,OrderManagementActivity.this, true);

            }

            // Tapping the tab that is already selected does not reload.
            @Override
            public void onTabReselect(int position) {

            }
        });

        //下拉刷新
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                ((OrderListPresenter)mPresenter).loadOrders(mOrderStatus,OrderManagementActivity.this,false);

            }
        });

        //加载更多
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((OrderListPresenter)mPresenter).loadMoreOrders(mOrderStatus,OrderManagementActivity.this);

            }
        });


        //条目点击
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // When FastClickUtils.isNotFastClick returns false, the tap is dropped.
                if (FastClickUtils.isNotFastClick()) {

                    OrderListBean.ListBean bean = mAdapter.getDataList().get(position);

                    // Only rows of item type 0 open the detail screen, with their order id. Taps
                    // on other row types do nothing.
                    int type = bean.getItemType();

                    //订单item
                    if (type == 0) {
                        Intent intent = new Intent(OrderManagementActivity.this, OrderDetailInfoActivity.class);
                        intent.putExtra("TRANS_ORDER_ID", bean.getOrderId());
                        openActivity(intent);
                    }
                }

            }
        });


        mAdapter.setPayListener(new OrderManagementAdapter.PayClickListener() {
            @Override
            public void onClick(int position,OrderListBean.ListBean bean) {

                // Stored before the request, so later dialog actions have an order id even before
                // onPayInitialized overwrites it.
                mOrderId = bean.getOrderId();

                ((OrderListPresenter)mPresenter).requestPayment(mOrderId, OrderManagementActivity.this,position);

            }
        });

        mAdapter.setCancelListener(new OrderManagementAdapter.CancelClickListener() {
            @Override
            public void onClick(int position,OrderListBean.ListBean bean) {

                // The presenter is called only after the user confirms. The row change happens
                // later in onOrderCancelled.
                showCancelOrderDialog(position,bean);

            }
        });

        mAdapter.setConfirmReceiveListener(new OrderManagementAdapter.ConfirmReceiveClickListener() {
            @Override
            public void onClick(int position,OrderListBean.ListBean bean) {

                showReceiveGoodsDialog(position,bean);

            }
        });

    }

    /**
     * 弹出取消订单对话框
     */
    private void showCancelOrderDialog(int position,OrderListBean.ListBean bean) {

        // A new dialog is made for each tap. The sure listener captures position and bean, so the
        // presenter gets the row index that was tapped.
        SureCancelDialog cancelDialog = new SureCancelDialog(this, R.style.dialog);
        cancelDialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {

                ((OrderListPresenter)mPresenter).cancelOrder(bean.getOrderId(),OrderManagementActivity.this,position);

            }
        });

        cancelDialog.getTitleText().setText(R.string.confirm_cancel_order);

        cancelDialog.show();
    }

    /**
     * 弹出确认收货对话框
     */
    private void showReceiveGoodsDialog(int position,OrderListBean.ListBean bean) {

        SureCancelDialog receiveDialog = new SureCancelDialog(this, R.style.dialog);
        receiveDialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {


                ((OrderListPresenter)mPresenter).confirmReceipt(bean.getOrderId(),OrderManagementActivity.this,position);



            }
        });

        receiveDialog.getTitleText().setText(R.string.confirm_receive_goods);

        receiveDialog.show();
    }

    private void updateTabTextStyle(int selectedIndex) {
        for (int i = 0; i < mTabTitles.length; i++) {
            if (i == selectedIndex) {
                TextView selectedTab = mTablayout.getTitleView(selectedIndex);
                selectedTab.setTextSize(18);
                selectedTab.getPaint().setFakeBoldText(true);
            } else {
                TextView tab = mTablayout.getTitleView(i);
                tab.setTextSize(14);
                tab.getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void hideLoading() {

        // Empties the list and redraws. showOrderList appends, so this must run before a reload
        // fills the list, or the old rows would stay.
        mAdapter.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void showEmpty() {
        // Ends the refresh with zero rows loaded.
        mLRecyclerView.refreshComplete(0);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderList(List<OrderListBean.ListBean> list) {
        // Appends the rows, then reports their count so the refresh header or load-more footer can
        // finish.
        mAdapter.addAll(list);
        mLRecyclerView.refreshComplete(list.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        if (hasMore) {

            mLRecyclerView.setLoadMoreEnabled(true);
            mLRecyclerView.setLoadingMoreProgressStyle(23);
            mLRecyclerView.setFooterViewColor(R.color.gray8, R.color.gray8,R.color.white);

        } else {
            // With false, reaching the end of the list no longer triggers onLoadMore.
            mLRecyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onOrderReceived(int position) {

        // On the all-orders tab the row stays and changes in place to status 90 with its label. On
        // a filtered tab it is removed. For example, confirming receipt while on tab 3 ("40")
        // drops that row.
        if (mOrderStatus == null) {
            OrderListBean.ListBean receivedBean = mAdapter.getDataList().get(position);
            receivedBean.setCusStatus(90);
            receivedBean.setCusStatusDesc("已完成");
            mAdapter.notifyItemChanged(position);
        } else {
            mAdapter.remove(position);
        }
    }

    @Override
    public void onOrderCancelled(int position) {

        // Same rule as onOrderReceived, but the row becomes cancelled (80).
        if (mOrderStatus == null) {
            OrderListBean.ListBean cancelledBean = mAdapter.getDataList().get(position);
            cancelledBean.setCusStatus(80);
            cancelledBean.setCusStatusDesc("已取消");
            mAdapter.notifyItemChanged(position);
        } else {
            // The same rule as onOrderReceived: on a filtered tab the row is dropped.
            mAdapter.remove(position);
        }
    }

    @Override
    public void onPayInitialized(InitPayBean bean,int position) {
        mOrderId = bean.getOrderId();
        mPayBizOrderId = bean.getPayBizOrderId();

        // The dialog must be shown before the timer starts, because the timer drives
        // mTvVerifyCode, which showPayVerifyDialog assigns.
        showPayVerifyDialog(bean,position);
        startVerifyCodeTimer();
    }

    @Override
    public void startVerifyCodeTimer() {

        // Counts down 60 seconds in 1-second ticks on the verify-code button. Each call cancels
        // the previous timer first.
        releaseTimer();
        mCountDownTimer = new ColoredVerifyCodeTimer(mTvVerifyCode, 60000, 1000);
        mCountDownTimer.start();
    }

    @Override
    public void onBindCardRequired(InitPayBean bean) {
        // Shown instead of the code dialog. Confirming opens the bind-card screen.
        showBindCardDialog(bean);

    }

    /**
     * 提示是否有绑定银行卡
     */
    public void showBindCardDialog(final InitPayBean bean) {

        SureCancelDialog bindCardDialog = new SureCancelDialog(this, R.style.dialog);
        bindCardDialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(OrderManagementActivity.this, ShoppingBindCardActivity.class);
                // Passes the whole init result and flag 1 to the bind-card screen.
                intent.putExtra("TRANS_INIT_PAY_BEAN", bean);
                intent.putExtra("TO_BIND_CARD_FLAG", 1);
                openActivity(intent);
            }
        });

        bindCardDialog.getTitleText().setText(R.string.if_you_want_to_bind_card);
        bindCardDialog.getSureButton().setText(R.string.go_to_bind_card);

        bindCardDialog.show();
    }


    /**
     * Countdown on the dialog's verify-code button, or null when none has been created.
     * releaseTimer cancels it and clears it.
     */
    private ColoredVerifyCodeTimer mCountDownTimer;
    /**
     * The verify-code button of mPayVerifyDialog, assigned in showPayVerifyDialog. It is null
     * until that method has run once.
     */
    private TextView            mTvVerifyCode;

    @Override
    public void onPayInitFailed() {

        // Acts only when a countdown exists: it stops the countdown and makes the button tappable
        // again for a new request. The field stays set, and the next startVerifyCodeTimer cancels
        // it again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            resetVerifyCodeButton();
        }
    }

    private void resetVerifyCodeButton() {
        mTvVerifyCode.setText(getString(R.string.get_verify_code_again));
        mTvVerifyCode.setTextColor(DeviceUtils.getColor(R.color.main_theme_color));
        mTvVerifyCode.setClickable(true);
    }

    @Override
    public void onPaySuccess(int position) {

        //更新数据

        if (mOrderStatus == null) {
            OrderListBean.ListBean toDeliverBean = mAdapter.getDataList().get(position);//支付成功后，订单变为待发货状态
            toDeliverBean.setCusStatus(30);
            toDeliverBean.setCusStatusDesc("待发货");
            mAdapter.notifyItemChanged(position);

        } else {
            // On a filtered tab the paid row is removed. The all-orders tab keeps it and sets
            // status 30, the code that tab 2 filters on.
            mAdapter.remove(position);
        }


        // Closes the code dialog, then opens the result screen with the ids saved by
        // onPayInitialized and flag 1.
        mPayVerifyDialog.cancel();

        Intent intent = new Intent(this, ShoppingPayResultActivity.class);
        intent.putExtra("TRANS_ORDER_ID", mOrderId);
        intent.putExtra("TO_PAY_RESULT_FLAG", 1);
        intent.putExtra("TRANS_PAY_BIZ_ORDER_ID", mPayBizOrderId);
        openActivity(intent);
    }

    @Override
    public void onPayConfirmFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks on the dialog's button after the activity is
        // gone.
        releaseTimer();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderList(RefreshEvent refreshEvent) {
        // RefreshEvent posts arrive on the main thread. Only code 121 reloads, with the current
        // filter and false, like a pull refresh.
        if (refreshEvent.getCode() == 121) {
            ((OrderListPresenter)mPresenter).loadOrders(mOrderStatus,this,false);
        }
    }

    public void releaseTimer() {
        // Does nothing when no timer exists. Because it nulls the field, onPayInitFailed skips its
        // reset afterwards.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Created once and reused for every payment attempt. showPayVerifyDialog binds its listeners
     * and texts again each time.
     */
    private ConfirmOrderQueryPayDialog mPayVerifyDialog;
    /**
     * Latest text of the code input. It changes on every edit and is sent on confirm.
     */
    private String                      mVerifyCode;

    private void showPayVerifyDialog(final InitPayBean bean,final int position) {
        if (mPayVerifyDialog == null) {
            mPayVerifyDialog = new ConfirmOrderQueryPayDialog(this, R.style.dialog);
        }

        // Set again on each call so the listeners capture the current position. "Get code"
        // requests payment again for mOrderId, not just a resend.
        mPayVerifyDialog.setListener(new PayQueryListener() {
            @Override
            public void onConfirm() {
                ((OrderListPresenter)mPresenter).verifyCode(mOrderId,mPayBizOrderId,mVerifyCode,OrderManagementActivity.this,position);

            }

            @Override
            public void onGetVerifyCode() {
                ((OrderListPresenter)mPresenter).requestPayment(mOrderId, OrderManagementActivity.this,position);

            }

            @Override
            public void onCancel() {  //取消时不用做处理
            }
        });

        mPayVerifyDialog.setOnPayQueryVerifyCodeInputListener(new VerifyCodeInputListener() {
            @Override
            public void onInputChanged(Editable editable) { //验证码输入
                mVerifyCode = editable.toString();
            }
        });


        // Must be assigned before startVerifyCodeTimer builds a timer around it.
        mTvVerifyCode = mPayVerifyDialog.getVerifyCodeButton();

        //已发送至 ******
        mPayVerifyDialog.getPhoneText().setText(String.format(DeviceUtils.getString(R.string.sms_verify_code_already_send), bean.getMobile()));
        //银行卡号
        mPayVerifyDialog.getBankText().setText(String.format(DeviceUtils.getString(R.string.bank_no_regex), PriceUtils.formatBankCardNo(bean.getBankCardCode())));
        final EditText codeInput = mPayVerifyDialog.getCodeInput();
        //清空验证码
        codeInput.getText().clear();
        // Opens the soft keyboard on the code input as soon as the dialog appears.
        mPayVerifyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                KeyboardUtils.showKeyboard(OrderManagementActivity.this, codeInput);
            }
        });

        // If a new code is requested while the dialog is open, it stays up and only its texts and
        // listeners are refreshed.
        if (!mPayVerifyDialog.isShowing()) {
            mPayVerifyDialog.show();
        }
    }
}
