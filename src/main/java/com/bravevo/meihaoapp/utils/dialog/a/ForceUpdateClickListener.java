/*
 * Callback that ForceUpdateDialog invokes when its confirm button is tapped.
 */
package com.bravevo.meihaoapp.utils.dialog.a;

public interface ForceUpdateClickListener {
    /**
     * 点击强更版本更新
     */
    void onForceUpdateClick();
}
