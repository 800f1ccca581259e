/*
 * Update prompt built from dialog_app_update_normal with a close icon and a confirm text. initView
 * runs after BaseDialog setup in every constructor. It binds five views and routes both clickable
 * ones to this dialog's onClick, which tells them apart by view id. The close icon just cancels,
 * while confirm first notifies the UpdateClickListener, if one is set, and then cancels.
 */
package com.bravevo.meihaoapp.utils.dialog.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

/**
 * app任意版本更新提示
 **/
public class NormalUpdateDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView descView;
    private TextView sureView;
    private ImageView cancelView;
    private TextView tipsView; //下载提示View

    /**
     * Optional; when null, confirm behaves the same as close.
     */
    private UpdateClickListener updateListener;

    public TextView getTipsView() {
        return tipsView;
    }

    /**
     * The setters here swap only the stored reference, leaving the inflated views in the content
     * and their click wiring unchanged.
     */
    public void setTipsView(TextView tipsView) {
        this.tipsView = tipsView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public void setDescView(TextView descView) {
        this.descView = descView;
    }

    public TextView getSureView() {
        return sureView;
    }

    public void setSureView(TextView sureView) {
        this.sureView = sureView;
    }

    public ImageView getCancelView() {
        return cancelView;
    }

    public void setCancelView(ImageView cancelView) {
        this.cancelView = cancelView;
    }

    public NormalUpdateDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public NormalUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public NormalUpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public NormalUpdateDialog(Context context, float dimAmount, int windowAnim) {
        super(context, dimAmount, windowAnim);
        initView();
    }

    public void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_update_normal,null);

        titleView = view.findViewById(R.id.tv_app_update_title);
        descView = view.findViewById(R.id.tv_app_update_desc);
        cancelView = view.findViewById(R.id.iv_app_update_cancel);
        sureView = view.findViewById(R.id.tv_app_update_sure);
        tipsView = view.findViewById(R.id.tv_app_update_tips);

        setContentView(view);
        layoutParams.gravity = Gravity.CENTER;
        // Back-key and outside-touch dismissal are off, so the close icon and confirm are the
        // dialog's own ways out.
        setCancelable(false);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants, which holds in an app
        // module but not in an Android library module.
        switch (v.getId()){
            case R.id.iv_app_update_cancel:
                // The isShowing guard skips cancel for a dialog that is already hidden.
                if (isShowing()) cancel();
                break;
            case R.id.tv_app_update_sure:
                // Notified before the dialog is cancelled.
                if (updateListener != null)
                    updateListener.onUpdateClick();
                if (isShowing()) cancel();
                break;
        }
    }

    public void setOnAppUpdateClickListener(UpdateClickListener listener){
        this.updateListener = listener;
    }

}
