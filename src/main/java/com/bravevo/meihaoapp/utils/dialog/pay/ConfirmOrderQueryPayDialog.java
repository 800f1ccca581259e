/*
 * Shows a centered, non-cancelable dialog where the user requests a verification code, types it,
 * and then confirms or cancels a pay query. initView inflates the layout, keeps references to its
 * views, and makes the dialog the click listener of three buttons and the text watcher of the code
 * field. Taps pass a fast-click guard and then reach the PayQueryListener. Each edit reaches the
 * VerifyCodeInputListener and then restyles the field's border.
 */
package com.bravevo.meihaoapp.utils.dialog.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.MyApp;
import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

public class ConfirmOrderQueryPayDialog extends BaseDialog implements TextWatcher, View.OnClickListener {
    /**
     * The setters below only swap these references; the view on screen and its listeners stay as
     * initView wired them.
     */
    private TextView cancelButton, sureButton, verifyCodeButton, phoneText, bankText;
    private EditText codeInput;
    /**
     * Both listeners are optional; every call site checks for null before calling.
     */
    private VerifyCodeInputListener inputListener;
    private PayQueryListener listener;

    public TextView getBankText() {
        return bankText;
    }

    public void setBankText(TextView bankText) {
        this.bankText = bankText;
    }

    public ConfirmOrderQueryPayDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ConfirmOrderQueryPayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ConfirmOrderQueryPayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ConfirmOrderQueryPayDialog(Context context, float dim, int theme) {
        super(context, dim, theme);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's XML layout_ attributes; only gravity is
        // set here, on the inherited layoutParams.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_order_query_pay, null);
        cancelButton = contentView.findViewById(R.id.bt_confirm_order_query_pay_cancel);
        sureButton = contentView.findViewById(R.id.bt_confirm_order_query_pay_sure);
        codeInput = contentView.findViewById(R.id.et_confirm_order_query_pay_input_code);
        verifyCodeButton = contentView.findViewById(R.id.tv_confirm_order_query_pay_get_verifycode);
        phoneText = contentView.findViewById(R.id.tv_confirm_order_query_pay_phone);
        bankText = contentView.findViewById(R.id.tv_confirm_order_bank);
        setContentView(contentView);
        layoutParams.gravity = Gravity.CENTER;
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        codeInput.addTextChangedListener(this);
        // The back key and outside touches no longer close the dialog, so only the cancel button
        // or the caller can close it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // When isNotFastClick() returns false, the whole tap is dropped, including a cancel tap.
        if (FastClickUtils.isNotFastClick()) {
            switch (v.getId()) {
                case R.id.bt_confirm_order_query_pay_cancel:
                    if (isShowing()) {
                        // onCancel runs while the dialog is still showing; then cancel() closes it
                        // and also fires any OnCancelListener passed to the three-argument
                        // constructor.
                        if (listener != null) {
                            listener.onCancel();
                        }
                        cancel();
                    }
                    break;
                case R.id.bt_confirm_order_query_pay_sure:
                    // Confirm only notifies the listener and leaves the dialog open, so the caller
                    // must dismiss it.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    break;
                case R.id.tv_confirm_order_query_pay_get_verifycode:
                    if (listener != null) {
                        listener.onGetVerifyCode();
                    }
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener sees the new text before the border changes.
        if (inputListener != null) {
            inputListener.onInputChanged(s);
        }

        // Non-empty text gets the main-color border. Deleting the only typed digit leaves length 0
        // and restores the light gray border.
        if (s != null && s.length() > 0) {
            codeInput.setBackground(MyApp.getContext().getResources().getDrawable(R.drawable.shape_stroke_main_color));
        } else {
            codeInput.setBackground(MyApp.getContext().getResources().getDrawable(R.drawable.shape_stroke_light_gray));
        }
    }

    /**
     * Replaces any earlier listener. With null, confirm and get-code do nothing and cancel only
     * closes the dialog.
     */
    public void setListener(PayQueryListener listener) {
        this.listener = listener;
    }

    public void setOnPayQueryVerifyCodeInputListener(VerifyCodeInputListener listener) {
        this.inputListener = listener;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(TextView cancelButton) {
        this.cancelButton = cancelButton;
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public void setSureButton(TextView sureButton) {
        this.sureButton = sureButton;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public void setCodeInput(EditText codeInput) {
        this.codeInput = codeInput;
    }

    public TextView getVerifyCodeButton() {
        return verifyCodeButton;
    }

    public void setVerifyCodeButton(TextView verifyCodeButton) {
        this.verifyCodeButton = verifyCodeButton;
    }

    public TextView getPhoneText() {
        return phoneText;
    }

    public void setPhoneText(TextView phoneText) {
        this.phoneText = phoneText;
    }
}
