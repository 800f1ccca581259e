/*
 * Centred dialog for editing a name, with a text field and cancel and confirm buttons. The dialog
 * itself handles both button clicks and watches the field, passing the text to the text listener
 * after each change. Confirm runs the confirm listener, which gets no text and must read it
 * through getNameEdit, then cancels the dialog. Cancel just closes it without any callback.
 */
package com.bravevo.meihaoapp.utils.dialog.modifyNameDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.R;
import com.bravevo.meihaoapp.utils.dialog.BaseDialog;

/*
 * 修改名称dialog，包括输入框和取消，确定按钮
 */
public class ModifyNameDialog extends BaseDialog implements TextWatcher, View.OnClickListener {


    private EditText nameEdit;
    private TextView cancelButton;
    private TextView sureButton;

    private ModifyNameClickListener clickListener;
    private ModifyNameTextListener textListener;

    public EditText getNameEdit() {
        return nameEdit;
    }

    public void setNameEdit(EditText nameEdit) {
        this.nameEdit = nameEdit;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(TextView cancelButton) {
        this.cancelButton = cancelButton;
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public void setSureButton(TextView sureButton) {
        this.sureButton = sureButton;
    }

    public ModifyNameDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ModifyNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ModifyNameDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ModifyNameDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView();
    }

    /**
     * Called by every constructor once the base dialog exists.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_name, null);
        nameEdit = (EditText) view.findViewById(R.id.et_personal_info_modify_name);
        cancelButton = (TextView) view.findViewById(R.id.bt_personal_info_modify_name_cancel);
        sureButton = (TextView) view.findViewById(R.id.bt_personal_info_modify_name_sure);

        // Cancelable is not changed here, so back-press behaviour follows the base dialog.
        setContentView(view);
        layoutParams.gravity = Gravity.CENTER;

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // Watching starts at construction, so text set in code also reaches the text listener when
        // one is set.
        nameEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_personal_info_modify_name_cancel:
                if (isShowing()) {
                    cancel();
                }
                break;
            case R.id.bt_personal_info_modify_name_sure:
                // Confirm closes the dialog even with no listener, and without the isShowing check
                // that the cancel button uses.
                if (clickListener != null)
                    clickListener.onConfirm();
                cancel();
                break;
        }
    }

    /**
     * Left empty, as only the after-change step is forwarded.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener receives the edited text after each change, and nothing is sent while it is
        // null.
        if (textListener != null)
            textListener.onTextEdited(s);
    }

    /**
     * One confirm listener is kept, and a later call replaces it.
     */
    public void setOnModifyNameClickListener(ModifyNameClickListener listener) {
        clickListener = listener;
    }

    /**
     * One text listener is kept, and a later call replaces it.
     */
    public void setOnModifyNameEdittextListener(ModifyNameTextListener listener) {
        textListener = listener;
    }

}
