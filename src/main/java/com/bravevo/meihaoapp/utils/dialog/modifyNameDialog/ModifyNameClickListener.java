/*
 * Callback run when the name dialog's confirm button is tapped, before it closes.
 */
package com.bravevo.meihaoapp.utils.dialog.modifyNameDialog;

/*
* description : 点击确定修改的监听事件
* */

public interface ModifyNameClickListener {
    void onConfirm();
}
