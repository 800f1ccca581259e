/*
 * Slides a full-width coupon list up from the bottom of the screen, with only a close image around
 * it. Construction inflates the layout with the given context, wires the list to a wrapped row
 * adapter, then docks the window at the bottom with the from-bottom animation. setCoupons loads
 * the rows. A use-now tap hands that coupon to the select listener and cancels the dialog, and the
 * close image cancels it when it is showing.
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
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.bean.CouponListBean;
import com.bravevo.meihaoapp.ui.adapter.DiscountCouponListAdapter;
import com.bravevo.meihaoapp.utils.b.SafeClickListener;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

import java.util.List;

/*
 * 在商品详情界面，从下到上的优惠劵列表
 */
public class DiscountCouponListDialog extends BaseDialog {
    private ImageView cancelImage;
    private LRecyclerView recyclerView;

    private DiscountCouponListAdapter adapter;
    private LRecyclerViewAdapter wrapAdapter;

    private CouponSelectListener selectListener;

    public ImageView getCancelImage() {
        return cancelImage;
    }

    public void setCancelImage(ImageView cancelImage) {
        this.cancelImage = cancelImage;
    }

    public LRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(LRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Each constructor runs initView right after the base dialog is built.
     */
    public DiscountCouponListDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DiscountCouponListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public DiscountCouponListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public DiscountCouponListDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_goods_detail_show_coupon, null);
        cancelImage = (ImageView) view.findViewById(R.id.iv_show_coupon_dialog_cancel);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView_show_coupon_dialog);
        // Must follow the lookups, since the adapter is attached to the list view found above.
        setupAdapter(context);
        setContentView(view);

        layoutParams.gravity = Gravity.BOTTOM;
        // Match-parent width makes the sheet span the screen along the bottom edge.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Back presses and outside taps do not close it, and only the close image or a use-now tap
        // does.
        setCancelable(false);
        //设置窗口出入动画
        getWindow().setWindowAnimations(R.style.dialogAnimationFromBottom);

        cancelImage.setOnClickListener(cancelClickListener);

    }


    private void setupAdapter(Context context){
        adapter = new DiscountCouponListAdapter(context);
        // Data changes are announced on this wrapper, which is what the list view holds.
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The row adapter reports taps through the same use-now callback type as the centred
        // dialog's adapter.
        adapter.setOnUseNowClickListener(new CouponUseNowListener() {
            @Override
            public void onUseNowClick(View v, int position) {
                if (selectListener != null) {
                    // Looked up at tap time in the list most recently loaded by setCoupons.
                    CouponListBean.ListBean item = adapter.getDataList().get(position);
                    selectListener.onCouponSelected(item);
                }
                // Closes the dialog whether or not a select listener is set.
                cancel();
            }
        });

    }

    /*
     * 给dialog装载优惠劵数据
     * */
    public void setCoupons(List<CouponListBean.ListBean> list) {
        // A null list fails on the size call below, and an empty one shows no rows.
        adapter.setDataList(list);
        recyclerView.refreshComplete(list.size());
        wrapAdapter.notifyDataSetChanged();
    }

    public void setSelectListener(CouponSelectListener listener) {
        selectListener = listener;
    }


    /**
     * Built by the field initializer before initView runs, so it is ready to attach.
     */
    private SafeClickListener cancelClickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            super.onSafeClick(v);
            switch (v.getId()) {
                // Only the close image uses this listener, so this is the sole case.
                case R.id.iv_show_coupon_dialog_cancel:
                    if (isShowing()) {
                        cancel();
                    }
                    break;
            }
        }
    };
}
