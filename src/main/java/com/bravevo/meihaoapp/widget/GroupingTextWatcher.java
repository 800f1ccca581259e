package com.bravevo.meihaoapp.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows the text of an EditText in space-separated groups (e.g. "138 0000 0000") while the user
 * types. The regrouping happens in onTextChanged, so subclasses may override afterTextChanged
 * freely; removeSeparators gives the text without the spaces.
 */
public abstract class GroupingTextWatcher implements TextWatcher {

    protected static final char SEPARATOR = ' ';

    protected final EditText editText;
    /**
     * Set while this watcher writes its own formatted text, so the onTextChanged that setText
     * fires again returns early instead of looping.
     */
    private boolean selfChange;

    protected GroupingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Sizes of the groups; the last size repeats.
     */
    protected abstract int[] groupSizes();

    /**
     * Most characters kept (without separators); 0 = no limit.
     */
    protected int maxChars() {
        return 0;
    }

    /**
     * Whether a character is kept; others are dropped.
     */
    protected boolean accept(char c) {
        return Character.isDigit(c);
    }

    protected char normalize(char c) {
        return c;
    }

    protected boolean groupingEnabled() {
        return true;
    }

    /**
     * The text without separators (any spaces removed).
     */
    public String removeSeparators(String text) {
        if (text == null) {
            return "";
        }
        return text.replace(String.valueOf(SEPARATOR), "");
    }

    /**
     * Sizes {3, 4} turn "13800000000" into "138 0000 0000". The last size repeats, so {6, 4} turns
     * 18 characters into 6+4+4+4. Empty input gives "".
     */
    String group(String plain) {
        if (!groupingEnabled()) {
            return plain;
        }
        int[] sizes = groupSizes();
        StringBuilder builder = new StringBuilder();
        int group = 0;
        int inGroup = 0;
        for (int i = 0; i < plain.length(); i++) {
            // Past the end of sizes, the index stays on the last entry, which is how the last size
            // repeats.
            int size = sizes[Math.min(group, sizes.length - 1)];
            if (inGroup == size) {
                builder.append(SEPARATOR);
                group++;
                inGroup = 0;
            }
            builder.append(plain.charAt(i));
            inGroup++;
        }
        return builder.toString();
    }

    /**
     * Keeps only the accepted, normalized characters before end. end is capped at the text length.
     */
    private String clean(CharSequence text, int end) {
        StringBuilder builder = new StringBuilder();
        int limit = Math.min(end, text.length());
        for (int i = 0; i < limit; i++) {
            char c = text.charAt(i);
            if (accept(c)) {
                builder.append(normalize(c));
            }
        }
        return builder.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (selfChange || editText == null) {
            return;
        }
        String plain = clean(s, s.length());
        if (maxChars() > 0 && plain.length() > maxChars()) {
            plain = plain.substring(0, maxChars());
        }
        String formatted = group(plain);
        // If the text is already in the wanted form, nothing is rewritten and the cursor stays
        // where the user put it.
        if (formatted.contentEquals(s)) {
            return;
        }
        // keep the cursor behind the same number of kept characters
        int cursor = Math.min(start + count, s.length());
        // Capped at plain.length() because the text may have been cut to maxChars. Typing the 4th
        // digit of "138": s="1380", start=3, count=1, so 4 digits are kept and the cursor goes to
        // 5, after "138 0".
        int keptBeforeCursor = Math.min(clean(s, cursor).length(), plain.length());
        int position = group(plain.substring(0, keptBeforeCursor)).length();
        selfChange = true;
        try {
            editText.setText(formatted);
            editText.setSelection(Math.min(position, editText.getText().length()));
        } finally {
            selfChange = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
