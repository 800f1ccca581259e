/*
 * Non-cancelable update prompt built from dialog_app_update_force with a single confirm button.
 * Each constructor runs BaseDialog setup first and then initView. initView binds the title,
 * description, tips and button views and makes this dialog the button's click handler. A confirm
 * click notifies the ForceUpdateClickListener if one is set, then cancels the dialog if it is
 * showing.
 */
package com.bravevo.meihaoapp.utils.dialog.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

/**
 * app强更提示
 **/
public class ForceUpdateDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView descView;
    private TextView tipsView; //下载提示View
    private Button confirmButton;

    /**
     * Optional; when it is null, a confirm click only closes the dialog.
     */
    private ForceUpdateClickListener forceListener;

    public TextView getTipsView() {
        return tipsView;
    }

    /**
     * Setters like this swap only the stored field; the inflated view already in the content stays
     * displayed and wired.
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

    public Button getConfirmButton() {
        return confirmButton;
    }

    public void setConfirmButton(Button confirmButton) {
        this.confirmButton = confirmButton;
    }

    public ForceUpdateDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ForceUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ForceUpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ForceUpdateDialog(Context context, float dimAmount, int windowAnim) {
        super(context, dimAmount, windowAnim);
        initView();
    }

    /**
     * Public, so calling it again inflates a fresh layout and replaces both the content and the
     * bound views.
     */
    public void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_update_force,null);

        titleView = view.findViewById(R.id.tv_app_update_force_title);
        descView = view.findViewById(R.id.tv_app_update_force_desc);
        confirmButton = view.findViewById(R.id.bt_app_update_force);
        tipsView = view.findViewById(R.id.tv_app_update_force_tips);

        setContentView(view);
        layoutParams.gravity = Gravity.CENTER;
        // Blocks dismissal by the back key and by outside touches, so from its own UI the dialog
        // closes only through confirm.
        setCancelable(false);

        confirmButton.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // The listener runs before cancel, while the dialog is still showing.
        if (forceListener != null)
            forceListener.onForceUpdateClick();
        // The isShowing guard skips cancel when the dialog is not on screen.
        if (isShowing()) cancel();
    }

    public void setForceUpdateClickListener(ForceUpdateClickListener listener){
        this.forceListener = listener;
    }

}
