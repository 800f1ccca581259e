/*
 * Shows a centered, non-cancelable dialog for a second check during payment: the user requests a
 * verification code, enters it, and confirms or cancels. It is built like
 * ConfirmOrderQueryPayDialog, with the same PayQueryListener and VerifyCodeInputListener wiring.
 * Unlike that dialog, taps have no fast-click guard, edits do not restyle the field, and
 * confirming closes the dialog right after notifying the listener.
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

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

/**
 * 支付时二次验证
 */
public class QueryPaymentDialog extends BaseDialog implements TextWatcher, View.OnClickListener {
    private TextView cancelButton, sureButton, verifyCodeButton, phoneText;
    private EditText codeInput;
    private VerifyCodeInputListener inputListener;
    /**
     * Optional; when it is null, taps still run the dialog's own cancel() calls.
     */
    private PayQueryListener listener;

    public QueryPaymentDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public QueryPaymentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public QueryPaymentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public QueryPaymentDialog(Context context, float dim, int theme) {
        super(context, dim, theme);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_payment_ing, null);
        cancelButton = contentView.findViewById(R.id.bt_query_payment_cancel);
        sureButton = contentView.findViewById(R.id.bt_query_payment_sure);
        codeInput = contentView.findViewById(R.id.et_query_payment_input_code);
        verifyCodeButton = contentView.findViewById(R.id.bt_query_payment_get_verifycode);
        phoneText = contentView.findViewById(R.id.tv_query_payment_phone_no);
        setContentView(contentView);
        layoutParams.gravity = Gravity.CENTER;

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        codeInput.addTextChangedListener(this);

        // The back key and outside touches do not close the dialog; the cancel and confirm buttons
        // or the caller do.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Every tap goes straight to this switch with no fast-click filter, so each tap on
        // get-code calls onGetVerifyCode.
        switch (v.getId()) {
            case R.id.bt_query_payment_cancel:
                if (isShowing()) {
                    if (listener != null) {
                        // onCancel runs first, then cancel(), which also fires any
                        // DialogInterface.OnCancelListener passed to the three-argument
                        // constructor.
                        listener.onCancel();
                    }
                    cancel();
                }
                break;
            case R.id.bt_query_payment_get_verifycode:
                if (listener != null) {
                    listener.onGetVerifyCode();
                }
                break;
            case R.id.bt_query_payment_sure:
                if (listener != null) {
                    listener.onConfirm();
                }

                // Runs after onConfirm returns, whether or not a listener is set, so confirming
                // always closes the dialog and also fires any OnCancelListener.
                cancel();
                break;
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
        // Only forwards edits. The field's look is left to the layout, unlike the restyling in
        // ConfirmOrderQueryPayDialog.
        if (inputListener != null) {
            inputListener.onInputChanged(s);
        }
    }

    /**
     * Replaces any earlier listener; the same PayQueryListener type is shared with
     * ConfirmOrderQueryPayDialog.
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

    /**
     * Setters swap the stored reference only; the displayed view and its listeners stay as
     * initView wired them.
     */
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
