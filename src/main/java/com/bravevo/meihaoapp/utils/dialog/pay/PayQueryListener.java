/*
 * Callbacks for the pay query dialogs' get-code, confirm and cancel buttons.
 */
package com.bravevo.meihaoapp.utils.dialog.pay;

public interface PayQueryListener {
    void onGetVerifyCode();
    void onConfirm();
    void onCancel();
}
