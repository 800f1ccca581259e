/*
 * Binds a MessageView to BasePresenter through attachView and declares no request methods of its
 * own.
 */
package com.bravevo.meihaoapp.presenter.bill;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.MessageView;

public class PayStatusPresenter extends BasePresenter<MessageView> {

    public PayStatusPresenter(MessageView messageView) {
        attachView(messageView);
    }
}
