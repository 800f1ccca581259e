/*
 * Builds a bordered horizontal row of three text cells in code and keeps an int quantity between 1
 * and maxQuantity. Clicks on the outer cells go through onClick, which checks the bound before
 * calling setQuantityInternal. That method stores the value, redraws through refresh and only then
 * notifies the listener, so a listener reading the view sees the new number and button states.
 */
package com.bravevo.meihaoapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker "−  n  +" (1 to maxQuantity, 99). Each change is reported to the
 * OnQuantityChangeListener as text; getQuantity is the current quantity as text.
 */
public class ChooseQuantityView extends LinearLayout implements View.OnClickListener {

    private TextView minusView;
    private TextView quantityView;
    private TextView plusView;
    /**
     * Starts at the lower bound, so the minus cell begins disabled and grey once refresh runs at
     * the end of init.
     */
    private int quantity = 1;
    private int maxQuantity = 99;
    private OnQuantityChangeListener listener;

    public ChooseQuantityView(Context context) {
        super(context);
        init(context);
    }

    public ChooseQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseQuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), Color.parseColor("#DDDDDD"));
        border.setCornerRadius(dp(2));
        setBackground(border);

        // Only the two outer cells get click listeners; the middle cell just displays the number,
        // so the user cannot type a quantity.
        minusView = cell(context, "−", 30);
        quantityView = cell(context, String.valueOf(quantity), 40);
        plusView = cell(context, "+", 30);
        addView(minusView);
        addView(quantityView);
        addView(plusView);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        refresh();
    }

    private TextView cell(Context context, String text, int widthDp) {
        TextView view = new TextView(context);
        view.setLayoutParams(new LayoutParams(dp(widthDp), dp(28)));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(text);
        return view;
    }

    /**
     * Converts dp to pixels and truncates, so a 1 dp stroke on a 2.75 density screen becomes 2 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The one place that syncs the cells with quantity. Minus is enabled only above 1 and plus
     * only below maxQuantity, and a disabled cell turns #DDDDDD.
     */
    private void refresh() {
        quantityView.setText(String.valueOf(quantity));
        minusView.setEnabled(quantity > 1);
        minusView.setTextColor(Color.parseColor(quantity > 1 ? "#333333" : "#DDDDDD"));
        plusView.setEnabled(quantity < maxQuantity);
        plusView.setTextColor(Color.parseColor(quantity < maxQuantity ? "#333333" : "#DDDDDD"));
    }

    @Override
    public void onClick(View v) {
        // The bound checks keep quantity within 1..maxQuantity whatever the enabled state; at 99 a
        // plus click changes nothing and the listener is not called.
        if (v == minusView && quantity > 1) {
            setQuantityInternal(quantity - 1);
        } else if (v == plusView && quantity < maxQuantity) {
            setQuantityInternal(quantity + 1);
        }
    }

    private void setQuantityInternal(int value) {
        quantity = value;
        refresh();
        // The listener is optional and hears only button-driven changes, getting the new value as
        // text.
        if (listener != null) {
            listener.onQuantityChanged(getQuantity());
        }
    }

    public String getQuantity() {
        return String.valueOf(quantity);
    }

    public void setOnQuantityListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    public interface OnQuantityChangeListener {
        void onQuantityChanged(String quantity);
    }
}
