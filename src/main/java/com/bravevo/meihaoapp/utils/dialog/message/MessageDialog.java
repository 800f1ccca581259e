/*
 * Builds a centred dialog from dialog_message with one text and one button. Callers fill the text
 * through getTipsView and may restyle the button. They decide what the button does by setting a
 * SureClickListener; without one, the button cancels the dialog.
 */
package com.bravevo.meihaoapp.utils.dialog.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

/**
 * One-button message dialog: a text (getTipsView) and a confirm button that reports to the
 * SureClickListener; without a listener the button just closes the dialog.
 */
public class MessageDialog extends BaseDialog implements View.OnClickListener {

    private TextView tipsView;
    private TextView sureButton;
    private SureClickListener sureClickListener;

    public MessageDialog(@NonNull Context context, int themeResId) {
        // The super constructor has already filled layoutParams, so initView can set its gravity.
        super(context, themeResId);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message, null);
        tipsView = view.findViewById(R.id.tv_message_dialog_tips);
        sureButton = view.findViewById(R.id.bt_message_dialog_sure);
        setContentView(view);
        // Gravity takes effect when show() writes layoutParams back to the window.
        layoutParams.gravity = Gravity.CENTER;
        sureButton.setOnClickListener(this);
    }

    public TextView getTipsView() {
        return tipsView;
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public void setOnSureClickListener(SureClickListener listener) {
        this.sureClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the dialog stays open unless the listener dismisses it.
        if (sureClickListener != null) {
            sureClickListener.onSureClick();
        } else {
            cancel();
        }
    }

    public interface SureClickListener {
        void onSureClick();
    }
}
