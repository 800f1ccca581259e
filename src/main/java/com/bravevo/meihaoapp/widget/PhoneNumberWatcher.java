package com.bravevo.meihaoapp.widget;

import android.widget.EditText;

/**
 * Phone input shown as "138 0000 0000" (at most 11 digits). The plain digits come from
 * removeSeparators; formatPhone, getPlainText and toPlainNumber are the same call under the
 * names the screens use.
 */
public class PhoneNumberWatcher extends GroupingTextWatcher {

    /**
     * 3, then 4 repeating: 11 digits show as "138 0000 0000".
     */
    private static final int[] GROUPS = {3, 4};

    /**
     * Unlike IdCardTextWatcher, this does not register itself; the caller adds it to the EditText.
     */
    public PhoneNumberWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected int[] groupSizes() {
        return GROUPS;
    }

    @Override
    protected int maxChars() {
        return 11;
    }

    public String formatPhone(String text) {
        return removeSeparators(text);
    }

    public String getPlainText(String text) {
        return removeSeparators(text);
    }

    public String toPlainNumber(String text) {
        return removeSeparators(text);
    }
}
