/*
 * Callback that receives the name field's text after each change.
 */
package com.bravevo.meihaoapp.utils.dialog.modifyNameDialog;

import android.text.Editable;

/*
* description : 监听输入框的文字变化
* */

public interface ModifyNameTextListener {
    void onTextEdited(Editable s);
}
