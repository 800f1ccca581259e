/*
 * Shows a centred, non-cancelable dialog listing coupons, with a query button and a close image.
 * Construction inflates the layout and wires the list to a wrapped adapter, then sets the content,
 * the position and the from-top animation. setCoupons loads the rows. Tapping a row's use-now
 * passes that coupon to the select listener, tapping query calls the goto-check listener, and both
 * then cancel the dialog, while the close image only cancels it.
 */
package com.bravevo.meihaoapp.utils.dialog.couponDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

import java.util.List;

/*
 * 优惠劵列表dialog，带查看按钮和关闭按钮
 */
public class DiscountCouponDialog extends BaseDialog {
    private LRecyclerView recyclerView;
    private TextView queryButton;
    private ImageView cancelImage;

    private DiscountConponDialogAdapter adapter;
    private LRecyclerViewAdapter wrapAdapter;

    private CouponSelectListener couponSelectListener;
    private GotoCheckListener gotoCheckListener;

    private boolean checkable;

    public boolean getCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public LRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(LRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public TextView getQueryButton() {
        return queryButton;
    }

    public void setQueryButton(TextView queryButton) {
        this.queryButton = queryButton;
    }

    public ImageView getCancelImage() {
        return cancelImage;
    }

    public void setCancelImage(ImageView cancelImage) {
        this.cancelImage = cancelImage;
    }

    /**
     * Every constructor builds the views right after the base dialog, so the fields are ready when
     * it returns.
     */
    public DiscountCouponDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DiscountCouponDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public DiscountCouponDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public DiscountCouponDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_discount_coupon, null);
        recyclerView = (LRecyclerView) view.findViewById(R.id.rv_discount_coupon_list);
        queryButton = (TextView) view.findViewById(R.id.tv_discount_coupon_query);
        cancelImage = (ImageView) view.findViewById(R.id.iv_discount_coupon_cancel);
        // The adapter needs the list view found above, so this must follow the lookups.
        setupAdapter(context);
        setContentView(view);

        layoutParams.gravity = Gravity.CENTER;
        // Back presses and outside taps then leave the dialog open, and only its own controls
        // close it.
        setCancelable(false);
        //设置窗口出入动画
        getWindow().setWindowAnimations(R.style.dialogAnimationFromTop);

        queryButton.setOnClickListener(clickListener);
        cancelImage.setOnClickListener(clickListener);
    }

    private void setupAdapter(Context context) {
        adapter = new DiscountConponDialogAdapter(context);
        // The list view is given the wrapper, so data changes are announced on wrapAdapter rather
        // than adapter.
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
        // Pull refresh and load more are off, and the whole list arrives at once through
        // setCoupons.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnUseNowClickListener(new CouponUseNowListener() {
            @Override
            public void onUseNowClick(View v, int position) {
                if (couponSelectListener != null) {
                    // The row is looked up at tap time in whatever list setCoupons last loaded.
                    CouponListBean.ListBean item = adapter.getDataList().get(position);
                    couponSelectListener.onCouponSelected(item);
                }
                // Runs even with no select listener, so a use-now tap always closes the dialog.
                cancel();
            }
        });

    }

    /*
     * 给dialog装载优惠劵数据
     * */
    public void setCoupons(List<CouponListBean.ListBean> list) {
        // The list must not be null, since its size is read next, and an empty list just shows no
        // rows.
        adapter.setDataList(list);
        recyclerView.refreshComplete(list.size());
        wrapAdapter.notifyDataSetChanged();
    }

    public void setOnGotoChcekListener(GotoCheckListener listener) {
        gotoCheckListener = listener;
    }

    public void setSelectListener(CouponSelectListener listener) {
        couponSelectListener = listener;
    }

    /**
     * This initializer runs before the constructor body, so the listener exists when initView
     * attaches it to both buttons.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                case R.id.iv_discount_coupon_cancel:
                    // Close only cancels a showing dialog, while query below cancels without that
                    // check.
                    if (isShowing()) {
                        cancel();
                    }
                    break;
                case R.id.tv_discount_coupon_query:
                    if (gotoCheckListener != null){
                        gotoCheckListener.onGotoCheck();
                    }
                    cancel();
                    break;
            }
        }
    };

    /**
     * Callback for the query button, run before the dialog closes.
     */
    public interface GotoCheckListener {
        void onGotoCheck();
    }
}
