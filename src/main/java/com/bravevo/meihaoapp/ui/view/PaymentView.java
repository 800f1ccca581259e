package com.bravevo.meihaoapp.ui.view;

import com.bravevo.meihaoapp.base.MvpView;

/**
 * View contract for the personal info screen: the saved nickname, logout and the uploaded head
 * image.
 */
public interface PaymentView extends MvpView {
    /**
     * 显示昵称
     *
     * @param nickName 保存后的昵称
     */
    void showNickName(String nickName);

    void onLoggedOut();

    void onHeadImageUploaded();

    void showSuccess();
}
