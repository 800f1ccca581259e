/*
 * Looks up the title bar's views once in the activity's content, after which each setter changes
 * one of them. Any view may be null when the layout lacks it, and the setters for that view then
 * do nothing. The back view gets a finish listener in the constructor, which
 * setOnBackClickListener replaces.
 */
package com.bravevo.meihaoapp.utils;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;

/**
 * The title bar of a screen (layout_titlebar: Toolbar tb_titlebar with iv_titlebar_back,
 * tv_titlebar_title and titlebar_tv_right). The back view finishes the activity unless another
 * listener is set. Setters are chainable; a screen without a title bar is left alone.
 */
public class TitleBar {
    private Toolbar toolbar;
    private ImageView backView;
    private TextView titleView;
    private TextView rightView;

    public TitleBar(final Activity activity) {
        // findViewById searches only the content already set, so a TitleBar built before
        // setContentView finds nothing and every setter does nothing.
        toolbar = (Toolbar) activity.findViewById(R.id.tb_titlebar);
        backView = (ImageView) activity.findViewById(R.id.iv_titlebar_back);
        titleView = (TextView) activity.findViewById(R.id.tv_titlebar_title);
        rightView = (TextView) activity.findViewById(R.id.titlebar_tv_right);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public TitleBar setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public TitleBar setRightText(String text) {
        if (rightView != null) {
            rightView.setText(text);
            // The right view is made visible here, so a layout can keep it hidden until a screen
            // gives it text.
            rightView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBar setRightClickListener(View.OnClickListener listener) {
        if (rightView != null) {
            rightView.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setBackIcon(int resId) {
        if (backView != null) {
            backView.setImageResource(resId);
        }
        return this;
    }

    public TitleBar setOnBackClickListener(View.OnClickListener listener) {
        if (backView != null) {
            // This replaces the default finish listener; a replacement that should still close the
            // screen has to call finish itself.
            backView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * May be null when the layout has no tb_titlebar; the same holds for the other getters.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getBackView() {
        return backView;
    }
}
