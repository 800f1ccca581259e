/*
 * Callback run when the sure/cancel dialog's confirm button is tapped, before it closes.
 */
package com.bravevo.meihaoapp.utils.dialog.sureCancelDialog;

/*
* description : 点击确认的回调
* */

public interface SureCancelSureListener {
    void onSure();
}
