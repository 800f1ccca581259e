/*
 * Shows a bottom-anchored dialog with three choices: take a photo, pick from albums, or cancel.
 * Each constructor passes a context to BaseDialog and then calls an initView overload. Both
 * overloads inflate the same layout, register the dialog as click listener for the three texts,
 * and set bottom gravity, so the Activity or Fragment argument only selects the overload. Photo
 * and album taps notify the PhotoSelectListener and then close the dialog.
 */
package com.bravevo.meihaoapp.utils.dialog.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

public class PhotoSelectDialog extends BaseDialog implements View.OnClickListener {
    private TextView photoText, albumsText, cancelText;
    private PhotoSelectListener listener;

    public PhotoSelectDialog(@NonNull Activity activity) {
        super(activity);
        initView(activity);
    }

    /**
     * The fragment must be attached, because its getContext() is what reaches BaseDialog and is
     * null otherwise.
     */
    public PhotoSelectDialog(@NonNull Fragment fragment) {
        super(fragment.getContext());
        initView(fragment);
    }

    public PhotoSelectDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        initView(activity);
    }

    public PhotoSelectDialog(@NonNull Fragment fragment, int themeResId) {
        super(fragment.getContext(), themeResId);
        initView(fragment);
    }

    protected PhotoSelectDialog(@NonNull Activity activity, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        initView(activity);
    }

    protected PhotoSelectDialog(@NonNull Fragment fragment, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(fragment.getContext(), cancelable, cancelListener);
        initView(fragment);
    }

    public PhotoSelectDialog(Activity activity, float dim, int theme) {
        super(activity, dim, theme);
        initView(activity);
    }

    public PhotoSelectDialog(Fragment fragment, float dim, int theme) {
        super(fragment.getContext(), dim, theme);
        initView(fragment);
    }

    /**
     * Public and can be rerun. Each call inflates a fresh view, replaces the content and
     * overwrites the three fields, so references taken earlier from the getters then point at
     * views no longer shown.
     */
    public void initView(Activity activity) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_photo_from, null);
        photoText = contentView.findViewById(R.id.tv_personal_info_photo);
        albumsText = contentView.findViewById(R.id.tv_personal_info_albums);
        cancelText = contentView.findViewById(R.id.tv_personal_info_select_photo_cancel);

        photoText.setOnClickListener(this);
        albumsText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        setContentView(contentView);
        // Anchors the dialog at the bottom of the screen through the inherited layoutParams.
        layoutParams.gravity = Gravity.BOTTOM;
    }

    public void initView(Fragment fragment) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_photo_from, null);
        photoText = contentView.findViewById(R.id.tv_personal_info_photo);
        albumsText = contentView.findViewById(R.id.tv_personal_info_albums);
        cancelText = contentView.findViewById(R.id.tv_personal_info_select_photo_cancel);

        photoText.setOnClickListener(this);
        albumsText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        setContentView(contentView);
        layoutParams.gravity = Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_personal_info_albums:
                if (listener != null) {
                    listener.onAlbumsClick();
                }

                // cancel() follows the callback even when no listener is set, so an album or photo
                // tap always closes the dialog.
                cancel();
                break;
            case R.id.tv_personal_info_photo:
                if (listener != null) {
                    listener.onPhotoClick();
                }

                cancel();
                break;
            // Cancel only closes the dialog and calls no listener. The isShowing() check skips a
            // tap that lands after the dialog has gone.
            case R.id.tv_personal_info_select_photo_cancel:
                if (isShowing()) {
                    cancel();
                }
                break;
        }
    }

    /**
     * Optional. With null, photo and album taps still close the dialog but nothing else happens.
     */
    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public TextView getPhotoText() {
        return photoText;
    }

    /**
     * Only replaces the stored reference; the shown view keeps its click listener.
     */
    public void setPhotoText(TextView photoText) {
        this.photoText = photoText;
    }

    public TextView getAlbumsText() {
        return albumsText;
    }

    public void setAlbumsText(TextView albumsText) {
        this.albumsText = albumsText;
    }

    public TextView getCancelText() {
        return cancelText;
    }

    public void setCancelText(TextView cancelText) {
        this.cancelText = cancelText;
    }
}
