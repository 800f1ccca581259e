package com.bravevo.meihaoapp.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh around a scrolling page: the children declared in XML are put into a ScrollView
 * (fillViewport), and pulling the top down shows the refresh spinner and calls the
 * OnRefreshListener. startRefresh() shows the spinner and refreshes as if pulled; finishRefresh()
 * hides it.
 */
public class PullScrollView extends SwipeRefreshLayout {

    private final View spinner;
    private ScrollView scrollView;
    private OnRefreshListener refreshListener;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout adds its spinner view in its constructor
        spinner = getChildCount() > 0 ? getChildAt(0) : null;
        // Forwards to refreshListener, so setRefreshListener can swap the target. Calling
        // setOnRefreshListener directly would replace this forwarding.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> content = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner) {
                content.add(child);
            }
        }
        // A single ScrollView child is used as it is, without wrapping.
        if (content.size() == 1 && content.get(0) instanceof ScrollView) {
            scrollView = (ScrollView) content.get(0);
            return;
        }
        scrollView = new ScrollView(getContext());
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        for (View child : content) {
            // The width becomes MATCH_PARENT; only the declared height is kept.
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A view can have only one parent, so it must leave this layout before it joins the
            // ScrollView.
            removeView(child);
            scrollView.addView(child, new ScrollView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // SwipeRefreshLayout pulls a single content child, the ScrollView.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Spinner style code of the LRecyclerView lists (kept for the same call; the spinner is the
     * standard one).
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Colours as resource ids: the spinner arrow, the spinner's second colour and its circle
     * background.
     */
    public void setRefreshColors(@ColorRes int indicatorColor, @ColorRes int hintColor, @ColorRes int backgroundColor) {
        setColorSchemeResources(indicatorColor, hintColor);
        setProgressBackgroundColorSchemeResource(backgroundColor);
    }

    /**
     * Shows the spinner and calls the refresh listener.
     */
    public void startRefresh() {
        // setRefreshing(true) does not call the listener by itself, so it is called here directly.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
