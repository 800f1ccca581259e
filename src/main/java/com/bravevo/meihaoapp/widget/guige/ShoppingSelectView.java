package com.bravevo.meihaoapp.widget.guige;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevo.meihaoapp.bean.GoodsDetailInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Spec chooser of the goods detail: one row of option buttons per spec group (attribute name as
 * title). A tap selects an option (replacing the group's previous choice) or, on the chosen one,
 * clears the group. Each tap is reported as onSelected(previous or cleared view, newly selected
 * view, group name), either view may be null.
 */
public class ShoppingSelectView extends LinearLayout {

    private static final int COLOR_THEME = Color.parseColor("#E8455A");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    /**
     * groups and selected run in step: index g is the same spec group in both.
     */
    private final List<GoodsDetailInfoBean.SkuGroupListBean> groups = new ArrayList<>();
    /** Selected option view per group index (null = none). */
    private final List<TextView> selected = new ArrayList<>();
    private ShoppingSelectListener listener;

    public ShoppingSelectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnSpecificationButtonSelected(ShoppingSelectListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the groups; any earlier choice is dropped.
     */
    public void setData(List<GoodsDetailInfoBean.SkuGroupListBean> data) {
        // All three are cleared together so views, groups and choices stay in step.
        removeAllViews();
        groups.clear();
        selected.clear();
        // With null data the view is empty and isAllSelected() returns false.
        if (data == null) {
            return;
        }
        for (int g = 0; g < data.size(); g++) {
            GoodsDetailInfoBean.SkuGroupListBean group = data.get(g);
            groups.add(group);
            // Every group gets a slot, even one without options. Such a group can never be chosen,
            // so isAllSelected() stays false.
            selected.add(null);

            TextView title = new TextView(getContext());
            title.setText(group.getSkuAttributeName());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(COLOR_TEXT);
            LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first title has no top gap; later ones are spaced 12 dp from the row above.
            titleParams.topMargin = g == 0 ? 0 : dp(12);
            addView(title, titleParams);

            FlowLayout options = new FlowLayout(getContext());
            LayoutParams optionsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionsParams.topMargin = dp(8);
            addView(options, optionsParams);

            if (group.getSkuOptionList() == null) {
                continue;
            }
            // A final copy so the click listener knows which group its button belongs to.
            final int groupIndex = g;
            for (GoodsDetailInfoBean.SkuGroupListBean.SkuOptionListBean option : group.getSkuOptionList()) {
                TextView button = new TextView(getContext());
                button.setText(option.getSkuOptionValue());
                // getSelectedIntArray reads this tag back as an Integer.
                button.setTag(option.getSkuOptionId());
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                button.setPadding(dp(12), dp(5), dp(12), dp(5));
                // FlowLayout needs MarginLayoutParams; the right and bottom margins space the
                // buttons apart.
                MarginLayoutParams buttonParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.rightMargin = dp(10);
                buttonParams.bottomMargin = dp(8);
                button.setLayoutParams(buttonParams);
                style(button, false);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionClick(groupIndex, (TextView) v);
                    }
                });
                options.addView(button);
            }
        }
    }

    private void style(TextView button, boolean isSelected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(3));
        background.setStroke(dp(1), isSelected ? COLOR_THEME : COLOR_LINE);
        background.setColor(Color.WHITE);
        button.setBackground(background);
        button.setTextColor(isSelected ? COLOR_THEME : COLOR_TEXT);
        button.setSelected(isSelected);
    }

    private void onOptionClick(int groupIndex, TextView button) {
        TextView previous = selected.get(groupIndex);
        String groupName = groups.get(groupIndex).getSkuAttributeName();
        // Tapping the chosen option clears the group and is reported as (button, null).
        if (previous == button) {
            style(button, false);
            selected.set(groupIndex, null);
            if (listener != null) {
                listener.onSelected(button, null, groupName);
            }
            return;
        }
        // The old choice is unstyled first. On the first choice in a group, previous is null and
        // is reported as null.
        if (previous != null) {
            style(previous, false);
        }
        style(button, true);
        selected.set(groupIndex, button);
        if (listener != null) {
            listener.onSelected(previous, button, groupName);
        }
    }

    /**
     * True when every group has a choice (and there is at least one group).
     */
    public boolean isAllSelected() {
        // No groups counts as not selected.
        if (selected.isEmpty()) {
            return false;
        }
        for (TextView view : selected) {
            if (view == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chosen option view per group name, in group order (groups without a choice are left out).
     */
    public LinkedHashMap<String, TextView> getSelectedViews() {
        LinkedHashMap<String, TextView> map = new LinkedHashMap<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) != null) {
                // Keys are attribute names: if two groups share a name, the later choice replaces
                // the earlier one.
                map.put(groups.get(i).getSkuAttributeName(), selected.get(i));
            }
        }
        return map;
    }

    /**
     * skuOptionIds of the chosen options, in group order (groups without a choice are left out).
     */
    public int[] getSelectedIntArray() {
        // Ids follow group order, skipping groups with no choice.
        List<Integer> ids = new ArrayList<>();
        for (TextView view : selected) {
            if (view != null) {
                ids.add((Integer) view.getTag());
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    public interface ShoppingSelectListener {
        /**
         * @param topTextView    the option that lost the selection (previous choice or the cleared one), or null
         * @param bottomTextView the option now selected, or null when the group was cleared
         * @param topStr         the group's attribute name
         */
        void onSelected(TextView topTextView, TextView bottomTextView, String topStr);
    }
}
