/*
 * Centered dialog built from the dialog_tips layout. It exposes its image and text views so
 * callers can fill them in before showing. Every constructor passes its arguments to BaseDialog
 * and then calls initView, so both views exist once construction finishes.
 */
package com.bravevo.meihaoapp.utils.dialog;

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

public class TipsDialog extends BaseDialog {

    private ImageView tipsImage;
    private TextView tipsText;

    public TipsDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public TipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public TipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public TipsDialog(Context context, float dimAmount, int windowAnim) {
        super(context, dimAmount, windowAnim);
        initView();
    }

    private void initView(){
        // Inflated with a null parent, so layout params on the XML root are not applied;
        // setContentView then attaches the root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tips,null);
        tipsImage = root.findViewById(R.id.iv_tips_dialog_img);
        tipsText = root.findViewById(R.id.tv_tips_dialog_text);

        setContentView(root);
        // layoutParams is inherited from BaseDialog, and this gravity centres the dialog window.
        layoutParams.gravity = Gravity.CENTER;
    }

    public ImageView getTipsImage() {
        return tipsImage;
    }

    /**
     * Only replaces the stored reference; the view already set as content is unchanged, so a view
     * passed here is not shown.
     */
    public void setTipsImage(ImageView tipsImage) {
        this.tipsImage = tipsImage;
    }

    public TextView getTipsText() {
        return tipsText;
    }

    /**
     * Same as setTipsImage: swapping the reference does not change what the dialog displays.
     */
    public void setTipsText(TextView tipsText) {
        this.tipsText = tipsText;
    }
}
