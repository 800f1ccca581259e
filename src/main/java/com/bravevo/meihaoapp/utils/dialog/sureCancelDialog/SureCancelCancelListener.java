/*
 * Callback run when the sure/cancel dialog's cancel button is tapped.
 */
package com.bravevo.meihaoapp.utils.dialog.sureCancelDialog;

/*
* description : 点击取消的回调
* */

public interface SureCancelCancelListener {
    void onCancel();
}
