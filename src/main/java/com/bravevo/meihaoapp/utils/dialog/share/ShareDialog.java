/*
 * Shows a full-width share sheet at the bottom of the screen with friends, moment and cancel
 * buttons. initView inflates the layout, sets bottom gravity and MATCH_PARENT width on the
 * inherited layoutParams, and makes the dialog the click listener of all three buttons. A friends
 * or moment tap notifies the ShareListener and then closes the dialog, while cancel only closes
 * it.
 */
package com.bravevo.meihaoapp.utils.dialog.share;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

/**
 * 分享弹出框
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {
    private ImageButton friendsButton, momentButton;
    private Button cancelButton;
    private ShareListener listener;

    public ShareDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ShareDialog(Context context, float dim, int theme) {
        super(context, dim, theme);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        friendsButton = contentView.findViewById(R.id.ib_dialog_share_friends);
        momentButton = contentView.findViewById(R.id.ib_dialog_share_moment);
        cancelButton = contentView.findViewById(R.id.bt_dialog_share_cancel);

        setContentView(contentView);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

        friendsButton.setOnClickListener(this);
        momentButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Unlike the pay dialogs, this one can be closed by the back key or an outside touch,
        // which calls no ShareListener method.
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_dialog_share_cancel:
                // The isShowing() guard ignores a tap that arrives after the dialog has already
                // closed.
                if (isShowing()) {
                    cancel();
                }
                break;
            case R.id.ib_dialog_share_friends:
                // The callback runs first, then cancel(), so the dialog closes even when no
                // listener is set.
                if (listener != null) {
                    listener.onFriendsClick();
                }

                cancel();
                break;
            case R.id.ib_dialog_share_moment:
                if (listener != null) {
                    listener.onMomentClick();
                }

                cancel();
                break;
        }
    }

    /**
     * Replaces any previous listener. With null, the share buttons still close the dialog without
     * any callback.
     */
    public void setOnShareDialogClickListener(ShareListener listener) {
        this.listener = listener;
    }

    public ImageButton getFriendsButton() {
        return friendsButton;
    }

    /**
     * Swapping a button here does not rewire clicks; only the views bound in initView call
     * onClick.
     */
    public void setFriendsButton(ImageButton friendsButton) {
        this.friendsButton = friendsButton;
    }

    public ImageButton getMomentButton() {
        return momentButton;
    }

    public void setMomentButton(ImageButton momentButton) {
        this.momentButton = momentButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }
}
