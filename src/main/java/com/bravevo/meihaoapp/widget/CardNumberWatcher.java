package com.bravevo.meihaoapp.widget;

import android.widget.EditText;

/**
 * Bank card input in groups of groupSize digits ("6222 0202 0011 2233 445", at most 19 digits)
 * when withSeparator is true; removeSeparators gives the digits.
 */
public class CardNumberWatcher extends GroupingTextWatcher {

    private final boolean withSeparator;
    private final int[] groups;

    public CardNumberWatcher(EditText editText, boolean withSeparator, int groupSize) {
        super(editText);
        this.withSeparator = withSeparator;
        // A group size of zero or less falls back to 4.
        this.groups = new int[]{groupSize > 0 ? groupSize : 4};
    }

    @Override
    protected int[] groupSizes() {
        return groups;
    }

    @Override
    protected int maxChars() {
        return 19;
    }

    @Override
    protected boolean groupingEnabled() {
        return withSeparator;
    }
}
