/*
 * Holds an InvoiceView attached at construction and adds nothing beyond BasePresenter.
 */
package com.bravevo.meihaoapp.presenter;

import com.bravevo.meihaoapp.base.BasePresenter;
import com.bravevo.meihaoapp.ui.view.InvoiceView;

public class BlankPresenter extends BasePresenter<InvoiceView> {

    public BlankPresenter(InvoiceView view) {
        attachView(view);
    }

}
