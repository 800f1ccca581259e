/*
 * Places the visible children in rows, left to right, and starts a new row when a child's width
 * plus its margins would overflow the width inside the padding. Each row is as tall as its tallest
 * child plus that child's margins. onMeasure and onLayout apply the same wrap rule, so the rows
 * counted while measuring are the rows that get placed. onLayout reads the sizes onMeasure
 * measured, and alignMode only shifts where each row starts.
 */
package com.bravevo.meihaoapp.widget.guige;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit; child margins are respected. Rows are aligned by the align mode (ALIGN_LEFT by default).
 */
public class FlowLayout extends ViewGroup {

    /**
     * Only ALIGN_CENTER and ALIGN_RIGHT are checked in onLayout, so any other value, ALIGN_LEFT
     * included, places rows from the left padding.
     */
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;

    private int alignMode = ALIGN_LEFT;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Alignment does not change the measured size, but requestLayout still makes the next pass
     * place the rows again with the new offset.
     */
    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so no child ever wraps and all visible children
        // share one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The used width and height passed are 0, so each child may take the whole parent
            // width minus padding and its own margins, whatever the current row already holds.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check lets a child wider than the line sit alone on its own row
            // rather than leave an empty row before it. For example, with maxLineWidth 300 and
            // three children of 120 each, the rows are 240 and 120.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop closes a row only when a later child overflows it, so the last row is added
        // here. With no visible children, both totals stay 0.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY keeps the given size. AT_MOST takes the widest row plus padding, capped at the
        // given size; for example, AT_MOST 400 with padding 10+10 and a widest row of 240 gives
        // 260. UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is taken from the actual bounds, which can differ from what onMeasure assumed.
        // Rows are therefore rebuilt here, not reused from the measure pass.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        int count = getChildCount();
        // Each pass gathers the children from start up to end (end excluded) as one row, then
        // places them, until every child is used.
        while (start < count) {
            // collect one row
            int lineWidth = 0;
            int lineHeight = 0;
            int end = start;
            // GONE children add no width or height, but end still moves past them, so they fall
            // inside a row's range and are skipped when placing.
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    // end is not advanced here, so the child that overflows becomes the first
                    // child of the next row.
                    if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                        break;
                    }
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                end++;
            }
            int left = getPaddingLeft();
            if (alignMode == ALIGN_CENTER) {
                // With maxLineWidth 300 and a row of 240, the row is shifted right by 30. Math.max
                // keeps a single child wider than the line from being pushed left of the padding.
                left += Math.max(0, (maxLineWidth - lineWidth) / 2);
            } else if (alignMode == ALIGN_RIGHT) {
                left += Math.max(0, maxLineWidth - lineWidth);
            }
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The child is drawn inside its margins. left then moves past its whole margin
                // box, the same width that was counted when the row was built.
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next row starts below this row's tallest margin box.
            top += lineHeight;
            start = end;
        }
    }

    /**
     * Returning false makes ViewGroup convert the params through generateLayoutParams, so every
     * child holds MarginLayoutParams and the casts in onMeasure and onLayout hold.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            // Margins are copied from MarginLayoutParams. Any other params keep their width and
            // height and get zero margins.
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
