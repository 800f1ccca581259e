package com.bravevo.meihaoapp.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * ID card input: attaches itself to the EditText, limits it to maxLength characters (separators
 * included) and shows the number as "110101 1990 0101 1234"; x becomes X. getInputText is the
 * number without separators after the last change (null before the first one).
 */
public class IdCardTextWatcher extends GroupingTextWatcher {

    public enum TextInputType {
        /** 18-character ID number: digits and X. */
        IDCardNumberType,
        /** Digits only. */
        NumberType
    }

    /**
     * 6, then 4 repeating: an 18-character number shows as 6+4+4+4.
     */
    private static final int[] GROUPS = {6, 4};

    private TextInputType inputType = TextInputType.IDCardNumberType;
    private String inputText;

    public IdCardTextWatcher(EditText editText, int maxLength) {
        super(editText);
        if (editText != null) {
            // The filter counts separators too. A full 18-character number shows as 21 characters.
            if (maxLength > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            // Registers itself, so the caller does not add it to the EditText again.
            editText.addTextChangedListener(this);
        }
    }

    public void setInputType(TextInputType type) {
        this.inputType = type;
        if (editText == null) {
            return;
        }
        // NumberType also makes accept() drop x and X.
        if (type == TextInputType.NumberType) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Space is allowed along with digits and x/X, so the separator is accepted as well.
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx "));
        }
    }

    @Override
    protected int[] groupSizes() {
        return GROUPS;
    }

    @Override
    protected int maxChars() {
        return 18;
    }

    @Override
    protected boolean accept(char c) {
        return Character.isDigit(c) || (inputType == TextInputType.IDCardNumberType && (c == 'x' || c == 'X'));
    }

    @Override
    protected char normalize(char c) {
        return c == 'x' ? 'X' : c;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Reads the EditText rather than s, because after the watcher's own setText, s of the
        // outer change may not be the text now shown.
        inputText = removeSeparators(editText != null ? editText.getText().toString() : s.toString());
    }

    public String getInputText() {
        return inputText;
    }
}
