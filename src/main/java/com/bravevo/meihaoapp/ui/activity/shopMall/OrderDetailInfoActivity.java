/*
 * Shows one shop order's details and runs its three actions: pay, cancel and confirm receipt.
 * initData takes the order id from the launching intent and asks OrderDetailPresenter to load it,
 * and the presenter answers through the OrderDetailInfoView callbacks below. showOrderDetail fills
 * the views and shows or hides whole blocks by the numeric order status. Paying is a round trip:
 * requestPayment, then onPayInitialized opens an SMS-code dialog and starts a 60-second resend
 * timer, then confirming sends the typed code to verifyCode, and onPaySuccess opens the result
 * screen. orderId, payBizOrderId, verifyCode and the two timers are fields shared by these
 * callbacks, and both timers are stopped in onDestroy.
 */
package com.bravevo.meihaoapp.ui.activity.shopMall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.base.BaseActivity;
import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.bean.InitPayBean;
import com.bravevo.meihaoapp.bean.OrderDetailInfoBean;
import com.bravevo.meihaoapp.presenter2.OrderDetailPresenter;
import com.bravevo.meihaoapp.ui.view.OrderDetailInfoView;
import com.bravevo.meihaoapp.utils.PriceUtils;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.c.EventBusUtil;
import com.bravevo.meihaoapp.utils.c.RefreshEvent;
import com.bravevo.meihaoapp.utils.DeviceUtils;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelDialog;
import com.bravevo.meihaoapp.utils.dialog.sureCancelDialog.SureCancelSureListener;
import com.bravevo.meihaoapp.utils.dialog.pay.ConfirmOrderQueryPayDialog;
import com.bravevo.meihaoapp.utils.dialog.pay.PayQueryListener;
import com.bravevo.meihaoapp.utils.dialog.pay.VerifyCodeInputListener;
import com.bravevo.meihaoapp.utils.glide.GlideImageLoader;
import com.bravevo.meihaoapp.utils.KeyboardUtils;
import com.bravevo.meihaoapp.utils.ColoredVerifyCodeTimer;
import com.bravevo.meihaoapp.widget.CountdownTimer;

/**
 * mPresenter is built by createPresenter and is cast to OrderDetailPresenter at every call site,
 * so newPresenter must keep returning that type.
 */
public class OrderDetailInfoActivity extends BaseActivity implements OrderDetailInfoView {

    @BindView(R.id.tv_order_detail_status)
    TextView mTvStatus;//订单状态
    @BindView(R.id.tv_order_detail_countdowntime)
    TextView mTvCountdowntime;//倒计时
    @BindView(R.id.tv_order_detail_express_id)
    TextView mTvExpressId;//快递消息
    @BindView(R.id.ll_order_detail_express_layout)
    LinearLayout mLlExpressLayout;//快递消息布局（单号为空时隐藏）

    @BindView(R.id.tv_order_detail_receive_name)
    TextView mTvReceiveName;//收件人姓名
    @BindView(R.id.tv_order_detail_receive_phone)
    TextView mTvReceivePhone;//收件人电话号码
    @BindView(R.id.tv_order_detail_receive_address)
    TextView mTvReceiveAddress;//收货地址

    @BindView(R.id.iv_order_detail_goods_img)
    ImageView mIvGoodsImg;//商品图片
    @BindView(R.id.tv_order_detail_goods_name)
    TextView mTvGoodsName;//商品标题
    @BindView(R.id.tv_order_detail_guige)
    TextView mTvGuige;//商品规格
    @BindView(R.id.tv_order_detail_quantity)
    TextView mTvGoodsQuantity;//商品数量
    @BindView(R.id.tv_order_detail_goods_price)
    TextView mTvGoodsPrice;//商品单价（数量旁）
    @BindView(R.id.tv_order_detail_goods_price_single)
    TextView mTvGoodsPriceSingle;//商品金额（单价×数量）

    @BindView(R.id.tv_order_detail_express_fee)
    TextView mTvExpressFee;//运费
    @BindView(R.id.tv_order_detail_coupon_fee)
    TextView mTvCouponFee;//优惠金额（0.0时隐藏）
    @BindView(R.id.rl_order_detail_info_coupon)
    RelativeLayout mRlCouponContainer;//优惠金额显示容器
    @BindView(R.id.tv_order_detail_total_price)
    TextView mTvTotalPrice;//总金额

    @BindView(R.id.tv_order_detail_order_time)
    TextView mTvOrderTime;//订单提交时间
    @BindView(R.id.tv_order_detail_order_id)
    TextView mTvOrderId;//订单号
    @BindView(R.id.tv_order_detail_pay_id)
    TextView mTvPayId;//支付流水号（为空时隐藏）
    //付款或取消订单布局（隐藏或显示）
    @BindView(R.id.tv_order_detail_pay)
    TextView mTvPay;//付款
    @BindView(R.id.tv_order_detail_cancel)
    TextView mTvCancel;//取消订单

    @BindView(R.id.rl_order_detail_pay_or_cancel)
    RelativeLayout mRlPayOrCancel;
    //确认收货布局
    @BindView(R.id.tv_order_detail_confirm_receive)
    TextView mTvConfirmReceive;//确认收货
    @BindView(R.id.rl_order_detail_confirm_receive)
    RelativeLayout mRlConfirmReceive;//确认收货布局

    /**
     * Created once on first use and then reused for each payment attempt, which is why
     * showPayDialog sets its listeners and texts again on every call.
     */
    private ConfirmOrderQueryPayDialog payVerifyDialog;//支付弹窗
    /**
     * Null whenever no resend countdown is running; cancelVerifyCodeTimer sets it back to null.
     */
    private ColoredVerifyCodeTimer verifyCodeTimer; //验证码计时器
    /**
     * The dialog's resend button, assigned in showPayDialog; startVerifyCodeTimer and
     * resetVerifyCodeView both write to it, so the dialog must have been shown first.
     */
    private TextView verifyCodeView;
    /**
     * Starts as the intent extra and is replaced by the InitPayBean's order id in
     * onPayInitialized; load, cancel, receipt and pay calls all read the current value.
     */
    private String orderId;
    /**
     * Latest text of the dialog's code input, updated on every change; it stays null until the
     * user types.
     */
    private String verifyCode;
    /**
     * Set only in onPayInitialized; it is sent with the code to verifyCode and handed on to the
     * result screen.
     */
    private String payBizOrderId;

    /**
     * Exists only for status 10 with a non-empty countdown; otherwise, and after cancelCountdown,
     * it is null.
     */
    private CountdownTimer countdownTimer;//倒计时工具


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so overriding this protected method changes the presenter
     * without touching the base class hook.
     */
    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter(this);
    }


    //-------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.order_detail_info));
        // A missing "TRANS_ORDER_ID" extra leaves orderId null, and that null is still passed to
        // the load request below.
        orderId = getIntent().getStringExtra("TRANS_ORDER_ID");


        ((OrderDetailPresenter) mPresenter).loadOrderDetail(orderId,this);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three buttons share one SafeClickListener, which tells them apart by view id.
        mTvPay.setOnClickListener(clickListener);
        mTvCancel.setOnClickListener(clickListener);
        mTvConfirmReceive.setOnClickListener(clickListener);
    }

    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            // The base onSafeClick runs before the id switch, so its handling comes first for
            // every click.
            super.onSafeClick(v);
            //点击事件
            switch (v.getId()) {
                // Pay does not open the dialog itself; the dialog appears only when the presenter
                // calls back onPayInitialized.
                case R.id.tv_order_detail_pay:
                    //付款
                    ((OrderDetailPresenter)mPresenter).requestPayment(orderId,OrderDetailInfoActivity.this);
                    break;
                case R.id.tv_order_detail_cancel:
                    //取消订单
                    showCancelOrderDialog();
                    break;
                case R.id.tv_order_detail_confirm_receive:
                    //确认收货
                    showConfirmReceiveDialog();
                    break;
            }
        }
    };

    /**
     * The cancel request is sent only after the user confirms; the screen changes only later, in
     * onOrderCancelled.
     */
    private void showCancelOrderDialog() {
        //弹窗确认是否取消订单
       final SureCancelDialog sureDialog = new SureCancelDialog(OrderDetailInfoActivity.this, R.style.dialog);
       sureDialog.setOnSureListener(new SureCancelSureListener() {
           @Override
           public void onSure() {
               ((OrderDetailPresenter)mPresenter).cancelOrder(orderId,OrderDetailInfoActivity.this);
           }
       });
       sureDialog.getTitleText().setText(R.string.confirm_cancel_order);
       sureDialog.show();
    }

    /**
     * As with cancelling, the receipt request waits for confirmation, and onOrderReceived then
     * updates the screen.
     */
    private void showConfirmReceiveDialog() {
        //弹窗确认是否确认收货
        final SureCancelDialog sureDialog = new SureCancelDialog(OrderDetailInfoActivity.this, R.style.dialog);
        sureDialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {
                ((OrderDetailPresenter)mPresenter).confirmReceipt(orderId,OrderDetailInfoActivity.this);
            }
        });
        sureDialog.getTitleText().setText(R.string.confirm_receive_goods);
        sureDialog.show();
    }

    @Override
    public void showData(Object result) {

    }

    @Override
    public void onPayConfirmFailed() {

    }

    @Override
    public void onPayInitialized(InitPayBean initialized) {
        //支付初始化成功，弹出支付界面
        orderId = initialized.getOrderId();
        // The pay id is kept so the later code check and the result screen refer to the same
        // payment.
        payBizOrderId = initialized.getPayBizOrderId();
        // showPayDialog must run before the timer starts, because it assigns verifyCodeView, the
        // view the timer is built on.
        showPayDialog(initialized);
        startVerifyCodeTimer();
    }

    @Override
    public void startVerifyCodeTimer() {
        // Stopping any earlier timer first keeps two countdowns from writing to the same button
        // after a resend.
        cancelVerifyCodeTimer();
        // The countdown runs 60000 ms in 1000 ms steps, which is 60 ticks.
        verifyCodeTimer = new ColoredVerifyCodeTimer(verifyCodeView, 60000, 1000);
        verifyCodeTimer.start();
    }

    @Override
    public void onBindCardRequired(final InitPayBean initialized) {
        //用户未绑定银行卡，跳转到绑定银行卡界面
        showBindCardDialog(initialized);
    }

    /**
     * Asks before leaving the screen; on confirm it opens ShoppingBindCardActivity with the
     * InitPayBean and a flag of 2 as extras.
     */
    public void showBindCardDialog(final InitPayBean initialized) {
        final SureCancelDialog sureDialog = new SureCancelDialog(OrderDetailInfoActivity.this, R.style.dialog);
        sureDialog.setOnSureListener(new SureCancelSureListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(OrderDetailInfoActivity.this, ShoppingBindCardActivity.class);
                intent.putExtra("TRANS_INIT_PAY_BEAN", initialized);
                intent.putExtra("TO_BIND_CARD_FLAG", 2);
                openActivity(intent);

            }

        });
        sureDialog.getTitleText().setText(R.string.if_you_want_to_bind_card);
        sureDialog.getSureButton().setText(R.string.go_to_bind_card);
        sureDialog.show();
    }

    /**
     * Stops the resend countdown and makes the button clickable again with its "get code again"
     * text, so the user can retry.
     */
    @Override
    public void onPayInitFailed() {
        // When no timer has been started, the failure leaves the button unchanged.
        if(verifyCodeTimer != null){
            verifyCodeTimer.cancel();
            resetVerifyCodeView();
        }
    }

    /**
     * Assumes verifyCodeView is set; its only caller runs it while a timer exists, and every timer
     * is built after showPayDialog assigned the view.
     */
    private void resetVerifyCodeView() {
        verifyCodeView.setText(getString(R.string.get_verify_code_again));
        verifyCodeView.setTextColor(DeviceUtils.getColor(R.color.main_theme_color));
        verifyCodeView.setClickable(true);
    }

    private void showPayDialog(InitPayBean initialized) {
        if (payVerifyDialog == null) {
            payVerifyDialog = new ConfirmOrderQueryPayDialog(OrderDetailInfoActivity.this, R.style.dialog);
        }
        // The listener reads orderId, payBizOrderId and verifyCode when the button is pressed, not
        // when it is set, so a resend that updates these fields is picked up.
        payVerifyDialog.setListener(new PayQueryListener() {
            @Override
            public void onConfirm() {
                ((OrderDetailPresenter)mPresenter).verifyCode(orderId,payBizOrderId,verifyCode,OrderDetailInfoActivity.this);
            }

            // Asking for a new code repeats requestPayment, so a successful resend comes back
            // through onPayInitialized, which refreshes the ids and restarts the timer.
            @Override
            public void onGetVerifyCode() {
                ((OrderDetailPresenter)mPresenter).requestPayment(orderId,OrderDetailInfoActivity.this);
            }

            @Override
            public void onCancel() {

            }
        });

        payVerifyDialog.setOnPayQueryVerifyCodeInputListener(new VerifyCodeInputListener() {
            @Override
            public void onInputChanged(Editable s) {
                verifyCode = s.toString();
            }
        });

        verifyCodeView = payVerifyDialog.getVerifyCodeButton();

        // The customer's mobile number is placed into the localized "code already sent" template.
        payVerifyDialog.getPhoneText().setText(String.format(DeviceUtils.getString(R.string.sms_verify_code_already_send), initialized.getMobile()));

        // The card number is formatted by PriceUtils before it is placed into the bank-line
        // template.
        payVerifyDialog.getBankText().setText(String.format(DeviceUtils.getString(R.string.bank_no_regex), PriceUtils.formatBankCardNo(initialized.getBankCardCode())));

        final EditText codeInput = payVerifyDialog.getCodeInput();
        // Clears any code left over from an earlier attempt, since the dialog is reused.
        codeInput.getText().clear();
        // The soft keyboard is opened only once the dialog is showing, so the input can receive
        // focus.
        payVerifyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyboardUtils.showSoftInput(OrderDetailInfoActivity.this, codeInput);
            }
        });
        // On the resend path the dialog may already be open, and this check keeps it from being
        // shown twice.
        if(!payVerifyDialog.isShowing()){
            payVerifyDialog.show();
        }
    }

    @Override
    public void showOrderDetail(OrderDetailInfoBean data) {
        // An empty status description leaves whatever text the status view already had.
        String statusDesc = data.getCusStatusDesc();
        if(!TextUtils.isEmpty(statusDesc)){
            mTvStatus.setText(statusDesc);
        }
        if(data.getCusStatus() == Integer.valueOf("10")) {
            //待付款--显示付款和取消按钮，显示倒计时。
            String countdowntime = data.getCanPayCountdownSecs();
            if (!TextUtils.isEmpty(countdowntime)) {
                mTvCountdowntime.setVisibility(View.VISIBLE);
                // The server gives the countdown in seconds, for example "900", which becomes
                // 900000 ms counted down in 1000 ms ticks; a value that is not a number makes
                // Long.valueOf throw.
                countdownTimer = new CountdownTimer(mTvCountdowntime,Long.valueOf(countdowntime)*1000,1000);
                countdownTimer.start();
                // When the countdown ends the order is loaded again, so the screen shows whatever
                // status the server then reports.
                countdownTimer.setOnCountdownFinishListener(new CountdownTimer.CountdownFinishListener() {
                    @Override
                    public void onCountdownFinish() {
                        ((OrderDetailPresenter)mPresenter).loadOrderDetail(orderId,OrderDetailInfoActivity.this);
                    }
                });
            }
            mRlPayOrCancel.setVisibility(View.VISIBLE);
        }else {
            // Any status other than 10 hides both the countdown and the pay/cancel block.
            mTvCountdowntime.setVisibility(View.GONE);
            mRlPayOrCancel.setVisibility(View.GONE);
        }

        //待收货或已收货，显示物流信息。当单号为空时，隐藏
        if((data.getCusStatus() == Integer.valueOf("40")) || data.getCusStatus() == Integer.valueOf("90")){
            // The express row is hidden only when both type and number are empty; otherwise they
            // are joined with no separator, for example "SF" and "123" give "SF123".
            if(TextUtils.isEmpty(data.getExpressType()) && TextUtils.isEmpty(data.getExpressNumber())){
                //隐藏快递
                mLlExpressLayout.setVisibility(View.GONE);
            }else{
                mLlExpressLayout.setVisibility(View.VISIBLE);
                mTvExpressId.setText(data.getExpressType()+data.getExpressNumber());
            }
        }else{
            mLlExpressLayout.setVisibility(View.GONE);
        }
        // Empty delivery fields are skipped, so those views keep their earlier text.
        if(!TextUtils.isEmpty(data.getDeliveryName())){
            mTvReceiveName.setText(data.getDeliveryName());
        }
        if(!TextUtils.isEmpty(data.getDeliveryMobile())){
            mTvReceivePhone.setText(data.getDeliveryMobile());
        }
        if(!TextUtils.isEmpty(data.getDeliveryAddress())){
            mTvReceiveAddress.setText(data.getDeliveryAddress());
        }
        OrderDetailInfoBean.ItemInfoBean itemInfoBean = data.getItemInfo();
        // With no item info the goods block is left as it was, but the amounts below are still
        // filled in.
        if(itemInfoBean != null){
            if(!TextUtils.isEmpty(itemInfoBean.getItemName())){
                mTvGoodsName.setText(itemInfoBean.getItemName());
            }
            mTvGoodsPrice.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(itemInfoBean.getItemPrice()));
            if(!TextUtils.isEmpty(itemInfoBean.getItemFirstImage())){
                GlideImageLoader.loadGoodsImage(this,itemInfoBean.getItemFirstImage(),mIvGoodsImg);
            }
            if(!TextUtils.isEmpty(itemInfoBean.getSpecification())){
                mTvGuige.setText(getString(R.string.choosed_guige) + itemInfoBean.getSpecification());
            }
            mTvGoodsQuantity.setText(getString(R.string.quantity)+itemInfoBean.getItemNumber());
        }
        // This is the order's item pay amount from the server; it is not computed here from unit
        // price and quantity.
        mTvGoodsPriceSingle.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(data.getItemPayAmount()));
        mTvTotalPrice.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(data.getCusPayAmount()));
        mTvExpressFee.setText(DeviceUtils.getString(R.string.money_icon) + PriceUtils.formatPrice(data.getExpressPayAmount()));
        //优惠金额为0时隐藏
        if(!(data.getVoucherAmount() == 0.0)){
            //展示优惠金额
            mRlCouponContainer.setVisibility(View.VISIBLE);
            // A non-zero voucher is shown with a leading minus, as "－ " plus the money icon plus
            // the formatted amount.
            mTvCouponFee.setText("－ "+DeviceUtils.getString(R.string.money_icon)+ PriceUtils.formatPrice(data.getVoucherAmount()));
        }else{
            mRlCouponContainer.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(data.getOrderTime())){
            mTvOrderTime.setText(getString(R.string.order_time)+ data.getOrderTime());
        }
        if(!TextUtils.isEmpty(data.getOrderId())){
            mTvOrderId.setText(getString(R.string.order_no)+data.getOrderId());
        }
        if(!TextUtils.isEmpty(data.getOrderPayBizId())){
            // The pay serial row appears only when the order carries one.
            mTvPayId.setVisibility(View.VISIBLE);
            mTvPayId.setText(getString(R.string.pay_biz_id)+data.getOrderPayBizId());
        }else{
            mTvPayId.setVisibility(View.GONE);
        }
        // The confirm-receipt block is shown for status 40 only, even though status 90 also shows
        // express info.
        if(data.getCusStatus() == Integer.valueOf("40")){
            mRlConfirmReceive.setVisibility(View.VISIBLE);
        }else{
            mRlConfirmReceive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrderCancelled() {
        // RefreshEvent(121) is posted on the event bus for other subscribers, and this screen then
        // updates itself in place without reloading.
        EventBusUtil.postEvent(new RefreshEvent(121));
        //1.取消倒计时
        cancelCountdown();
        //2.刚待付款状态改为已取消
        mTvCountdowntime.setVisibility(View.GONE);
        mRlPayOrCancel.setVisibility(View.GONE);
        // Only the status text changes here; the other order fields keep the values from the last
        // load.
        mTvStatus.setText(R.string.already_cancel);
    }

    @Override
    public void onOrderReceived() {
        //隐藏确认收货布局
        mRlConfirmReceive.setVisibility(View.GONE);

        //显示订单已完成
        mTvStatus.setText(R.string.already_done);

        // As in onOrderCancelled, the change is made locally and also announced with
        // RefreshEvent(121).
        EventBusUtil.postEvent(new RefreshEvent(121));
    }

    @Override
    public void onPaySuccess() {
        // The timers are stopped and the dialog is closed before the reload, so nothing keeps
        // ticking against the old status.
        EventBusUtil.postEvent(new RefreshEvent(121));
        //1.停止订单倒计时
        cancelCountdown();
        //2.停止支付倒计时
        cancelVerifyCodeTimer();
        //3.关闭支付弹窗
        payVerifyDialog.cancel();

        //刷新数据
        ((OrderDetailPresenter)mPresenter).loadOrderDetail(orderId,this);
        //支付完成跳转查看结果界面
        Intent intent = new Intent(OrderDetailInfoActivity.this, ShoppingPayResultActivity.class);
        // The result screen gets the order id, a flag of 2 and the pay id assigned in
        // onPayInitialized.
        intent.putExtra("TRANS_ORDER_ID",orderId);
        intent.putExtra("TO_PAY_RESULT_FLAG",2);
        intent.putExtra("TRANS_PAY_BIZ_ORDER_ID", payBizOrderId);
        openActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both timers hold references to this screen's views, so they are cancelled here to stop
        // them ticking after the activity is destroyed.
        super.onDestroy();
        //停止订单倒计时
        cancelCountdown();
        //停止支付倒计时
        cancelVerifyCodeTimer();

    }

    /**
     * Safe to call more than once: the null check plus nulling the field makes a second call do
     * nothing.
     */
    private void cancelCountdown() {
        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Public, and also called by onPaySuccess and onDestroy; as with cancelCountdown, repeated
     * calls do nothing.
     */
    public void cancelVerifyCodeTimer(){
        // Once the field is null, a later onPayInitFailed skips resetting the button.
        if(verifyCodeTimer != null){
            verifyCodeTimer.cancel();
            verifyCodeTimer = null;
        }
    }
}
