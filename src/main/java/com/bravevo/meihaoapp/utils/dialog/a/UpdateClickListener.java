/*
 * Callback that NormalUpdateDialog invokes when its confirm text is tapped.
 */
package com.bravevo.meihaoapp.utils.dialog.a;

public interface UpdateClickListener {
    /**
     * 点击任意版本更新
     */
    void onUpdateClick();
}
