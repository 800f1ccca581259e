/*
 * Receives each change of a verification code field's text.
 */
package com.bravevo.meihaoapp.utils.dialog.pay;

import android.text.Editable;

public interface VerifyCodeInputListener {
    void onInputChanged(Editable s);
}
