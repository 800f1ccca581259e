/*
 * Confirms an order for one goods item. It builds a two-row list (the goods and the coupon) from
 * intent extras, keeps the quantity, address and coupon choice in fields, and shows the price
 * after the coupon. It then creates and pays the order through OrderConfirmPresenter. A quantity
 * change re-runs the best-coupon choice, and SelectCouponActivity can override that choice. The
 * address comes from the default address, a bottom-sheet chooser fed by AddressListPresenter,
 * EditAddressActivity results or EventBus events. Payment is confirmed by an SMS code entered in a
 * dialog that has a 60-second resend countdown.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.bean.GoodsConfirmInfoBean;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.SelectedAddressListBean;
import com.bravevo.meihaoapp.bean.TransUpdateAddressBean;
import com.bravevo.meihaoapp.presenter2.AddressListPresenter;
import com.bravevo.meihaoapp.presenter2.OrderConfirmPresenter;
import com.bravevo.meihaoapp.ui.adapter.ConfirmOrderAdapter;
import com.bravevo.meihaoapp.ui.adapter.SelectReceiveAddressAdapter;
import com.bravevo.meihaoapp.ui.view.AddressListView;
import com.bravevo.meihaoapp.ui.view.PayView;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.KeyboardUtils;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.ColoredVerifyCodeTimer;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.AddressEvent;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.BindEventBus;
import com.bravevo.meihaoapp.utils.c.RefreshEvent;
import com.bravevo.meihaoapp.utils.dialog.pay.ConfirmOrderQueryPayDialog;
import com.bravevo.meihaoapp.utils.dialog.pay.PayQueryListener;
import com.bravevo.meihaoapp.utils.dialog.pay.VerifyCodeInputListener;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelSureListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面
 * <p>
 * Opened by GoodsDetailsActivity with TRANS_ITEM_CONFIRM_ID, TRANS_GOODS_ITEM_ID, TRANS_GOODS_NAME,
 * TRANS_GOODS_IMG, TRANS_GOODS_PRICE, TRANS_GOODS_GUIGE, belongCategoryIds (List of Integer) and
 * TRANS_USEABLE_COUPON. Rows: the goods (type 0) and the coupon (type 1). Submit creates the order
 * and starts the SMS payment.
 */
@BindEventBus
public class OrderConfirmActivity extends BaseActivity implements PayView, AddressListView {

    /**
     * The request codes for the coupon chooser and the address editor. onActivityResult tells the
     * two results apart by these values.
     */
    private static final int REQUEST_SELECT_COUPON = 130;
    private static final int REQUEST_ADD_ADDRESS   = 131;

    private View                    mRlAddress;
    private View                    mLlAddressInfo;
    private TextView                mTvNoAddress;
    private TextView                mTvReceiveName;
    private TextView                mTvReceivePhone;
    private TextView                mTvReceiveAddress;
    private LRecyclerView           mRecyclerView;
    private TextView                mTvTotalPrice;
    private TextView                mTvSubmit;

    private LRecyclerViewAdapter    mLRecyclerViewAdapter;
    private ConfirmOrderAdapter     mAdapter;
    private GoodsConfirmInfoBean    mGoodsInfo;
    private GoodsConfirmInfoBean    mCouponInfo;

    /**
     * The confirm id and the goods item id come from the intent and are sent to createOrder in
     * that order.
     */
    private int                     mItemConfirmId;
    private int                     mGoodsItemId;
    /**
     * The unit price. getGoodsTotal multiplies it by mQuantity.
     */
    private double                  mGoodsPrice;
    /**
     * Handed on unchanged to SelectCouponActivity. It is null when the extra is absent.
     */
    private List<Integer>           mBelongCategoryIds;
    /**
     * The candidates for the best-coupon choice. The list starts with TRANS_USEABLE_COUPON and
     * grows with any coupon picked in SelectCouponActivity that was not already in it.
     */
    private List<CouponListBean.ListBean> mUsableCoupons = new ArrayList<>();
    /**
     * The quantity as text, taken from the adapter. It is also part of the order key, and text
     * that does not parse as a number counts as 1 in getGoodsTotal.
     */
    private String                  mQuantity = "1";

    /**
     * Null means no address has been chosen. submitOrder then sends address id 0.
     */
    private SelectedAddressListBean mAddress;
    private AddressListPresenter    mAddressPresenter;
    private Dialog                  mAddressDialog;
    private SelectReceiveAddressAdapter mAddressAdapter;

    /** The order already created, with the quantity/address/coupon it was created for. */
    private String                  mOrderId;
    /**
     * Holds the quantity, address id and coupon id the current order was created for, for example
     * "2/15/0". submitOrder compares it with the current values.
     */
    private String                  mOrderKey;
    /**
     * The pay id from pay-init. It is sent back with the SMS code on confirm and passed to the
     * result screen.
     */
    private String                  mPayBizOrderId;
    /**
     * The latest text in the code input, updated on every edit in the dialog.
     */
    private String                  mVerifyCode;
    private ConfirmOrderQueryPayDialog mPayVerifyDialog;
    /**
     * The dialog's get-code button. The countdown timer is built on it, and onPayInitFailed resets
     * it.
     */
    private TextView                mTvVerifyCode;
    /**
     * At most one countdown exists at a time: releaseTimer cancels it and clears this field before
     * a new one is created.
     */
    private ColoredVerifyCodeTimer        mCountDownTimer;

    @Override
    protected BasePresenter createPresenter() {
        return new OrderConfirmPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.order_confirm_title));

        mRlAddress = findViewById(R.id.rl_order_confirm_address);
        mLlAddressInfo = findViewById(R.id.ll_order_confirm_address_info);
        mTvNoAddress = findViewById(R.id.tv_order_confirm_no_address);
        mTvReceiveName = findViewById(R.id.tv_order_confirm_receive_name);
        mTvReceivePhone = findViewById(R.id.tv_order_confirm_receive_phone);
        mTvReceiveAddress = findViewById(R.id.tv_order_confirm_receive_address);
        mRecyclerView = findViewById(R.id.recyclerview_order_confirm);
        mTvTotalPrice = findViewById(R.id.tv_order_confirm_total_price);
        mTvSubmit = findViewById(R.id.tv_order_confirm_submit);

        // A separate presenter, bound to this view, that loads the list for the address chooser.
        // onDestroy detaches it.
        mAddressPresenter = new AddressListPresenter(this);

        // The order of these calls matters. initIntentData builds mGoodsInfo and mCouponInfo,
        // which the list rows and the first total price read.
        initIntentData();
        initRecyclerView();
        updateTotalPrice();

        ((OrderConfirmPresenter) mPresenter).loadDefaultAddress(this);
    }

    @SuppressWarnings("unchecked")
    private void initIntentData() {
        Intent intent = getIntent();
        mItemConfirmId = intent.getIntExtra("TRANS_ITEM_CONFIRM_ID", 0);
        mGoodsItemId = intent.getIntExtra("TRANS_GOODS_ITEM_ID", 0);
        mGoodsPrice = intent.getDoubleExtra("TRANS_GOODS_PRICE", 0);
        // Both lists are cast without a check. A missing extra gives null, which leaves
        // mBelongCategoryIds null and mUsableCoupons empty.
        mBelongCategoryIds = (List<Integer>) intent.getSerializableExtra("belongCategoryIds");
        List<CouponListBean.ListBean> coupons = (List<CouponListBean.ListBean>) intent.getSerializableExtra("TRANS_USEABLE_COUPON");
        if (coupons != null) {
            mUsableCoupons.addAll(coupons);
        }

        mGoodsInfo = new GoodsConfirmInfoBean();
        mGoodsInfo.setItemType(0);
        mGoodsInfo.setItemConfirmId(mItemConfirmId);
        mGoodsInfo.setItemId(mGoodsItemId);
        mGoodsInfo.setItemName(intent.getStringExtra("TRANS_GOODS_NAME"));
        mGoodsInfo.setItemFirstImg(intent.getStringExtra("TRANS_GOODS_IMG"));
        mGoodsInfo.setGoodsPrice(mGoodsPrice);
        ArrayList<String> guige = intent.getStringArrayListExtra("TRANS_GOODS_GUIGE");
        // A missing spec list becomes an empty one, so the goods row always holds a list.
        mGoodsInfo.setGuiGeMap(guige != null ? guige : new ArrayList<String>());

        // selectBestCoupon removes entries from the list it gets, so it gets a copy.
        OrderConfirmPresenter presenter = (OrderConfirmPresenter) mPresenter;
        // The quantity is still "1" here, so the first best coupon is chosen against the price of
        // one unit.
        CouponListBean.ListBean best = presenter.selectBestCoupon(new ArrayList<>(mUsableCoupons), getGoodsTotal());
        // Passing null lets attachBestCoupon supply the coupon row object, which becomes
        // mCouponInfo. Later calls pass mCouponInfo itself, and notifyCouponChanged finds this
        // same object with indexOf.
        mCouponInfo = presenter.attachBestCoupon(best, null);
        // The best coupon is used until the user chooses "not use" in SelectCouponActivity.
        mCouponInfo.setIfUseCoupon(true);
    }

    private void initRecyclerView() {
        mAdapter = new ConfirmOrderAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is fixed at two rows, so pull-to-refresh and paging are both off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);

        List<GoodsConfirmInfoBean> rows = new ArrayList<>();
        // The goods row goes first and the coupon row second. The click handler recognises the
        // coupon row by its item type, not by its index.
        rows.add(mGoodsInfo);
        rows.add(mCouponInfo);
        mAdapter.addAll(rows);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mRlAddress.setOnClickListener(mClickListener);
        mTvSubmit.setOnClickListener(mClickListener);

        //商品数量改变：总价和最优优惠券
        mAdapter.setOnNumberChangeListener(new ConfirmOrderAdapter.OnGoodsNumberChangeListener() {
            @Override
            public void onNumberChanged(int position, String number) {
                // The quantity string is stored as given. The goods row is redrawn with the
                // updateGoodsTotalPrice payload, then the coupon is chosen again against the new
                // total.
                mQuantity = number;
                // getAdapterPosition(false, position) turns mAdapter's position into the wrapper's
                // position, which is the one notifyItemChanged needs.
                mLRecyclerViewAdapter.notifyItemChanged(mLRecyclerViewAdapter.getAdapterPosition(false, position), "updateGoodsTotalPrice");

                OrderConfirmPresenter presenter = (OrderConfirmPresenter) mPresenter;
                // A copy again, as in initIntentData. For example, quantity 3 at a price of 40.00
                // gives a total of 120.00 to choose against.
                CouponListBean.ListBean best = presenter.selectBestCoupon(new ArrayList<>(mUsableCoupons), getGoodsTotal());
                // This re-choice also replaces a coupon the user picked by hand, because that
                // coupon was added to mUsableCoupons and competes like any other candidate.
                presenter.attachBestCoupon(best, mCouponInfo);
                notifyCouponChanged();
            }
        });

        //优惠券条目：选择优惠券
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the coupon row (type 1) opens the chooser; taps on the goods row do
                // nothing.
                if (position >= 0 && position < mAdapter.getItemCount()
                        && mAdapter.getDataList().get(position).getItemType() == 1) {
                    Intent intent = new Intent(OrderConfirmActivity.this, SelectCouponActivity.class);
                    intent.putExtra("belongCategoryIds", (Serializable) mBelongCategoryIds);
                    // The chooser receives the current total, the current coupon id (0 when none
                    // is used) and whether a coupon is in use.
                    intent.putExtra("TRANS_GOODS_PRICE", getGoodsTotal());
                    intent.putExtra("TRANS_COUPON_ID", getCouponId());
                    intent.putExtra("TRANS_IF_USE_COUPON", mCouponInfo.isIfUseCoupon());
                    launchActivityForResult(intent, REQUEST_SELECT_COUPON);
                }
            }
        });
    }

    /**
     * Both the address row and the submit button go through onSafeClick, and each case runs after
     * super.onSafeClick.
     */
    private SafeClickListener mClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                case R.id.rl_order_confirm_address:
                    // The list decides: none yet → add the first (default) address, else choose.
                    mAddressPresenter.loadAddresses(OrderConfirmActivity.this, true);
                    break;
                case R.id.tv_order_confirm_submit:
                    submitOrder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The same order (same quantity, address and coupon) is paid again instead of being created
     * twice, e.g. after the SMS dialog was cancelled or a card was bound.
     */
    private void submitOrder() {
        // With no address, the order is created with address id 0.
        int addressId = mAddress == null ? 0 : mAddress.getAddressId();
        int couponId = getCouponId();
        // The key joins quantity, address id and coupon id; for example, quantity "2", address 15
        // and no coupon give "2/15/0".
        String orderKey = mQuantity + "/" + addressId + "/" + couponId;
        // mOrderId is set only by a pay-init reply or a bind-card reply, so a matching key with no
        // order id yet still goes on to create an order.
        if (mOrderId != null && orderKey.equals(mOrderKey)) {
            ((OrderConfirmPresenter) mPresenter).initPay(mOrderId, this);
            return;
        }
        // A changed key drops the old order id. The new key is stored now, and the new id arrives
        // later in onPayInitialized or onBindCardRequired.
        mOrderId = null;
        mOrderKey = orderKey;
        // Confirm id first, goods item id second.
        ((OrderConfirmPresenter) mPresenter).createOrder(mItemConfirmId, mGoodsItemId, mQuantity, addressId, couponId, this);
    }

    /**
     * The quantity text is parsed as a double, and unparsable text, including an empty field,
     * counts as 1. For example, price 25.5 and quantity "2" give 51.0.
     */
    private double getGoodsTotal() {
        double quantity = 1;
        try {
            quantity = Double.valueOf(mQuantity);
        } catch (NumberFormatException ignored) {
        }
        return mGoodsPrice * quantity;
    }

    /**
     * The coupon the order uses; 0 for none.
     */
    private int getCouponId() {
        // A coupon that is held but switched off still gives 0.
        CouponListBean.ListBean coupon = mCouponInfo.getBestCoupon();
        return mCouponInfo.isIfUseCoupon() && coupon != null ? coupon.getVoucherId() : 0;
    }

    /**
     * A linear search of the candidates by voucher id. It returns null when none matches.
     */
    private CouponListBean.ListBean findUsableCoupon(int voucherId) {
        for (CouponListBean.ListBean coupon : mUsableCoupons) {
            if (coupon.getVoucherId() == voucherId) {
                return coupon;
            }
        }
        return null;
    }

    private void notifyCouponChanged() {
        // The coupon row is found by object identity and redrawn with the changeCoupon payload,
        // then the total is recomputed.
        int position = mAdapter.getDataList().indexOf(mCouponInfo);
        mLRecyclerViewAdapter.notifyItemChanged(mLRecyclerViewAdapter.getAdapterPosition(false, position), "changeCoupon");
        updateTotalPrice();
    }

    private void updateTotalPrice() {
        double total = getGoodsTotal();
        CouponListBean.ListBean coupon = mCouponInfo.getBestCoupon();
        if (mCouponInfo.isIfUseCoupon() && coupon != null) {
            // The discount cannot push the total below zero; for example, a coupon worth 30 on a
            // total of 20 gives 0.00.
            total = Math.max(0, total - coupon.getWorthValue());
        }
        mTvTotalPrice.setText(getString(R.string.money_icon) + PriceUtils.formatPrice(total));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled for the coupon chooser. A returned coupon bean turns that
        // coupon on, and a missing bean or missing data turns coupon use off.
        if (requestCode == REQUEST_SELECT_COUPON && resultCode == RESULT_OK) {
            CouponListBean.ListBean coupon = data == null ? null : (CouponListBean.ListBean) data.getSerializableExtra("TRANS_COUPON_BEAN");
            if (coupon != null) {
                // Kept among the candidates so a later quantity change can still choose it.
                if (findUsableCoupon(coupon.getVoucherId()) == null) {
                    mUsableCoupons.add(coupon);
                }
                mCouponInfo.setBestCoupon(coupon);
                mCouponInfo.setIfUseCoupon(true);
            } else {
                mCouponInfo.setIfUseCoupon(false);
            }
            notifyCouponChanged();
        } else if (requestCode == REQUEST_ADD_ADDRESS && resultCode == 120 && data != null) {
            SelectedAddressListBean address = (SelectedAddressListBean) data.getSerializableExtra("TRANS_RECEIVE_ADDRESS");
            if (address != null) {
                showAddress(address);
            }
        }
    }

    // ---------------------------------------------------------------- address

    @Override
    public void showAddress(SelectedAddressListBean addressListBean) {
        // get-default.json answers {} (addressId 0) when there is no default address.
        if (addressListBean == null || addressListBean.getAddressId() == 0) {
            // Clearing mAddress makes submitOrder send address id 0 and lets a later add event
            // (119) choose an address.
            mAddress = null;
            mLlAddressInfo.setVisibility(View.GONE);
            mTvNoAddress.setVisibility(View.VISIBLE);
            return;
        }
        // The name has the receive_user_prefix text put before it, and the area name and street
        // address are joined without a separator.
        mAddress = addressListBean;
        mTvReceiveName.setText(getString(R.string.receive_user_prefix) + addressListBean.getName());
        mTvReceivePhone.setText(addressListBean.getMobile());
        mTvReceiveAddress.setText(addressListBean.getAreaName() + addressListBean.getAddress());
        mLlAddressInfo.setVisibility(View.VISIBLE);
        mTvNoAddress.setVisibility(View.GONE);
    }

    /**
     * Default address could not be loaded.
     */
    @Override
    public void onAddressLoadFailed() {
        showAddress(null);
    }

    /**
     * Address list for the chooser (AddressListPresenter).
     */
    @Override
    public void showAddresses(List<SelectedAddressListBean> selectedAddressListBeans) {
        // A null or empty list goes straight to adding a first address; otherwise the chooser
        // dialog opens.
        if (selectedAddressListBeans == null || selectedAddressListBeans.isEmpty()) {
            openAddAddress(true);
        } else {
            showAddressDialog(selectedAddressListBeans);
        }
    }

    private void openAddAddress(boolean first) {
        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.putExtra("IS_UPDATE_ADDRESS", false);
        // The flag is true only on the empty-list path; adding from the chooser dialog passes
        // false.
        intent.putExtra("ADD_FIRST_RECEIVE_ADDRESS", first);
        launchActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    private void showAddressDialog(List<SelectedAddressListBean> addresses) {
        // The dialog, its list and its click handlers are built once and reused. Each later call
        // only swaps the data.
        if (mAddressDialog == null) {
            mAddressDialog = new Dialog(this, R.style.dialog);
            mAddressDialog.setContentView(R.layout.dialog_select_receive_address);
            Window window = mAddressDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.dialogAnimationFromBottom);
            }
            LRecyclerView recyclerView = mAddressDialog.findViewById(R.id.recyclerview_select_receive_address);
            mAddressAdapter = new SelectReceiveAddressAdapter(this);
            LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(mAddressAdapter);
            recyclerView.setAdapter(wrapper);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            wrapper.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is checked against the dialog adapter's rows before the chosen
                    // address is shown.
                    if (position >= 0 && position < mAddressAdapter.getItemCount()) {
                        showAddress(mAddressAdapter.getDataList().get(position));
                        mAddressDialog.dismiss();
                    }
                }
            });
            mAddressDialog.findViewById(R.id.tv_select_receive_address_add).setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    super.onSafeClick(v);
                    mAddressDialog.dismiss();
                    openAddAddress(false);
                }
            });
        }
        mAddressAdapter.setDataList(addresses);
        // show() is skipped when the dialog is already visible, so a second load only refreshes
        // its rows.
        if (!mAddressDialog.isShowing()) {
            mAddressDialog.show();
        }
    }

    /**
     * 117: an address was edited (shown again if it is the chosen one); 119: an address was added
     * (chosen when none is). The result 120 of an add started here chooses it as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        TransUpdateAddressBean data = event.getData();
        // Events that carry no address bean are ignored.
        if (data == null || data.getBean() == null) {
            return;
        }
        SelectedAddressListBean bean = data.getBean();
        if (event.getCode() == 117) {
            // An edit refreshes the display only when it is for the address already chosen,
            // matched by address id.
            if (mAddress != null && mAddress.getAddressId() == bean.getAddressId()) {
                showAddress(bean);
            }
        } else if (event.getCode() == 119) {
            // A newly added address is taken only when none is chosen yet; otherwise the current
            // choice stays.
            if (mAddress == null) {
                showAddress(bean);
            }
        }
    }

    // ---------------------------------------------------------------- payment

    /**
     * Order created / pay-init done: SMS code sent.
     */
    @Override
    public void onPayInitialized(InitPayBean httpData) {
        // Both ids are stored for later confirm and resend requests. mOrderId also lets
        // submitOrder pay this order again.
        mOrderId = httpData.getOrderId();
        mPayBizOrderId = httpData.getPayBizOrderId();
        // The dialog assigns mTvVerifyCode, which the timer uses.
        showPayVerifyDialog(httpData);
        // Any earlier countdown is cancelled first so that two timers never drive the same button.
        // The new one runs 60000 ms in 1000 ms steps.
        releaseTimer();
        mCountDownTimer = new ColoredVerifyCodeTimer(mTvVerifyCode, 60000, 1000);
        mCountDownTimer.start();
    }

    /**
     * 70001001: no bank card bound yet.
     */
    @Override
    public void onBindCardRequired(final InitPayBean httpData) {
        // The order id is kept when one is present, so a later submit with unchanged details pays
        // this order instead of creating another.
        if (httpData != null && httpData.getOrderId() != null) {
            mOrderId = httpData.getOrderId();
        }
        SureCancelDialog bindCardDialog = new SureCancelDialog(this, R.style.dialog);
        bindCardDialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(OrderConfirmActivity.this, ShoppingBindCardActivity.class);
                // The bind-card screen receives the pay-init data together with flag 3.
                intent.putExtra("TRANS_INIT_PAY_BEAN", httpData);
                intent.putExtra("TO_BIND_CARD_FLAG", 3);
                openActivity(intent);
            }
        });
        bindCardDialog.getTitleText().setText(R.string.if_you_want_to_bind_card);
        bindCardDialog.getSureButton().setText(R.string.go_to_bind_card);
        bindCardDialog.show();
    }

    /**
     * Called before a new pay-init request ("get code" again): stops the running countdown.
     */
    @Override
    public void stopVerifyCodeTimer() {
        releaseTimer();
    }

    /**
     * Pay-init failed: the code button can be used again.
     */
    @Override
    public void onPayInitFailed() {
        releaseTimer();
        // mTvVerifyCode stays null until the pay dialog has been shown once.
        if (mTvVerifyCode != null) {
            mTvVerifyCode.setText(getString(R.string.get_verify_code_again));
            mTvVerifyCode.setTextColor(DeviceUtils.getColor(R.color.main_theme_color));
            mTvVerifyCode.setClickable(true);
        }
    }

    /**
     * Payment confirmed: result screen; this order is done.
     */
    @Override
    public void onPaySuccess() {
        releaseTimer();
        // Cancel is called only on a dialog that is actually showing.
        if (mPayVerifyDialog != null && mPayVerifyDialog.isShowing()) {
            mPayVerifyDialog.cancel();
        }
        // Refresh event 121 is posted before the result screen opens, and finish then removes this
        // screen from the back stack.
        EventBusUtil.postEvent(new RefreshEvent(121));
        Intent intent = new Intent(this, ShoppingPayResultActivity.class);
        intent.putExtra("TRANS_ORDER_ID", mOrderId);
        intent.putExtra("TO_PAY_RESULT_FLAG", 3);
        intent.putExtra("TRANS_PAY_BIZ_ORDER_ID", mPayBizOrderId);
        openActivity(intent);
        finish();
    }

    /**
     * Pay-confirm failed (message already shown); the dialog stays for another code.
     */
    @Override
    public void onPayConfirmFailed() {
    }

    private void showPayVerifyDialog(InitPayBean bean) {
        // Built once. Its listeners read mOrderId, mPayBizOrderId and mVerifyCode when a click
        // happens, so they always use the latest values.
        if (mPayVerifyDialog == null) {
            mPayVerifyDialog = new ConfirmOrderQueryPayDialog(this, R.style.dialog);
            mPayVerifyDialog.setListener(new PayQueryListener() {
                @Override
                public void onConfirm() {
                    ((OrderConfirmPresenter) mPresenter).verifyCode(mOrderId, mPayBizOrderId, mVerifyCode, OrderConfirmActivity.this);
                }

                @Override
                public void onGetVerifyCode() {
                    ((OrderConfirmPresenter) mPresenter).initPay(mOrderId, OrderConfirmActivity.this);
                }

                @Override
                public void onCancel() {
                    // Cancelling stops the countdown but keeps mOrderId, so a later submit with
                    // the same details runs pay-init again.
                    releaseTimer();
                }
            });
            mPayVerifyDialog.setOnPayQueryVerifyCodeInputListener(new VerifyCodeInputListener() {
                @Override
                public void onInputChanged(Editable editable) {
                    mVerifyCode = editable.toString();
                }
            });
        }
        // The button is taken again on every show, before onPayInitialized builds a timer on it.
        mTvVerifyCode = mPayVerifyDialog.getVerifyCodeButton();
        mPayVerifyDialog.getPhoneText().setText(String.format(getString(R.string.sms_verify_code_already_send), bean.getMobile()));
        mPayVerifyDialog.getBankText().setText(String.format(getString(R.string.bank_no_regex), PriceUtils.formatBankCardNo(bean.getBankCardCode())));
        final EditText codeInput = mPayVerifyDialog.getCodeInput();
        // Clears any code typed during an earlier attempt before the dialog shows again.
        codeInput.getText().clear();
        // The show listener is set each time so that the keyboard opens on the code field once the
        // dialog is visible.
        mPayVerifyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                KeyboardUtils.showKeyboard(OrderConfirmActivity.this, codeInput);
            }
        });
        // show() is skipped when the dialog is already visible, for example after a resend.
        if (!mPayVerifyDialog.isShowing()) {
            mPayVerifyDialog.show();
        }
    }

    /**
     * Safe to call when no timer exists; afterwards mCountDownTimer is null.
     */
    private void releaseTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown was built on mTvVerifyCode, so it is cancelled here along with detaching
        // the address presenter and dismissing the address dialog.
        releaseTimer();
        mAddressPresenter.detachView();
        if (mAddressDialog != null && mAddressDialog.isShowing()) {
            mAddressDialog.dismiss();
        }
    }
}
