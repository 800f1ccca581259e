/*
 * Centred, non-cancelable confirmation dialog with a title and sure and cancel buttons, where
 * callers set the title through getTitleText. Each button runs its own optional callback and then
 * cancels the dialog, so the sure and cancel listeners fire only from these buttons.
 */
package com.bravevo.meihaoapp.utils.dialog.sureCancelDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

/*
* description : 带确定和取消按钮的dialog
* */

public class SureCancelDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Both listeners are optional, and a button with none still closes the dialog.
     */
    private SureCancelSureListener sureListener;
    private SureCancelCancelListener cancelListener;

    public TextView getTitleText() {
        return titleText;
    }

    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public void setSureButton(TextView sureButton) {
        this.sureButton = sureButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(TextView cancelButton) {
        this.cancelButton = cancelButton;
    }

    /**
     * Every constructor builds the views right after the base dialog.
     */
    public SureCancelDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public SureCancelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public SureCancelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public SureCancelDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure_cancel, null);
        titleText = (TextView) view.findViewById(R.id.tv_sure_cancel_dialog_title);
        sureButton = (TextView) view.findViewById(R.id.bt_sure_cancel_dialog_sure);
        cancelButton = (TextView) view.findViewById(R.id.bt_sure_cancel_dialog_cancel);
        setContentView(view);
        layoutParams.gravity = Gravity.CENTER;

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Back presses and outside taps do nothing, so one of the two buttons must close it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure_cancel_dialog_cancel:
                // The cancel callback runs only while the dialog is showing, so a late tap after
                // closing is ignored.
                if (isShowing()) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    cancel();
                }
                break;
            case R.id.bt_sure_cancel_dialog_sure:
                if (sureListener != null) {
                    // Sure runs its callback before closing, without checking isShowing.
                    sureListener.onSure();
                }
                cancel();
                break;
        }
    }

    /**
     * A later call replaces the earlier sure listener.
     */
    public void setOnSureListener(SureCancelSureListener listener) {
        sureListener = listener;
    }

    /**
     * This overload takes the dialog's own callback type, so it does not replace a platform cancel
     * listener, which still runs on cancel().
     */
    public void setOnCancelListener(SureCancelCancelListener listener) {
        cancelListener = listener;
    }
}
